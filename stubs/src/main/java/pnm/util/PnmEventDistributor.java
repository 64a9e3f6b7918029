// Stand-in for the configuration host: its event bus, which here knows the field value change event only.
package pnm.util;

import pnm.config.configwindow.XField;

public final class PnmEventDistributor {
    public static final String FIELD_VALUE_CHANGE = "fld2__value_change";

    private PnmEventDistributor() {
    }

    /** "fld2__value_change" with {value, Boolean notify} sets the target field's value. */
    public static void generateEvent(PnmEvent event, Object target) {
        if (!FIELD_VALUE_CHANGE.equals(event.getName())) {
            throw new IllegalArgumentException("Unknown event " + event.getName());
        }
        ((XField) target).set_current_value((String) event.getArgs()[0], (Boolean) event.getArgs()[1]);
    }
}
