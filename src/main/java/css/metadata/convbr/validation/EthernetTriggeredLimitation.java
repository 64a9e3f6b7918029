/*
 * When the interface is Ethernet, it checks DFSI first and station type second. DFSI enabled, or
 * an analog station, starts confirmation based on that other field; declining restores both
 * fields. Every other case returns GENERAL rather than aborting.
 */
package css.metadata.convbr.validation;

import css.metadata.common.crossplatform.field.ComputedResponse;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.convbr.validation.attribute.ComparatorType;
import css.metadata.convbr.validation.attribute.DfsiCapable;
import css.metadata.convbr.validation.attribute.InfrastructureInterface;
import css.metadata.convbr.validation.attribute.StationType;

import java.util.Vector;

import pnm.config.configwindow.ComputationIfc;

public class EthernetTriggeredLimitation extends LimitedStatesAndCommands implements ComputationIfc {

    @Override
    public Object[] compute(Vector<String> dependencyFields, Object context) {
        UnifiedField<InfrastructureInterface> field = InfrastructureInterface.getField();
        
        if(field.getCurrentValue() == InfrastructureInterface.ETHERNET) {
            
            UnifiedField<DfsiCapable>  dfsiCapableField = DfsiCapable.getField();
            if(dfsiCapableField.getCurrentValue() == DfsiCapable.ENABLE) {
                return calculate(field, dfsiCapableField).generateSuitableValue();
            }
            
            if(StationType.getField().getCurrentValue() == StationType.ANALOG) {
                return calculate(field, ComparatorType.getField()).generateSuitableValue();
            }
            
        };
        return new ComputedResponse<Integer>(x -> x == null ? "" : x.toString()).setValue(GENERAL).generateSuitableValue();
    }
    
    /**
     * Generic so that the same confirm-or-rollback flow serves both the DFSI field and the
     * comparator field. The popup appears only if that other field, not the interface, was changed
     * by the user.
     */
    private <E> ComputedResponse<Integer> calculate(UnifiedField<InfrastructureInterface> interfaceField, UnifiedField<E> otherField ) {
        if (confirmChanges(otherField.isFieldChangedByUser())) {
            return new ComputedResponse<Integer>(x -> x.toString()).setValue(LIMITED_STATES_AND_COMMANDS);
        } else {
            // Rollback restores each field's committed value, or its default value when nothing is
            // committed, starting with the other field and then the interface field.
            E commitValueOtherField = otherField.getCommitValue();
            otherField.setCurrentValue(commitValueOtherField != null ? commitValueOtherField : otherField.getDefaultValue(), true);
            
            InfrastructureInterface commitValueTypeInterfaceField = interfaceField.getCommitValue();
            interfaceField.setCurrentValue(commitValueTypeInterfaceField != null ? commitValueTypeInterfaceField : interfaceField.getDefaultValue(), true);
            return new ComputedResponse<Integer>(x -> x == null ? "" : x.toString()).setValue(GENERAL);
        }
    }
}
