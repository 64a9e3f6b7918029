/*
 * Sets the subsite ID to 1 and locks it when the interface is None, two-wire or four-wire and a
 * relevant user change occurred. A relevant change is either the interface itself, or one of the
 * dependency-chain changes checked below. Otherwise it aborts and leaves the field unchanged.
 */
package css.metadata.convbr.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;
import css.metadata.convbr.validation.attribute.ComparatorType;
import css.metadata.convbr.validation.attribute.InfrastructureInterface;
import css.metadata.convbr.validation.attribute.StationType;

import java.util.EnumSet;
import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

public class SubsiteIDValueComputation implements ComputationIfc {

    private static final String SUBSITE_ID_FIELD_NAME                 = "convBRSubsiteID";
    private static final String BR_INFRASTRUCTURE_WINDOW_NAME         = "br_infrastructure";
    private static final Integer ONE_SUBSITE_VALUE                    = 1;

    @Override
    public Object[] compute(Vector<String> dependencyFields, Object context) {

        // A new wrapper around the subsite field is built on every call; none is cached.
        UnifiedField<Integer> field =
                UnifiedField.wrap (CSSUtilities.getField (BR_INFRASTRUCTURE_WINDOW_NAME, SUBSITE_ID_FIELD_NAME),UnifiedWrappers.stringToInteger());
        
        UnifiedField<InfrastructureInterface> fieldInfraInterface = InfrastructureInterface.getField();
        
        // Example: an Ethernet interface never matches the set, so the computation aborts whatever
        // was changed.
        if ( ( fieldInfraInterface.isFieldChangedByUser ()
                    || isFieldInDependencyChainChanged () )
                && EnumSet
                       .of ( InfrastructureInterface.NONE, InfrastructureInterface.TWO_WIRE, InfrastructureInterface.FOUR_WIRE )
                       .contains ( fieldInfraInterface.getCurrentValue () ) ) {

            field.setCurrentValue ( ONE_SUBSITE_VALUE );
            return field
                     .getResponse ()
                       .setFieldConfigurable ( false )
                       .generateSuitableValue ();
        } else {
            return field
                    .getResponse ()
                    .setDependencyType ( ComputedResponse.DependencyType.ABORT )
                    .generateSuitableValue ();
        }
    }

    private boolean isFieldInDependencyChainChanged() {
        UnifiedField<ComparatorType> fieldComparator = ComparatorType.getField();
        if (fieldComparator.isFieldChangedByUser()) {
            // A user change to the comparator takes precedence: switching it to GRV_8000 returns
            // false even if the station type was also changed. The station type is checked only
            // when the comparator was not changed by the user.
            return fieldComparator.getCurrentValue() != ComparatorType.GRV_8000;
        } else
            return StationType.getField().isFieldChangedByUser();
    }
}
