/*
 * Static helpers that look up the java.util.logging logger named by the plug-in id on every call
 * and log a message at INFO, WARNING or SEVERE; an exception is logged at SEVERE with the
 * throwable attached, so its stack trace is kept.
 */
package oracle.eclipse.tools.common.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes plug-in messages to the java.util.logging logger named by the plug-in id.
 */
public final class LoggingService {

    private LoggingService() {
        // Not instantiable
    }

    public static void logInfo(String pluginId, String message) {
        Logger.getLogger(pluginId).log(Level.INFO, message);
    }

    public static void logWarning(String pluginId, String message) {
        Logger.getLogger(pluginId).log(Level.WARNING, message);
    }

    public static void logError(String pluginId, String message) {
        Logger.getLogger(pluginId).log(Level.SEVERE, message);
    }

    public static void logException(String pluginId, Throwable t) {
        Logger.getLogger(pluginId).log(Level.SEVERE, t.getMessage(), t);
    }
}
