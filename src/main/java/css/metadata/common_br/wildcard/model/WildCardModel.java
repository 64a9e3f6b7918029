package css.metadata.common_br.wildcard.model;

import css.metadata.common_br.wildcard.model.command.CommandModel;
import css.metadata.common_br.wildcard.model.command.WildcardCommand;
import css.metadata.common_br.wildcard.model.state.WildcardState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The wildcard tables of a configuration, and the states and commands they may use.
 * <p>
 * The tables are stored as bytes: a table count, then for each table its type, its name, and its
 * states, entry commands and exit commands, each list as a count followed by every item's
 * number and its two parameters. A buffer of zeros holds no tables.
 */
public abstract class WildCardModel {

    /**
     * Every table from createEmptyTable gets this name, so several tables may share it.
     */
    private static final String EMPTY_TABLE_NAME = "New Table";

    private final List<WildCardTable> tables = new ArrayList<>();

    private Set<? extends WildcardState> states;

    private Set<? extends CommandModel> commands;

    /**
     * Zero until the first toBytes or fromBytes.
     */
    private int lastSerializedSize = 0;

    private boolean expandedMode = false;

    public WildCardModel(Set<? extends WildcardState> states, Set<? extends CommandModel> commands) {
        this.states = states;
        this.commands = commands;
    }

    /**
     * @return the tables every configuration starts with
     */
    public abstract WildCardTable[] getDefaultTables();

    /**
     * Sets the states and commands the tables may use.
     */
    public void reload(Set<? extends WildcardState> states, Set<? extends CommandModel> commands) {
        this.states = states;
        this.commands = commands;
    }

    public Set<? extends WildcardState> getStates() {
        return states;
    }

    public List<WildCardTable> getTables() {
        // A read-only view that reflects later changes. The list itself changes only through this
        // class.
        return Collections.unmodifiableList(tables);
    }

    public int getTablesCount() {
        return tables.size();
    }

    public void deleteAllTables() {
        tables.clear();
    }

    public void createEmptyTable() {
        tables.add(new WildCardTable(EMPTY_TABLE_NAME, WildCardTable.Type.DEFAULT_TABLE_TYPE,
                new ArrayList<>(), new ArrayList<>(), new ArrayList<>()));
    }

    public void addTables(WildCardTable[] newTables) {
        tables.addAll(Arrays.asList(newTables));
    }

    public void insertTables(WildCardTable[] newTables, int index) {
        // index must be within 0..table count, or IndexOutOfBoundsException is thrown.
        tables.addAll(index, Arrays.asList(newTables));
    }

    /**
     * @return how many tables were removed
     */
    public int removeTablesByType(WildCardTable.Type type) {
        int count = tables.size();
        // The difference in size is the number of tables of that type. It is zero when none match.
        tables.removeIf(table -> table.getType() == type);
        return count - tables.size();
    }

    /**
     * @return the table count at the last serialization or load
     */
    public int getLastSerializedSize() {
        return lastSerializedSize;
    }

    public void setExpandedMode(boolean expandedMode) {
        this.expandedMode = expandedMode;
    }

    /**
     * @return whether a table uses a state or command outside the current sets
     */
    public boolean areAnyExpandedItemsDefined() {
        for (WildCardTable table : tables) {
            // Checks item values against the current sets. After reload with smaller sets, tables
            // made earlier can report true.
            if (table.getStates().stream().anyMatch(item -> !states.contains(item.value))
                    || table.getEntryCommands().stream().anyMatch(item -> !commands.contains(item.value))
                    || table.getExitCommands().stream().anyMatch(item -> !commands.contains(item.value))) {
                return true;
            }
        }
        return false;
    }

    public byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            // Counts and ordinals are written as single bytes, so each must stay within 0..255 to
            // read back the same. writeUTF limits a name to 65535 bytes of modified UTF-8.
            out.writeByte(tables.size());
            for (WildCardTable table : tables) {
                // Types and items are stored by ordinal. Reordering or inserting constants in
                // Type, WildcardState or WildcardCommand changes what stored bytes mean.
                out.writeByte(table.getType().ordinal());
                out.writeUTF(table.getName());
                writeItems(out, table.getStates());
                writeItems(out, table.getEntryCommands());
                writeItems(out, table.getExitCommands());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // Set only after a complete write. An IOException leaves the earlier size.
        lastSerializedSize = tables.size();
        return bytes.toByteArray();
    }

    /**
     * Replaces the tables with those the bytes hold.
     */
    public void fromBytes(byte[] buffer) {
        // Cleared first, so if the bytes end early the tables read so far stay and an
        // UncheckedIOException is thrown.
        tables.clear();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(buffer))) {
            // The first byte is the table count, so a buffer that starts with zero loads no
            // tables.
            for (int count = in.readUnsignedByte(); count > 0; count--) {
                // An ordinal past the enum's size throws ArrayIndexOutOfBoundsException.
                WildCardTable.Type type = WildCardTable.Type.values()[in.readUnsignedByte()];
                tables.add(new WildCardTable(in.readUTF(), type,
                        readItems(in, WildcardState.values()), readItems(in, WildcardCommand.values()),
                        readItems(in, WildcardCommand.values())));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        lastSerializedSize = tables.size();
    }

    private static void writeItems(DataOutputStream out, List<? extends WildCardTable.Item<?>> items)
            throws IOException {
        // Each item takes 9 bytes: 1 for the ordinal and 4 for each parameter. A parameter of -1
        // goes out as FF FF FF FF.
        out.writeByte(items.size());
        for (WildCardTable.Item<?> item : items) {
            out.writeByte(item.value.ordinal());
            out.writeInt(item.param1);
            out.writeInt(item.param2);
        }
    }

    private static <E extends Enum<E>> List<WildCardTable.Item<E>> readItems(DataInputStream in, E[] values)
            throws IOException {
        List<WildCardTable.Item<E>> items = new ArrayList<>();
        for (int count = in.readUnsignedByte(); count > 0; count--) {
            // Java evaluates arguments left to right, so the ordinal, param1 and param2 are read
            // in the order writeItems wrote them.
            items.add(new WildCardTable.Item<>(values[in.readUnsignedByte()], in.readInt(), in.readInt()));
        }
        return items;
    }
}
