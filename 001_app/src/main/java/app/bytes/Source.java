/*
 * Defines a byte origin that fills an okio Buffer through read and supports closing and a timeout.
 */
package app.bytes;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

public interface Source extends Closeable {
    @Override
    public void close() throws IOException;

    public Timeout timeout();

    public long read(Buffer sink, long byteCount);
}
