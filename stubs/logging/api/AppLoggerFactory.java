/*
 * Stand-in for an outside logging API that can't be had here: hands out AppLoggers that write
 * through java.util.logging.
 */
package logging.api;

public final class AppLoggerFactory {
    private AppLoggerFactory() {
    }

    public static AppLogger forClass(Class<?> cls) {
        return forName(cls.getName());
    }

    public static AppLogger forName(String name) {
        return new AppLogger(name);
    }
}
