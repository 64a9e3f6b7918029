// Stand-in for the configuration host: the interface its metadata attaches to a field as a computation.
package pnm.config.configwindow;

import java.util.Vector;

public interface ComputationIfc {
    /** Returns the value the host applies to the computed field. */
    Object[] compute(Vector<String> dependencyFields, Object context);
}
