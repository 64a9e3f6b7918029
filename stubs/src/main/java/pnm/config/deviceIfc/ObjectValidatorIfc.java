// Stand-in for the configuration host: the interface of a validator the host calls before a write or save.
package pnm.config.deviceIfc;

public interface ObjectValidatorIfc {
    boolean validate(Object[] arguments);
}
