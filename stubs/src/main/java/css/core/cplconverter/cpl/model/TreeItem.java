// Stand-in for the configuration host: a node of its codeplug tree.
package css.core.cplconverter.cpl.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class TreeItem {
    private final String name;
    private final String value;
    private final Map<String, TreeItem> children = new LinkedHashMap<>();

    public TreeItem() {
        this(null, null);
    }

    public TreeItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /** Adds the child and returns it. */
    public TreeItem add(TreeItem child) {
        children.put(child.name, child);
        return child;
    }

    /** The child of that name, or null. */
    public TreeItem find(String childName) {
        return children.get(childName);
    }

    public String getValue() {
        return value;
    }
}
