package app.reflect;

import java.util.Arrays;

public final class ErrorReporter {
    /**
     * Drops the stack frames up to and including the last one of the named class, so the trace
     * starts at the caller's code.
     */
    public static void sanitizeStackTrace(String classNameToDrop, Throwable throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, last + 1, stackTrace.length));
    }
}
