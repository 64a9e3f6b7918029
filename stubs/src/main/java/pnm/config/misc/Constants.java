// Stand-in for the configuration host: its constants interface; the plug-in uses none of its members.
package pnm.config.misc;

public interface Constants {
}
