// Stand-in for the configuration host: one field of a screen, held in memory.
package pnm.config.configwindow;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import pnm.newgui.common.PnmFieldsListener;

public class XField {
    private static final Queue<Runnable> PENDING_EVENTS = new ArrayDeque<>();

    private final String name;
    private final String group;
    private String currentValue;
    private String commitValue;
    private String defaultValue;
    private Integer minValue;
    private Integer maxValue;
    private boolean changedByUser;
    private final List<PnmFieldsListener> listeners = new ArrayList<>();
    private final List<String> namesOnScreens = new ArrayList<>();

    public XField(String name, String group) {
        this.name = name;
        this.group = group;
    }

    public String get_field_name() {
        return name;
    }

    public String get_group_name() {
        return group;
    }

    public String get_current_value() {
        return currentValue;
    }

    /**
     * With notify, each new-GUI screen showing this field is told the value under its own name,
     * once the host dispatches its pending events.
     */
    public void set_current_value(String value, boolean notify) {
        currentValue = value;
        for (int i = 0; notify && i < listeners.size(); i++) {
            PnmFieldsListener listener = listeners.get(i);
            String nameOnScreen = namesOnScreens.get(i);
            PENDING_EVENTS.add(() -> listener.pnmFieldValueSet(nameOnScreen, value, false, false, true, null));
        }
    }

    /** Delivers the pending field events, as the host does after the current call returns. */
    public static void dispatchPendingEvents() {
        for (Runnable event = PENDING_EVENTS.poll(); event != null; event = PENDING_EVENTS.poll()) {
            event.run();
        }
    }

    public String get_commit_value() {
        return commitValue;
    }

    public void set_commit_value(String value) {
        commitValue = value;
    }

    public String get_default_value() {
        return defaultValue;
    }

    public void set_default_value(String value) {
        defaultValue = value;
    }

    public Integer get_min_value() {
        return minValue;
    }

    public Integer get_max_value() {
        return maxValue;
    }

    public void set_range(Integer min, Integer max) {
        minValue = min;
        maxValue = max;
    }

    public boolean is_changed_by_user() {
        return changedByUser;
    }

    public void set_changed_by_user(boolean changed) {
        changedByUser = changed;
    }

    /** Shows this field on a new-GUI screen under the given name. */
    public void addListener(String nameOnScreen, PnmFieldsListener listener) {
        namesOnScreens.add(nameOnScreen);
        listeners.add(listener);
    }
}
