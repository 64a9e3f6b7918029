// Stand-in for the configuration host: its error codes interface; the plug-in uses none of its members.
package css.core.util;

public interface CssErrorCodes {
}
