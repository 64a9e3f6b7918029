// Stand-in for the SNMP library's octet string.
package com.adventnet.snmp.snmp2;

import java.util.HexFormat;

public class SnmpString {
    private final byte[] bytes;

    public SnmpString(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The bytes as octet-string text: two hex digits a byte, single spaces between. */
    @Deprecated
    public String toByteString() {
        return HexFormat.ofDelimiter(" ").withUpperCase().formatHex(bytes);
    }
}
