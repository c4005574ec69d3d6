/*
 * Static entry points for event, error, debug and flush logging; each body is empty, so a call has
 * no effect.
 */
package app.log;

public abstract class Logger {

    public static void logEvent(String eventId, Object arg1, Object arg2, Object arg3) {

    }

    public static void logError(String message, Object throwable) {
    }

    public static void logDebug(String message) {
    }

    public static void logFlush() {
    }
}
