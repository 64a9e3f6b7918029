// Stand-in for the radio and the host's SNMP access to it: a radio answers at its address from the
// values the host part gave it.
package css.core.appservices.das;

import java.util.HashMap;
import java.util.Map;

public final class SnmpEngineUtilities {
    private static final Map<String, Map<String, String>> RADIOS = new HashMap<>();

    private SnmpEngineUtilities() {
    }

    /** Puts a radio with these field values at the address, in place of any other. */
    public static void putRadio(String ipAddress, Map<String, String> values) {
        RADIOS.put(ipAddress, new HashMap<>(values));
    }

    /** The values in the order of the names; fails when no radio answers or a name is unknown. */
    public static String[] getDeviceFieldValues(String ipAddress, String[] names) {
        Map<String, String> radio = RADIOS.get(ipAddress);
        if (radio == null) {
            throw new IllegalStateException("No answer from " + ipAddress);
        }
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = radio.get(names[i]);
            if (values[i] == null) {
                throw new IllegalArgumentException("noSuchName: " + names[i]);
            }
        }
        return values;
    }
}
