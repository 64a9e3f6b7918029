// Example start: does the configuration host's part for this plug-in and no more. It fills the
// stand-in store from a properties file (format in README.md), calls the plug-in's classes by the
// names the file gives, as the host does from its metadata, and prints each result.
package example;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.cplconverter.cpl.model.TreeItem;
import css.core.util.CSSUtilities;
import css.metadata.common_br.wildcard.adapter.WildCardAdapter;
import css.metadata.convbr.validation.ConvbrConstants;
import css.metadata.convbr.wildcard.ConvBRWildCardAdapter;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JFrame;

import pnm.config.configwindow.ComputationIfc;
import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.newgui.common.NewGuiTablesManager;
import pnm.util.EngineUtilities;

public final class ConfigHostExample {
    private static final String WILDCARD_SCREEN = "convbr_wildcards";

    private final Properties input = new Properties();

    private ConfigHostExample(String[] args) throws IOException {
        try (Reader reader = new FileReader(args.length > 0 ? args[0] : "stubs/example.properties")) {
            input.load(reader);
        }
        for (int i = 1; i < args.length; i++) {
            String[] override = args[i].split("=", 2);
            input.setProperty(override[0], override[1]);
        }
    }

    public static void main(String[] args) throws Exception {
        new ConfigHostExample(args).run();
    }

    private void run() throws Exception {
        fillStore();
        WildCardAdapter wildcards = openWildcardScreen();
        for (String key : keys("validator.")) {
            String[] name = key.split("\\.", 3);
            XField field = CSSUtilities.getField(name[1], name[2]);
            FieldValidatorIfc validator = create(input.getProperty(key));
            print(key, validator.validate(CSSUtilities.getWindow(name[1]), field, "user"));
        }
        for (String key : keys("write.")) {
            ObjectValidatorIfc validator = create(input.getProperty(key));
            Map<String, String> before = fieldValues();
            System.out.println(key + " -> " + validator.validate(new Object[] { key.substring(6) }));
            XField.dispatchPendingEvents();
            printChanges(before);
        }
        ConvbrConstants constants = new ConvbrConstants();
        for (String frequency : list("frequencies")) {
            int hz = Integer.parseInt(frequency);
            System.out.println("frequency " + hz + ": special idle " + constants.getSpecialIdleCalculationFreq(hz)
                    + ", splinter " + constants.isSplinterFreqMMG(hz));
        }
        for (String key : keys("computation.")) {
            String[] name = key.split("\\.", 3);
            for (String className : input.getProperty(key).split(",")) {
                ComputationIfc computation = create(className.trim());
                Map<String, String> before = fieldValues();
                Object[] response = computation.compute(new Vector<>(), CSSUtilities.getField(name[1], name[2]));
                print(key + " " + className.trim(), response);
                if (!"ABORT".equals(String.valueOf(response[1]))) {
                    CSSUtilities.getField(name[1], name[2]).set_current_value((String) response[0], true);
                }
                XField.dispatchPendingEvents();
                printChanges(before);
            }
        }
        if (wildcards == null) {
            return;
        }
        if (Boolean.parseBoolean(input.getProperty("loadDefaults"))) {
            wildcards.loadDefaultTables(true);
            printTables("after loadDefaultTables", wildcards);
        }
        for (String event : list("events")) {
            String[] name = event.split("[.=]", 3);
            System.out.println("event " + event);
            CSSUtilities.getField(name[0], name[1]).set_current_value(name[2], true);
            XField.dispatchPendingEvents();
        }
        printTables("after events", wildcards);
        if (input.getProperty("codeplug") != null) {
            wildcards.loadFromWinRSSCodeplug(new File(input.getProperty("codeplug")));
            XField.dispatchPendingEvents();
            printTables("after codeplug import", wildcards);
        }
        TreeItem codeplug = codeplugTree();
        byte[] fromTree = wildcards.getFieldsHandler().getWildcardsBytes(((ConvBRWildCardAdapter) wildcards).translate(codeplug));
        System.out.println("codeplug tree wildcards equal the stored ones: "
                + Arrays.equals(fromTree, wildcards.getFieldsHandler().getWildcardsBytes()));
        WildCardAdapter reopened = create(input.getProperty("adapter." + WILDCARD_SCREEN));
        reopened.handleScreensReady();
        printTables("reopened", reopened);
        if (!GraphicsEnvironment.isHeadless()) {
            JFrame window = new JFrame("Wildcards");
            window.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            window.add(wildcards.getWildCardFrame());
            window.setSize(900, 400);
            window.setVisible(true);
            EngineUtilities.setMainApplicationWindow(window);
        }
    }

    private void fillStore() {
        Map<String, String> radio = new HashMap<>();
        for (String key : keys("")) {
            String value = input.getProperty(key);
            String[] name = key.split("\\.", key.startsWith("cell.") ? 4 : 3);
            switch (name[0]) {
                case "field":
                    field(name).set_current_value(value, false);
                    break;
                case "commit":
                    field(name).set_commit_value(value);
                    break;
                case "default":
                    field(name).set_default_value(value);
                    break;
                case "user":
                    field(name).set_changed_by_user(Boolean.parseBoolean(value));
                    break;
                case "range":
                    String[] range = value.split("\\.\\.");
                    field(name).set_range(Integer.valueOf(range[0]), Integer.valueOf(range[1]));
                    break;
                case "radio":
                    radio.put(name[1], value);
                    break;
                case "cell":
                    NewGuiTablesManager.putCell(name[1], Integer.parseInt(name[2]), name[3], value);
                    break;
                default:
                    break;
            }
        }
        SnmpEngineUtilities.putRadio(ConnectionService.getIPAddress(), radio);
    }

    private static XField field(String[] name) {
        return window(name[1]).field(name[2]);
    }

    private static XWindow window(String name) {
        XWindow window = CSSUtilities.getWindow(name);
        return window == null ? CSSUtilities.createWindow(name) : window;
    }

    /** Creates the new-GUI adapters, shows the mirrored fields on the wildcard screen and opens it. */
    private WildCardAdapter openWildcardScreen() throws Exception {
        WildCardAdapter wildcards = null;
        for (String key : keys("adapter.")) {
            Object adapter = create(input.getProperty(key));
            window(key.substring(8)).setNewGui(adapter);
            if (adapter instanceof WildCardAdapter) {
                wildcards = (WildCardAdapter) adapter;
            }
        }
        if (wildcards != null) {
            for (String key : keys("show.")) {
                String[] name = key.split("\\.", 3);
                CSSUtilities.getField(name[1], name[2]).addListener(input.getProperty(key), wildcards.getFieldsHandler());
            }
            for (String event : list("initEvents")) {
                String[] nameValue = event.split("=", 2);
                wildcards.getFieldsHandler().pnmFieldValueSet(nameValue[0], nameValue[1], true, false, true, null);
            }
            wildcards.handleScreensReady();
            printTables("opened", wildcards);
        }
        return wildcards;
    }

    /** The codeplug tree the host would read from a file, holding the stored wildcard segments. */
    private static TreeItem codeplugTree() {
        NewGuiTablesManager tables = new NewGuiTablesManager(null);
        TreeItem root = new TreeItem("codeplug", null);
        TreeItem wildcardsTable = root.add(new TreeItem("wildcards_table", null));
        for (int segment = 1; segment <= 4; segment++) {
            int row = tables.getFirstRowIdxMatchingFieldValue("wildcards_table", "convBRWildCardStorageElementNumber", String.valueOf(segment));
            wildcardsTable.add(new TreeItem(String.valueOf(segment), null)).add(new TreeItem("convBRWildCardTableStorageSegment",
                    (String) tables.getFieldValueInRow("wildcards_table", "convBRWildCardTableStorageSegment", row)));
        }
        return root;
    }

    private static void printTables(String title, WildCardAdapter wildcards) {
        System.out.println("wildcard tables " + title + " (" + (wildcards.isExpandedMode() ? "expanded" : "basic") + "):");
        wildcards.getModel().getTables().forEach(table -> System.out.println("  " + table));
        byte[] stored = wildcards.getFieldsHandler().getWildcardsBytes();
        int used = stored == null ? 0 : stored.length;
        while (used > 0 && stored[used - 1] == 0) {
            used--;
        }
        System.out.println("  segments: " + (stored == null ? "none" : used + " of " + stored.length + " bytes used"));
    }

    private Map<String, String> fieldValues() {
        Map<String, String> values = new HashMap<>();
        for (String key : keys("field.")) {
            String[] name = key.split("\\.", 3);
            values.put(name[1] + "." + name[2], CSSUtilities.getField(name[1], name[2]).get_current_value());
        }
        return values;
    }

    private void printChanges(Map<String, String> before) {
        fieldValues().forEach((field, value) -> {
            if (!Objects.equals(value, before.get(field))) {
                System.out.println("  field " + field + ": " + before.get(field) + " -> " + value);
            }
        });
    }

    private static void print(String name, Object[] result) {
        System.out.println(name + " -> " + Arrays.toString(result));
    }

    private TreeSet<String> keys(String prefix) {
        TreeSet<String> keys = new TreeSet<>();
        input.stringPropertyNames().stream().filter(key -> key.startsWith(prefix)).forEach(keys::add);
        return keys;
    }

    private String[] list(String key) {
        String value = input.getProperty(key, "").trim();
        return value.isEmpty() ? new String[0] : value.split("\\s*,\\s*");
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(String className) throws Exception {
        return (T) Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
