/*
 * Stand-in for an outside logging API that can't be had here: hands out loggers that write
 * through java.util.logging.
 */
package a.a;

public final class c {
    private c() {
    }

    public static b_2 a(Class<?> cls) {
        return new b_2(cls.getName());
    }
}
