/*
 * Stand-in for an outside logging API that can't be had here: a logger that writes through
 * java.util.logging. "{}" in a message takes the argument; a Throwable argument is logged as the
 * cause.
 */
package a.a;

import java.util.logging.Level;
import java.util.logging.Logger;

public class b_2 {
    private final Logger logger;

    b_2(String name) {
        this.logger = Logger.getLogger(name);
    }

    public void a(String message) {
        logger.info(message);
    }

    public void a(String message, Object argument) {
        if (argument instanceof Throwable) {
            logger.log(Level.WARNING, message, (Throwable) argument);
        } else {
            logger.info(message.replace("{}", String.valueOf(argument)));
        }
    }
}
