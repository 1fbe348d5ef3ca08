/*
 * Defines a byte destination that accepts data from an okio Buffer and can be flushed, closed and
 * timed.
 */
package app.bytes;

import java.io.Closeable;
import java.io.Flushable;

import okio.Buffer;
import okio.Timeout;

public interface Sink extends Closeable, Flushable {
    @Override
    public void close();

    @Override
    public void flush();

    public Timeout timeout();

    public void write(Buffer source, long byteCount);
}
