package css.metadata.common_br.wildcard.model;

import css.metadata.common_br.wildcard.model.command.WildcardCommand;
import css.metadata.common_br.wildcard.model.state.WildcardState;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the wildcard tables of a WinRSS codeplug file.
 * <p>
 * The file is plain text, one entry a line; blank lines and lines starting with {@code #} are
 * skipped:
 * <pre>
 * mode=basic | mode=expanded
 * table=&lt;name&gt;;&lt;states&gt;;&lt;entry commands&gt;;&lt;exit commands&gt;
 * </pre>
 * Each list is comma-separated and may be empty. An item is a state or command name, optionally
 * followed by one or two numeric parameters: {@code SET_OUTPUT:7}. Imported tables are of the
 * default type.
 */
public class WildCardsParser {

    private static final String MODE_KEY = "mode=";

    private static final String TABLE_KEY = "table=";

    private static final String EXPANDED = "expanded";

    /**
     * Empty until a file is set, so parseModel then adds nothing.
     */
    private List<String> lines = new ArrayList<>();

    public void setWildCardInputFromFile(File file) throws IOException {
        // Replaces the lines of any earlier file. Bytes that are not valid UTF-8 make the read
        // fail with an IOException.
        lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
    }

    /**
     * Adds the tables of the file set last to the model.
     *
     * @throws CodePlugParseError on a line, mode, state or command the parser does not know
     */
    public void parseModel(WildCardModel model) throws CodePlugParseError {
        // Tables are collected first and added together, so a parse error leaves the model
        // unchanged.
        List<WildCardTable> tables = new ArrayList<>();
        for (String line : lines) {
            String entry = line.trim();
            if (entry.isEmpty() || entry.startsWith("#")) {
                continue;
            }
            if (entry.startsWith(MODE_KEY)) {
                String mode = entry.substring(MODE_KEY.length());
                // The mode is only checked here, not applied. getExpandedModeFromFile reads it
                // separately.
                if (!mode.equals(EXPANDED) && !mode.equals("basic")) {
                    throw new CodePlugParseError("Unknown wildcard mode: " + mode);
                }
            } else if (entry.startsWith(TABLE_KEY)) {
                tables.add(parseTable(entry.substring(TABLE_KEY.length())));
            } else {
                throw new CodePlugParseError("Unknown codeplug line: " + entry);
            }
        }
        model.addTables(tables.toArray(new WildCardTable[0]));
    }

    /**
     * @return whether the file's mode line gives the expanded mode
     */
    public boolean getExpandedModeFromFile(File file) throws IOException {
        // Any trimmed line equal to "mode=expanded" counts, even if another mode line follows.
        return Files.readAllLines(file.toPath(), StandardCharsets.UTF_8).stream()
                .anyMatch(line -> line.trim().equals(MODE_KEY + EXPANDED));
    }

    private static WildCardTable parseTable(String text) throws CodePlugParseError {
        // Limit -1 keeps trailing empty fields, so "A;S;;" gives four parts with empty command
        // lists.
        String[] parts = text.split(";", -1);
        if (parts.length != 4) {
            throw new CodePlugParseError("A table needs a name, states, entry and exit commands: " + text);
        }
        return new WildCardTable(parts[0].trim(), WildCardTable.Type.DEFAULT_TABLE_TYPE,
                parseItems(WildcardState.class, parts[1]),
                parseItems(WildcardCommand.class, parts[2]),
                parseItems(WildcardCommand.class, parts[3]));
    }

    private static <E extends Enum<E>> List<WildCardTable.Item<E>> parseItems(Class<E> type, String text)
            throws CodePlugParseError {
        // A blank list gives no items, where split alone would give one empty name.
        String[] items = text.trim().isEmpty() ? new String[0] : text.split(",");
        String[] names = new String[items.length];
        int[] params1 = new int[items.length];
        int[] params2 = new int[items.length];
        try {
            for (int i = 0; i < items.length; i++) {
                // "SET_OUTPUT:7" gives the name plus parameters 7 and -1. A bare name gives -1 for
                // both.
                String[] fields = items[i].trim().split(":");
                if (fields.length > 3) {
                    throw new CodePlugParseError("Too many parameters: " + items[i]);
                }
                names[i] = fields[0];
                params1[i] = fields.length > 1 ? Integer.parseInt(fields[1]) : -1;
                params2[i] = fields.length > 2 ? Integer.parseInt(fields[2]) : -1;
            }
            return PredefinedTablesStorage.items(type, names, params1, params2);
        } catch (IllegalArgumentException e) {
            throw new CodePlugParseError("Unknown or malformed " + type.getSimpleName() + " in: " + text);
        }
    }
}
