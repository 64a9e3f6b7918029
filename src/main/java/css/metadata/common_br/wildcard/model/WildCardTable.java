package css.metadata.common_br.wildcard.model;

import css.metadata.common_br.wildcard.model.command.WildcardCommand;
import css.metadata.common_br.wildcard.model.state.WildcardState;

import java.util.List;

/**
 * One wildcard table: while its states hold, the station runs its entry commands once, and its
 * exit commands when they stop holding.
 */
public class WildCardTable {

    /**
     * What a table was made for, so that dependencies can replace the tables of one kind.
     */
    public enum Type {
        /**
         * WildCardModel stores types by ordinal, so new constants go at the end to keep stored
         * tables readable.
         */
        DEFAULT_TABLE_TYPE,
        MAIN_TABLE_TYPE,
        STANDBY_TABLE_TYPE,
        PHONEPATCH_TABLE_TYPE,
        RPTR_ACC_TABLE_TYPE,
        TWO_WIRE_RPTR_ACC_TABLE_TYPE,
        EXT_PTT_TABLE_TYPE,
        TRC_TABLE_TYPE
    }

    /**
     * A state or command with its two parameters; -1 is no parameter.
     */
    public static final class Item<E extends Enum<E>> {
        final E value;
        final int param1;
        final int param2;

        public Item(E value, int param1, int param2) {
            this.value = value;
            this.param1 = param1;
            this.param2 = param2;
        }

        @Override
        public String toString() {
            // Negative parameters are left out. An item with parameters 7 and -1 prints as its
            // name followed by " 7".
            return value.name() + (param1 < 0 ? "" : " " + param1) + (param2 < 0 ? "" : " " + param2);
        }
    }

    private final String name;
    private final Type type;
    private final List<Item<WildcardState>> states;
    private final List<Item<WildcardCommand>> entryCommands;
    private final List<Item<WildcardCommand>> exitCommands;

    public WildCardTable(String name, Type type, List<Item<WildcardState>> states,
            List<Item<WildcardCommand>> entryCommands, List<Item<WildcardCommand>> exitCommands) {
        this.name = name;
        this.type = type;
        // The lists are kept as given, not copied. Changes to them show in the table, on screen
        // and in its bytes.
        this.states = states;
        this.entryCommands = entryCommands;
        this.exitCommands = exitCommands;
    }

    public String getName() {
        return name;
    }

    public Type getType() {
        return type;
    }

    public List<Item<WildcardState>> getStates() {
        return states;
    }

    public List<Item<WildcardCommand>> getEntryCommands() {
        return entryCommands;
    }

    public List<Item<WildcardCommand>> getExitCommands() {
        return exitCommands;
    }

    @Override
    public String toString() {
        return name + " [" + type + "] states " + states + " entry " + entryCommands + " exit " + exitCommands;
    }
}
