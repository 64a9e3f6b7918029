// Stand-in for the configuration host: an event of its event bus.
package pnm.util;

public class PnmEvent {
    private final String name;
    private final Object[] args;

    public PnmEvent(String name, Object[] args) {
        this.name = name;
        this.args = args;
    }

    public String getName() {
        return name;
    }

    public Object[] getArgs() {
        return args;
    }
}
