/*
 * Checks a base radio configuration before it is written to a device, and returns false after an
 * error popup at the first rule it breaks. A save or save as call only reads the required power
 * supply value and then passes. Any other caller gets a site ID range check, then one SNMP read of
 * three device values that later checks compare with the configured option card, power supply,
 * transceiver and comparator fields. Last, when the scanning receiver is enabled, the scan
 * window's adapter must report at least one channel marked for scanning. Any exception inside
 * these checks is logged and turns into false.
 */
package css.metadata.convbr.validation;

import css.core.appservices.cs.ConnectionService;
import css.core.appservices.das.SnmpEngineUtilities;
import css.core.util.CSSUtilities;
import css.core.util.CssLogger;
import css.core.util.popup.ErrorPopup;
import css.metadata.common_br.validation.BrUtils;
import css.metadata.convbr.scan.adapter.ScanAdapter;

import pnm.config.configwindow.XField;
import pnm.config.configwindow.XWindow;
import pnm.config.deviceIfc.ObjectValidatorIfc;
import pnm.newgui.common.NewGuiUtilities;
import pnm.util.EngineUtilities;
import pnm.util.PnmEvent;
import pnm.util.PnmEventDistributor;


/**
 * Class to implement Write button handling for the Expert Mode
 * function in PNM.
 */
public class WriteValidator implements ObjectValidatorIfc {
    private static final CssLogger LOG = CssLogger.getCssLogger(WriteValidator.class);

    /**
     * Transceiver code, as read from the device, that is refused when paired with the comparator
     * code below.
     */
    private static final	int		SUMMIT_I_TRANSCEIVER                            = 3;
    private static final	int		SUMMIT_II_TRANSCEIVER                           = 5;
    private static final	int		COMPARATOR_TYPE_GRV_8000                        = 7;
	/**
	 * Adapter of the scan window. It is reassigned on each validate when that window exists, and
	 * keeps its earlier value across calls when the window is not found.
	 */
	private ScanAdapter scan = null;	
	
    /**
     * This method is invoked when a user clicks on the Write Button
     * in the Expert Mode.  Validates configuration on an object level basis.
     *
     * @param arguments is an Object array.  Its contents are
     *          arguments[0] - The name of the caller
     *
     * @return boolean true if all fields in object are valid, false otherwise.
     */
    public boolean validate(Object[] arguments) {
        LOG.enter("validate", new Object[] {arguments});

        ErrorPopup errPopup = new ErrorPopup();
        int     brPwrSupplyTypeReq       = 0;
        int     convBRSacCardOption      = 0;
        int newSiteID = 0;

                         // This is read before the save check and outside the try, so a
                         // non-numeric value raises NumberFormatException to the caller instead of
                         // returning false, even for save operations.
                         brPwrSupplyTypeReq = Integer.parseInt((CSSUtilities.getField("convbr_hardware", "brPwrSupplyTypeReq").get_current_value()));

        // Device checks are skipped when the write comes from a save or save as operation
        if ("save".equals(arguments[0]) || "save as".equals(arguments[0]))   {
        }
        else {
            String strRetValue	= null;
            String strDeviceIPAddress = null;
            XField xfldFieldName;
            int pwrSupplyTypeAct     = 0;
            int TOCEnabled           = 0;
            int brActTransHardVer	 = 0;
            int scanChannelfound = 0;

            try {
                

                XField	scanningRecEnabledField	= null;
                String	strScanningRecEnabled	= "";

                    // The range check runs only when the field exists and holds a non-empty value.
                    // The bounds come from the field itself, so with bounds 1 to 10 a value of 12
                    // is refused while 10 passes.
                    XField siteIDField = CSSUtilities.getField("convbr_site", "brSiteID");
                    if (null != siteIDField) {
                        String newSiteIDStr = siteIDField.get_current_value();
                        if (null != newSiteIDStr && !newSiteIDStr.equals("")) {
                            Integer minSiteID = siteIDField.get_min_value();
                            Integer maxSiteID = siteIDField.get_max_value();
                            newSiteID = Integer.parseInt(newSiteIDStr);
                            if (newSiteID < minSiteID.intValue() || newSiteID > maxSiteID.intValue()) {
                                errPopup.display("Site ID is not in valid range.");
                                LOG.exit("validate: Site ID is out of range");
                                return false;
                            }
                        }
                    }

                XField convBRComparatorField
                        = CSSUtilities.getField("br_infrastructure", "convBRComparator");

                // get device IP address from the connection window
                strDeviceIPAddress = ConnectionService.getIPAddress();
            // Results of getDeviceFieldValues are read by position, so this order fixes index 0 as
            // option card status, 1 as actual power supply type and 2 as transceiver version.
            String[] strFieldArray = {
                    "brActualTransceiverOptionCardStatus",
                    "brPwrSupplyTypeAct",
                    "brTransciever"
            };
            
			String[] 			strRetValueArray 			= SnmpEngineUtilities.getDeviceFieldValues(strDeviceIPAddress, strFieldArray);
           TOCEnabled = Integer.parseInt(strRetValueArray[0]);
            pwrSupplyTypeAct = Integer.parseInt(strRetValueArray[1]);
           brActTransHardVer = Integer.parseInt(strRetValueArray[2]);
               
               xfldFieldName     = CSSUtilities.getField("convbr_hardware", "convBRSacCardOption");
               if (null != xfldFieldName) {
                   strRetValue = xfldFieldName.get_current_value();
                   if (null != strRetValue) {
                       convBRSacCardOption = Integer.parseInt(strRetValue);
                       
                   // If the option card is being enabled, it must already be present on the device
                       XField brActCardStatusTOCField = CSSUtilities.getField("convbr_hardware", "brActualTransceiverOptionCardStatus");
                       // The write is refused when the configuration enables the option card (1)
                       // while the device reports status 2.
                       if ((1 == convBRSacCardOption) && (TOCEnabled == 2)){// option card not present
                    	   errPopup.display("Transceiver Option Card field was set to Enabled but TOC is Not Detected on device.\nPlease review the configuration and retry the write operation.");
                    	   // If the user agrees, the status field gets the device-reported value
                    	   // through a value-change event. The write is refused either way, so the
                    	   // user must write again after the change.
                    	   if (NewGuiUtilities.showYesNoBox("The Transceiver Option Card is not detected on device.\nTransceiver Option Card field will be set to Disabled and appropriate dependent parameters configured.\nDo you want to proceed?", "Transciever Option Card validation", EngineUtilities.getMainApplicationWindow()))
                    	   {
                    		   Object eventArgs[] = { strRetValueArray[0] , Boolean.TRUE };

                    		   // Set the option card status field to the value reported by the device
                    		   PnmEventDistributor.generateEvent(new PnmEvent("fld2__value_change", eventArgs), brActCardStatusTOCField);

                    	   }
                    	   LOG.exit("validate: Transceiver Option Card is invalid");
                           return false;
                       }
                   }
               }

           // Refused combinations are actual 11 with required 12, 15 or 16; actual 12 with
           // required 11, 15 or 16; and actual 15 or 16 with required 15 or 16. For example,
           // actual 12 with required 15 fails, while actual 11 with required 11 moves on to the
           // next check. BrUtils shows the popup.
           if ( ((pwrSupplyTypeAct == 11) && ((brPwrSupplyTypeReq == 12) || (brPwrSupplyTypeReq == 15) || (brPwrSupplyTypeReq == 16))) || 
            (((pwrSupplyTypeAct == 12) && ((brPwrSupplyTypeReq == 11) || (brPwrSupplyTypeReq == 15) || (brPwrSupplyTypeReq == 16)))) ||
            (((pwrSupplyTypeAct == 15) || (pwrSupplyTypeAct == 16)) && ((brPwrSupplyTypeReq == 15) || (brPwrSupplyTypeReq == 16))) ){

           // Alert the users 
               BrUtils.handlePowerSupplyTypeReqOnWrite(errPopup);
               LOG.exit("validate - Exit validate() return false");
                return false;


              }else if ((brActTransHardVer == SUMMIT_I_TRANSCEIVER)&&(Integer.parseInt(convBRComparatorField.get_current_value()) == COMPARATOR_TYPE_GRV_8000) )
              {
                    // Reached when the device transceiver code is 3 and the comparator field
                    // parses to 7. This branch returns without a LOG.exit call.
                    errPopup.display("Summit 1 Conventional Base Radio does not support GRV 8000 Comparator Type.");
                    return false;
              }
              else
              {
                	    // go select Scanning Receiver field
                     XWindow xwindow = CSSUtilities.getWindow("br_scan");
            		if(null != xwindow)
            			scan = (ScanAdapter) xwindow.getNewGui();
            		               
                    scanningRecEnabledField = CSSUtilities.getField("br_options", "convBRScanningReceiver");
                    if(null != scanningRecEnabledField)
                    {
                    	strScanningRecEnabled = scanningRecEnabledField.get_current_value();
                    	// The channel check runs only when the scanning receiver field holds
                    	// exactly "1". Any other value, a null value or a missing field lets the
                    	// write pass.
                    	if(null!=strScanningRecEnabled && strScanningRecEnabled.equals("1"))
                    	{
                    		 // Channels from FIRST_CHANNEL to LAST_CHANNEL inclusive are checked,
                    		 // stopping at the first whose scan state is "1". With no scan adapter
                    		 // no channel can be found, so an enabled scanning receiver is then
                    		 // refused.
                    		 for (int scanChannelIndex = ConvbrConstants.FIRST_CHANNEL; scanChannelIndex <= ConvbrConstants.LAST_CHANNEL; scanChannelIndex += 1) {
                    			 if (null != scan) {
                    			      String channelTypeFieldValue = scan.getFieldValue("convBRPersonalityScanState", scanChannelIndex);
                    			      if (null != channelTypeFieldValue && true == channelTypeFieldValue.equals("1")) {
                    			    	  scanChannelfound=1;
                    			    	  break;
                    			    	}
                    	   		  		}
                    	   }
                    	
                    		 if(0 == scanChannelfound)
                    	  {
                    				errPopup.display("At least one channel must be enabled for scanning when Scanning Receiver is Enabled.");
                                    LOG.exit("validate: Scanning Receiver is enabled but there is no channels enabled for scanning...");
                                    return false;
                    	  }
                		}
                  }
            }


            } catch (Exception e) {
            	// Any exception in the device checks, for example from parsing a non-numeric
            	// value, ends here as false and shows no popup.
            	LOG.error("validate - return false because exception was caught", e);
            	LOG.exit("validate", Boolean.valueOf(false));
            	return false;
            }
        }
        // Reached only when every applicable check passed, which includes every save or save as
        // call that got past the power supply read.
        LOG.exit("validate");
        return true;
    }


}
