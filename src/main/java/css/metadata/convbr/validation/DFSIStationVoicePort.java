/*
 * Validates the DFSI control port field on the infrastructure window by rejecting it when its
 * value equals the voice conveyance port. Both fields are wrapped as integer fields on first use
 * and cached for this validator instance. The result is an Object array of a Boolean result and a
 * String message, where the message is null on success.
 */
package css.metadata.convbr.validation;

import css.core.util.CSSUtilities;
import css.metadata.common.crossplatform.field.UnifiedField;
import css.metadata.common.crossplatform.field.UnifiedWrappers;

import pnm.config.configwindow.FieldValidatorIfc;

public class DFSIStationVoicePort implements FieldValidatorIfc {

	private static final String DFSI_STATION_CONTROL_PORT = "convBRDfsiFixedStationControlPort";
	
	private static final String DFSI_STATION_CONTROL_VOICE_PORT = "convBRDfsiFixedStationVoiceConveyancePort";

	private UnifiedField<Integer> dfsiStationVoice;
	
    private UnifiedField<Integer> dfsiStationVoiceConveyance;
	
    private static final String INFRASTRUCTURE_WINDOW_NAME = "br_infrastructure";

    @Override
	public Object[] validate(Object valueAfter, Object context, String originDirection) {
	    String invalidMessage = "Invalid port value!\nDFSI Station Control Port must be \n" +
	    		"different than DFSI Station Voice Conveyance Port";
		Integer integerValue;
		// A null control-port value raises an exception instead of returning a failed result.
		if ( ( integerValue = getDfsiStationVoice().getCurrentValue() ) != null ) {
			// Worked example: ports 5000 and 5000 fail with the message, while 5000 and 5002 give
			// {true, null}. A null conveyance value never equals the port, so it passes.
			if( integerValue.equals(getDfsiStationVoiceConveyance().getCurrentValue()  )  ) {
				return new Response().setResult(false).setMessage(invalidMessage).generateSuitableValue();
			} 
			return new Response().generateSuitableValue();
    	} else {
    		throw new NullPointerException("Dfsi Station Voice cannot be null.");
    	}
	}

	/**
     * @return wrapper around dfsi station control port
     */
    public UnifiedField<Integer> getDfsiStationVoice() {
        // The wrapper is created once per validator instance; later calls reuse it rather than
        // looking the field up again.
        if (dfsiStationVoice == null) {
            dfsiStationVoice = UnifiedField.wrap(
                    CSSUtilities.getField(INFRASTRUCTURE_WINDOW_NAME, DFSI_STATION_CONTROL_PORT),
                    UnifiedWrappers.stringToInteger());
        }
        return dfsiStationVoice;
    }

    /**
     * @return wrapper around DFSI Station Voice Conveyance Port
     */
    public UnifiedField<Integer> getDfsiStationVoiceConveyance() {
        if (dfsiStationVoiceConveyance == null) {
        	dfsiStationVoiceConveyance = UnifiedField.wrap(
                    CSSUtilities.getField(INFRASTRUCTURE_WINDOW_NAME, DFSI_STATION_CONTROL_VOICE_PORT),
                    UnifiedWrappers.stringToInteger());
        }
        return dfsiStationVoiceConveyance;
    }
    
    // Class needed for determine two parameters(boolean, String)
    // as return value.
    class Response {
        public boolean result = true;
        
        public String message;
        
        public Response() {};
        
        public Response setResult(boolean result) {
            this.result = result;
            return this;
        }
        
        public Response setMessage(String message) {
            this.message = message;
            return this;
        }
        
        public Object[] generateSuitableValue() {
            return new Object[] { result, message };
        }
    }
}
