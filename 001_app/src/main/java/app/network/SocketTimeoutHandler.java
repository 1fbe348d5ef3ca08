package app.network;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import app.bytes.TimeoutLogs;
import okio.AsyncTimeout;
import okio.Okio;

/**
 * An asynchronous timeout when calling connect, read, or write. When the timeout triggers, the
 * socket is closed and becomes unusable.
 */
public final class SocketTimeoutHandler extends AsyncTimeout {
  public final Socket socket;

  public SocketTimeoutHandler(Socket socket) {
    this.socket = socket;
  }

  /**
   * Callers always get a SocketTimeoutException, and the original failure is kept as its cause.
   */
  @Override public final IOException newTimeoutException(IOException cause) {
    SocketTimeoutException ioe = new SocketTimeoutException("timeout");
    if (cause != null) {
      ioe.initCause(cause);
    }
    return ioe;
  }

  /**
   * Closing the socket is what makes a blocked connect, read or write fail. Close errors are
   * logged, not thrown.
   */
  @Override public final void timedOut() {
    try {
      socket.close();
    } catch (Exception e) {
      TimeoutLogs.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
    } catch (AssertionError e) {
      // Only known assertion failures are logged; others are rethrown.
      if (Okio.isAndroidGetsocknameError(e)) {
        TimeoutLogs.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
      } else {
        throw e;
      }
    }
  }
}
