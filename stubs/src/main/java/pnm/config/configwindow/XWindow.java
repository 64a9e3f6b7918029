// Stand-in for the configuration host: one screen, its fields and the adapter of a new-GUI screen.
package pnm.config.configwindow;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public class XWindow {
    private final Map<String, XField> fields = new LinkedHashMap<>();
    private Object newGui;

    public Enumeration<XField> getFieldsInWindow() {
        return Collections.enumeration(fields.values());
    }

    public XField getField(String name) {
        return fields.get(name);
    }

    /** Returns the field of that name, created empty in the window's group when absent. */
    public XField field(String name) {
        return fields.computeIfAbsent(name, n -> new XField(n, "main"));
    }

    public Object getNewGui() {
        return newGui;
    }

    public void setNewGui(Object newGui) {
        this.newGui = newGui;
    }
}
