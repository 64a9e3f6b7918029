// Stand-in for the configuration host: its error popup, printed on standard output.
package css.core.util.popup;

public class ErrorPopup {
    public void display(String text) {
        System.out.println("[Error] " + text);
    }
}
