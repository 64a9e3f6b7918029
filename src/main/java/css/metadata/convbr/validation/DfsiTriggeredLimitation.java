/*
 * Computes the station mode from DFSI capability, infrastructure interface and station type. When
 * DFSI is enabled over Ethernet, a user change must be confirmed: confirming gives
 * LIMITED_STATES_AND_COMMANDS (2), while declining sets DFSI back to disabled and gives GENERAL
 * (1). When DFSI is disabled on an ASTRO CAI station, the result is GENERAL; every other
 * combination aborts the dependency.
 */
package css.metadata.convbr.validation;

import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.convbr.validation.attribute.DfsiCapable;
import css.metadata.convbr.validation.attribute.InfrastructureInterface;
import css.metadata.convbr.validation.attribute.StationType;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

public class DfsiTriggeredLimitation extends LimitedStatesAndCommands implements ComputationIfc {

    @Override
    public Object[] compute(Vector<String> dependencyFields, Object context) {
        UnifiedField<DfsiCapable> dfsiField = DfsiCapable.getField();
        
        if(dfsiField.getCurrentValue() == DfsiCapable.ENABLE &&
                 InfrastructureInterface.getField().getCurrentValue() == InfrastructureInterface.ETHERNET) {
            return calculate(dfsiField).generateSuitableValue();
            
        } else if (dfsiField.getCurrentValue() == DfsiCapable.DISABLE &&
                    StationType.getField().getCurrentValue() == StationType.ASTRO_CAI) {           
                    return new ComputedResponse<Integer>(x -> x == null ? null : x.toString())
                            .setValue(GENERAL).generateSuitableValue();
            
        } else {
            return new ComputedResponse<Integer>(x -> x == null ? null : x.toString())
                    .setDependencyType(ComputedResponse.DependencyType.ABORT)
                    .generateSuitableValue();
        }
    }

    private ComputedResponse<Integer> calculate(UnifiedField<DfsiCapable> dfsiField) {
        // A change made by code rather than by the user skips the popup and counts as confirmed.
        if (confirmChanges(dfsiField.isFieldChangedByUser())) {
            return new ComputedResponse<Integer>(x -> x.toString()).setValue(LIMITED_STATES_AND_COMMANDS);
        } else {
            dfsiField.setCurrentValue(DfsiCapable.DISABLE, true);
            return new ComputedResponse<Integer>(x -> x == null ? "" : x.toString()).setValue(GENERAL);
        }
    }
}
