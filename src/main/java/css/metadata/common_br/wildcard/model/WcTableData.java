package css.metadata.common_br.wildcard.model;

/**
 * Data of a predefined wildcard table, by state and command names. Each state and command may
 * take two numeric parameters; a null parameter array, or -1, means none.
 */
public class WcTableData {

    /**
     * createPredefinedWildcardTables reads these fields directly. Each parameter array, when
     * present, must be at least as long as its names array.
     */
    final String name;
    final String[] states;
    final int[] stateParams1;
    final int[] stateParams2;
    final String[] entryCommands;
    final int[] entryParams1;
    final int[] entryParams2;
    final String[] exitCommands;
    final int[] exitParams1;
    final int[] exitParams2;

    public WcTableData(String name, String[] states, String[] entryCommands, String[] exitCommands) {
        // Without parameter arrays, every state and command gets -1 for both parameters.
        this(name, states, null, null, entryCommands, null, null, exitCommands, null, null);
    }

    public WcTableData(String name, String[] states, int[] stateParams1, int[] stateParams2,
            String[] entryCommands, int[] entryParams1, int[] entryParams2,
            String[] exitCommands, int[] exitParams1, int[] exitParams2) {
        this.name = name;
        this.states = states;
        this.stateParams1 = stateParams1;
        this.stateParams2 = stateParams2;
        this.entryCommands = entryCommands;
        this.entryParams1 = entryParams1;
        this.entryParams2 = entryParams2;
        this.exitCommands = exitCommands;
        this.exitParams1 = exitParams1;
        this.exitParams2 = exitParams2;
    }
}
