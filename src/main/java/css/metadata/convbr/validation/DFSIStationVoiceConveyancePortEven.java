/*
 * Adds an even-number rule for the voice conveyance port. An odd value such as 5001 fails with its
 * own message; an even value goes on to the parent's check that the two ports differ. A null value
 * throws instead.
 */
package css.metadata.convbr.validation;

public class DFSIStationVoiceConveyancePortEven extends DFSIStationVoicePort {

	@Override
	public Object[] validate(Object valueAfter, Object context, String originDirection) {
		String invalidMessage = "Invalid port value!\nDFSI Station Voice Conveyance Port value must be even number";
		Integer integerValue;
		if ( ( integerValue = getDfsiStationVoiceConveyance().getCurrentValue() ) != null ) {
			if(integerValue % 2 == 0) { 
				return super.validate(valueAfter, context, originDirection);
			} 
			else {
				return new Response().setResult(false).setMessage(invalidMessage).generateSuitableValue();
			}			
    	} else {
    		throw new NullPointerException("Dfsi Station Voice Conveyance cannot be null.");
    	}  
	}
}
