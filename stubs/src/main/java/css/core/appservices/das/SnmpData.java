// Stand-in for the host's SNMP data conversions.
package css.core.appservices.das;

import java.util.HexFormat;
import java.util.regex.Pattern;

public final class SnmpData {
    private static final Pattern OCTETS = Pattern.compile("[0-9A-Fa-f]{2}( [0-9A-Fa-f]{2})*");

    private SnmpData() {
    }

    /** Parses "0A FF ..." text; blank text or text that is no octet string gives no bytes. */
    public static byte[] convertPnmOctetStringToBytes(String text) {
        String octets = text.trim();
        return OCTETS.matcher(octets).matches() ? HexFormat.ofDelimiter(" ").parseHex(octets) : new byte[0];
    }
}
