// Stand-in for the configuration host: the interface its metadata attaches to a field as a validator.
package pnm.config.configwindow;

public interface FieldValidatorIfc {
    /** Returns {Boolean valid, String message}. The host passes the window and the field. */
    Object[] validate(Object valueAfter, Object context, String originDirection);
}
