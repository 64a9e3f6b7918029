/*
 * Holds the predefined wildcard tables as WcTableData, which gives states and commands by name.
 * Each getter turns one of these arrays into new WildCardTable objects and tags them with a Type.
 * The Type lets callers remove every table of one kind with removeTablesByType before adding the
 * replacement set. Names are resolved to enum constants through items, which WildCardsParser also
 * uses when it imports a codeplug file.
 */
package css.metadata.common_br.wildcard.model;

import css.metadata.common_br.wildcard.model.command.WildcardCommand;
import css.metadata.common_br.wildcard.model.state.WildcardState;

import java.util.ArrayList;
import java.util.List;

/**
 * The predefined wildcard tables that option fields add to the configuration.
 */
public final class PredefinedTablesStorage {

    /**
     * The comparator type code that getTRCTables treats as having no comparator.
     */
    private static final int COMPARATOR_TYPE_NONE = 3;

    /**
     * Names are stored as strings and resolved only later by items, so each string must equal an
     * enum constant name or the getter throws IllegalArgumentException when it is called. A null
     * exit array gives a table with no exit commands.
     */
    private static final WcTableData[] MAIN_TABLES = {
            new WcTableData(
                    "Main",
                    new String[] { WildcardState.COLD_RESET.toString() },
                    new String[] { WildcardCommand.MAIN.getName((byte) -1) },
                    null)
    };

    private static final WcTableData[] STANDBY_TABLES = {
            new WcTableData(
                    "Standby",
                    new String[] { WildcardState.COLD_RESET.toString() },
                    new String[] { WildcardCommand.STANDBY.getName((byte) -1) },
                    null)
    };

    private static final WcTableData[] PHONE_PATCH_TABLES = {
            new WcTableData(
                    "Phone Patch",
                    new String[] { WildcardState.PHONE_PATCH_PTT.toString() },
                    new String[] { WildcardCommand.PHONE_PATCH_PTT_ON.getName((byte) -1) },
                    new String[] { WildcardCommand.PHONE_PATCH_PTT_OFF.getName((byte) -1) })
    };

    private static final WcTableData[] RPTR_ACC_TABLES = {
            new WcTableData(
                    "Rptr Access",
                    new String[] { WildcardState.DTMF_DETECT.toString() },
                    new String[] { WildcardCommand.REPEATER_ACCESS_ON.getName((byte) -1) },
                    new String[] { WildcardCommand.REPEATER_ACCESS_OFF.getName((byte) -1) })
    };

    /**
     * This entry is the reverse of Rptr Access: the entry command turns repeater access off and
     * the exit command turns it on.
     */
    private static final WcTableData[] TWO_WIRE_RPTR_ACC_TABLES = {
            new WcTableData(
                    "2-Wire Rptr Access",
                    new String[] { WildcardState.ANALOG_WIRELINE_PTT.toString() },
                    new String[] { WildcardCommand.REPEATER_ACCESS_OFF.getName((byte) -1) },
                    new String[] { WildcardCommand.REPEATER_ACCESS_ON.getName((byte) -1) })
    };

    /**
     * Both simulcast variants use the same state and the EXT_PTT type. Removing that type
     * therefore drops whichever variant is present before the other is added.
     */
    private static final WcTableData[] SIMULCAST_ENABLED_TABLES = {
            new WcTableData(
                    "Simulcast Ext PTT",
                    new String[] { WildcardState.INPUT_1.toString() },
                    new String[] { WildcardCommand.KEY_FROM_WIRELINE.getName((byte) -1) },
                    new String[] { WildcardCommand.DEKEY_FROM_WIRELINE.getName((byte) -1) })
    };

    private static final WcTableData[] SIMULCAST_DISABLED_TABLES = {
            new WcTableData(
                    "Ext PTT",
                    new String[] { WildcardState.INPUT_1.toString() },
                    new String[] { WildcardCommand.KEY_FROM_WIDEBAND.getName((byte) -1) },
                    new String[] { WildcardCommand.DEKEY_FROM_WIDEBAND.getName((byte) -1) })
    };

    private static final WcTableData[] TRC_TABLES = {
            new WcTableData(
                    "TRC Function Tone",
                    new String[] { WildcardState.TRC_FUNCTION_TONE.toString() },
                    new String[] { WildcardCommand.TRC_FT.getName((byte) -1) },
                    null)
    };

    /**
     * With no comparator the function tones also set the repeater up and knock it down.
     */
    private static final WcTableData[] TRC_TABLES_NO_COMPARATOR = {
            TRC_TABLES[0],
            new WcTableData(
                    "TRC Repeater",
                    new String[] { WildcardState.TRC_FUNCTION_TONE.toString() },
                    new String[] { WildcardCommand.REPEATER_SET_UP.getName((byte) -1) },
                    new String[] { WildcardCommand.REPEATER_KNOCKDOWN.getName((byte) -1) })
    };

    private PredefinedTablesStorage() {
    }

    /**
     * Each call builds new tables and new item lists from the static data, so a caller may keep or
     * change the result without touching the stored definitions. The result has the same length as
     * data, in the same order, and every table gets the one given type.
     */
    public static WildCardTable[] createPredefinedWildcardTables(WcTableData[] data, WildCardTable.Type type) {
        WildCardTable[] tables = new WildCardTable[data.length];
        for (int i = 0; i < data.length; i++) {
            WcTableData d = data[i];
            // Null parameter arrays in the data become -1 for every item, which Item.toString
            // shows as no parameter.
            tables[i] = new WildCardTable(d.name, type,
                    items(WildcardState.class, d.states, d.stateParams1, d.stateParams2),
                    items(WildcardCommand.class, d.entryCommands, d.entryParams1, d.entryParams2),
                    items(WildcardCommand.class, d.exitCommands, d.exitParams1, d.exitParams2));
        }
        return tables;
    }

    public static WildCardTable[] getMainTables() {
        return createPredefinedWildcardTables(MAIN_TABLES, WildCardTable.Type.MAIN_TABLE_TYPE);
    }

    public static WildCardTable[] getStandbyTables() {
        return createPredefinedWildcardTables(STANDBY_TABLES, WildCardTable.Type.STANDBY_TABLE_TYPE);
    }

    public static WildCardTable[] getPhonePatchTables() {
        return createPredefinedWildcardTables(PHONE_PATCH_TABLES, WildCardTable.Type.PHONEPATCH_TABLE_TYPE);
    }

    public static WildCardTable[] getRptrAccTables() {
        return createPredefinedWildcardTables(RPTR_ACC_TABLES, WildCardTable.Type.RPTR_ACC_TABLE_TYPE);
    }

    public static WildCardTable[] get2WireRptrAccTables() {
        return createPredefinedWildcardTables(TWO_WIRE_RPTR_ACC_TABLES, WildCardTable.Type.TWO_WIRE_RPTR_ACC_TABLE_TYPE);
    }

    public static WildCardTable[] getSimulcastEnabledTable() {
        return createPredefinedWildcardTables(SIMULCAST_ENABLED_TABLES, WildCardTable.Type.EXT_PTT_TABLE_TYPE);
    }

    public static WildCardTable[] getSimulcastDisabledTable() {
        return createPredefinedWildcardTables(SIMULCAST_DISABLED_TABLES, WildCardTable.Type.EXT_PTT_TABLE_TYPE);
    }

    /**
     * @param comparatorType code of the comparator type field
     */
    public static WildCardTable[] getTRCTables(int comparatorType) {
        // A comparatorType of 3 gives two tables, TRC Function Tone and TRC Repeater. Any other
        // value gives only TRC Function Tone.
        return createPredefinedWildcardTables(
                comparatorType == COMPARATOR_TYPE_NONE ? TRC_TABLES_NO_COMPARATOR : TRC_TABLES,
                WildCardTable.Type.TRC_TABLE_TYPE);
    }

    /**
     * Items from names and their parameter arrays; a name unknown to the enum throws
     * IllegalArgumentException.
     */
    static <E extends Enum<E>> List<WildCardTable.Item<E>> items(Class<E> type, String[] names, int[] params1,
            int[] params2) {
        List<WildCardTable.Item<E>> items = new ArrayList<>();
        // A null names array yields an empty list, which is how a null exit array becomes a table
        // with no exit commands. A non-null parameter array must be at least as long as names.
        for (int i = 0; names != null && i < names.length; i++) {
            // Enum.valueOf throws IllegalArgumentException for an unknown name. WildCardsParser
            // catches it and reports a CodePlugParseError; the predefined getters let it
            // propagate.
            items.add(new WildCardTable.Item<>(Enum.valueOf(type, names[i]),
                    params1 == null ? -1 : params1[i], params2 == null ? -1 : params2[i]));
        }
        return items;
    }
}
