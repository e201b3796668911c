/*
 * Stand-in for an outside logging API that can't be had here: a logger that writes through
 * java.util.logging. "{}" in a format takes the argument.
 */
package logging.api;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AppLogger {
    private final Logger logger;

    AppLogger(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void logFormat(String format, Object argument) {
        logger.info(format.replace("{}", String.valueOf(argument)));
    }

    public void logException(String message, Exception exception) {
        logger.log(Level.WARNING, message, exception);
    }
}
