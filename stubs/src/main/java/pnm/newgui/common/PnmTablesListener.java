// Stand-in for the configuration host: listener of the PNM tables.
package pnm.newgui.common;

public interface PnmTablesListener {
}
