/*
 * Builds the Swing panel for a wildcard adapter's model: a mode label above a tabbed pane. The
 * adapter creates it on first use and calls buildScreen after each model or dependency change.
 * buildScreen throws away every tab and adds one for each TabItem the adapter reports. The Tables
 * tab is a read-only JTable of all tables. The Inputs and Outputs tabs list the model's states
 * whose names start with INPUT_ or OUTPUT_, and they are enabled only as the adapter's
 * binary-groups flag allows.
 */
package css.metadata.common_br.wildcard.adapter;

import css.metadata.common_br.wildcard.model.TabItem;
import css.metadata.common_br.wildcard.model.WildCardModel;
import css.metadata.common_br.wildcard.model.WildCardTable;
import css.metadata.common_br.wildcard.model.state.WildcardState;

import java.awt.BorderLayout;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * The wildcard screen: one tab for each tab item of its adapter.
 */
public class WildCardFrame extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final String[] TABLE_COLUMNS = { "Name", "States", "Entry commands", "Exit commands" };

    private final transient WildCardAdapter adapter;

    private final JTabbedPane tabs = new JTabbedPane();

    private final JLabel modeLabel = new JLabel();

    WildCardFrame(WildCardAdapter adapter) {
        super(new BorderLayout());
        this.adapter = adapter;
        add(modeLabel, BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);
    }

    /**
     * Rebuilds the tabs from the adapter's model.
     *
     * @param keepSelectedTab whether the selected tab stays selected
     */
    public void buildScreen(boolean keepSelectedTab) {
        // The selection is read before removeAll clears the tabs; it is -1 when no tab exists yet.
        int selectedTab = tabs.getSelectedIndex();
        WildCardModel model = adapter.getModel();
        modeLabel.setText(adapter.isExpandedMode() ? "Expanded mode" : "Basic mode");
        tabs.removeAll();
        for (TabItem item : adapter.getTabItemsSet()) {
            switch (item) {
                case WILDCARD_TABLES:
                    tabs.addTab("Tables", new JScrollPane(tablesView(model)));
                    break;
                case WILDCARD_INPUTS:
                    addBinaryGroupTab("Inputs", model, "INPUT_");
                    break;
                case WILDCARD_OUTPUTS:
                    addBinaryGroupTab("Outputs", model, "OUTPUT_");
                    break;
            }
        }
        // The old index is restored only while it still fits the rebuilt tabs; if three tabs
        // shrink to two, an old index of 2 is dropped and the pane keeps its own default.
        if (keepSelectedTab && selectedTab >= 0 && selectedTab < tabs.getTabCount()) {
            tabs.setSelectedIndex(selectedTab);
        }
        revalidate();
        repaint();
    }

    private static JTable tablesView(WildCardModel model) {
        Object[][] rows = model.getTables().stream()
                .map(table -> new Object[] { table.getName(), text(table.getStates()),
                        text(table.getEntryCommands()), text(table.getExitCommands()) })
                .toArray(Object[][]::new);
        JTable view = new JTable(rows, TABLE_COLUMNS);
        // The JTable is disabled so its cells cannot be edited; the model is changed elsewhere and
        // this view is rebuilt from it.
        view.setEnabled(false);
        return view;
    }

    private void addBinaryGroupTab(String title, WildCardModel model, String prefix) {
        // States are grouped by their enum name prefix, so INPUT_1 lands under Inputs; natural
        // order for enums is declaration order.
        WildcardState[] states = model.getStates().stream()
                .filter(state -> state.name().startsWith(prefix))
                .sorted(Comparator.naturalOrder())
                .toArray(WildcardState[]::new);
        tabs.addTab(title, new JScrollPane(new JList<>(states)));
        // The enabled flag goes to the tab just added, which is always the last one.
        tabs.setEnabledAt(tabs.getTabCount() - 1, adapter.areBinaryGroupsEnabled());
    }

    private static String text(List<? extends WildCardTable.Item<?>> items) {
        // Strips only the outer brackets of the list text, so "[INPUT_1 7, MAIN]" becomes "INPUT_1
        // 7, MAIN" and an empty list becomes an empty cell.
        return items.toString().replaceAll("^\\[|\\]$", "");
    }
}
