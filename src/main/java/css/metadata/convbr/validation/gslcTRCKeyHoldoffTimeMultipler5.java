/*
 * Accepts a hold-off time only if it is a multiple of 5. It walks the window's fields, parses each
 * one whose name and group match the source field (ignoring case), and returns a Boolean flag and
 * a message.
 */
package css.metadata.convbr.validation;

import css.core.util.CssErrorCodes;
import css.core.util.CssLogger;

import java.util.Enumeration;

import pnm.config.configwindow.FieldValidatorIfc;
import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.misc.Constants;

public class gslcTRCKeyHoldoffTimeMultipler5 implements FieldValidatorIfc, Constants, CssErrorCodes 
{
    private static final CssLogger LOG = CssLogger.getCssLogger(gslcTRCKeyHoldoffTimeMultipler5.class);
    @Override
	public Object[] validate(Object obj1,Object obj2,String str)
   {
       LOG.enter("validate", new Object[] {obj1, obj2, str});
	    // Slot 0 holds the Boolean result and slot 1 the message. A null value or no matching
	    // field leaves them true and null.
	    Object ret_obj[] = new Object[2];
        String retVal = null;
        Boolean valid = true;
        /*
         * get XField objects
         */
        XWindow win = (XWindow)obj1;
        Enumeration e = win.getFieldsInWindow();
        XField source_field = (XField)obj2;
        String srcName = source_field.get_field_name();
        String srcGroup = source_field.get_group_name();
        while(e.hasMoreElements())
        {
            XField field = (XField)e.nextElement();
            // If several fields match, any failing one makes the result false, because valid is
            // never set back to true.
            if (field.get_field_name().equalsIgnoreCase(srcName) && field.get_group_name().equalsIgnoreCase(srcGroup)) {
                String keyHoldoffValue=field.get_current_value();
				if(keyHoldoffValue != null)
				{
				  // A non-numeric value throws NumberFormatException to the caller. A value of 25
				  // passes, 27 leaves remainder 2 and fails, and 0 or -10 pass.
				  int holdOffTime = Integer.parseInt(keyHoldoffValue.trim());
				
				  if((holdOffTime % 5) != 0)
				  {
				     valid = false;
					 retVal = "Invalid LLGT Undetect Time value\nPlease enter multiplicity of 5ms.";
				  }
				}
            }
        }
        ret_obj[0] = valid;
        ret_obj[1] = retVal;
        LOG.exit("validate", ret_obj);
        return(ret_obj);
    }
}
