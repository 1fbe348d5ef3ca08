package app.bytes;

import java.util.logging.Logger;

/**
 * The logger that timed-out socket closes report to, under okio's own logger name.
 */
public final class TimeoutLogs {
    public static final Logger logger = Logger.getLogger("okio.Okio");
}
