/*
 * Enforces okio deadlines on a socket. When the timeout fires, closing the socket aborts whatever
 * I/O is blocked on it. The failure is reported as a SocketTimeoutException.
 */
package app.bytes;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import okio.AsyncTimeout;
import okio.Okio;

public final class SocketAsyncTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketAsyncTimeout(Socket socket) {
        this.socket = socket;
    }

    @Override
    public IOException newTimeoutException(IOException cause) {
        // The cause, when one is given, is attached so the original I/O failure stays visible in
        // the trace.
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
            socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
    }

    @Override
    public void timedOut() {
        try {
            // Closing the socket makes blocked reads and writes on it fail, which ends the
            // timed-out operation.
            this.socket.close();
        } catch (Exception e) {
            TimeoutLogs.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, e);
        } catch (AssertionError error) {
            // Only this specific AssertionError is logged and swallowed; every other
            // AssertionError is rethrown.
            if (Okio.isAndroidGetsocknameError(error)) {
                TimeoutLogs.logger.log(Level.WARNING, "Failed to close timed out socket " + this.socket, error);
                return;
            }
            throw error;
        }
    }
}
