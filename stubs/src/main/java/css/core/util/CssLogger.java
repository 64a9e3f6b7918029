// Stand-in for the configuration host: its logger, writing to standard error. Method entries and exits are written only with
// -Dcss.log.trace=true.
package css.core.util;

import java.util.Arrays;

public class CssLogger {
    private static final boolean TRACE = Boolean.getBoolean("css.log.trace");

    private final String name;

    private CssLogger(String name) {
        this.name = name;
    }

    public static CssLogger getCssLogger(Class<?> type) {
        return new CssLogger(type.getSimpleName());
    }

    public void enter(String method) {
        enter(method, null);
    }

    public void enter(String method, Object args) {
        if (TRACE) {
            write("ENTER", method + " " + text(args));
        }
    }

    public void exit(String method) {
        exit(method, null);
    }

    public void exit(String method, Object result) {
        if (TRACE) {
            write("EXIT", method + " " + text(result));
        }
    }

    public void error(Object message) {
        write("ERROR", text(message));
    }

    public void error(String message, Throwable cause) {
        write("ERROR", message + ": " + cause);
    }

    public void warn(String message) {
        write("WARN", message);
    }

    private void write(String level, String message) {
        System.err.println(level + " [" + name + "] " + message);
    }

    private static String text(Object value) {
        return value instanceof Object[] ? Arrays.deepToString((Object[]) value) : String.valueOf(value);
    }
}
