/*
 * Holds string names of screens and fields, numeric limits and coded option values for this
 * station family, adding to the shared base constants class. Screen names are grouped into two
 * lists that are merged into a combined list when the class is initialized. Two instance methods
 * provide lookups. One maps a transmit frequency to a paired idle frequency through two
 * index-aligned tables. The other tests whether a frequency appears in a table defined in the base
 * class.
 */
package css.metadata.convbr.validation;

import css.metadata.common_br.validation.BrConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConvbrConstants extends BrConstants {
    public static final String SCREEN_OPTIONS                           = "br_options";
    public static final String SCREEN_REPEATER                          = "convbr_repeater";
    public static final String SCREEN_INFRASTRUCTURE                    = "br_infrastructure";
    public static final String SCREEN_HARDWARE                          = "convbr_hardware";
    public static final String SCREEN_MULTICHANNEL                      = "channel_personalities";
    public static final String SCREEN_SCANNING                          = "br_scan";
    public static final String SCREEN_WILDCARD                          = "convbr_wildcards";
    public static final String SCREEN_REPEATER_ACCESS                   = "convbr_dtmf";
    public static final String SCREEN_SITE                              = "convbr_site";

    /**
     * The lists are wrapped in ArrayList so they accept add and remove calls, which the fixed-size
     * Arrays.asList view would reject.
     */
    public static final List< String > ALL_PNM_SCREENS                  = new ArrayList<> ( Arrays.asList ( SCREEN_HARDWARE,
                                                                                                              SCREEN_INFRASTRUCTURE,
                                                                                                              SCREEN_OPTIONS,
                                                                                                              SCREEN_REPEATER,
                                                                                                              SCREEN_REPEATER_ACCESS,
                                                                                                              SCREEN_SITE ) );
    public static final List< String > ALL_NEWGUI_SCREENS               = new ArrayList<> ( Arrays.asList ( SCREEN_SCANNING,
                                                                                                              SCREEN_MULTICHANNEL,
                                                                                                              SCREEN_WILDCARD ) );
    /**
     * This starts as a copy of the six screens in the first list, not a view of it, so later
     * changes to that list do not reach this one.
     */
    public static final List< String > ALL_SCREENS                      = new ArrayList<> ( ALL_PNM_SCREENS );
    static {
        // Static initializers run in textual order, so both source lists already exist when this
        // block runs. It appends the three screens of the second list, giving nine entries:
        // hardware, infrastructure, options, repeater, repeater access, site, scanning,
        // multichannel, wildcard.
        ALL_SCREENS.addAll ( ALL_NEWGUI_SCREENS );
    }
    
    public static final String CONVBR_TX_POWEROUT_MIN                   = "convbr_Tx_PwrOut_Min";
    public static final String CONVBR_TX_POWEROUT_MAX                   = "convbr_Tx_PwrOut_Max";
    public static final String CONVBR_HWCONFIG_TXPOWEROUT               = "hwconfig_txPowerOut";
    public static final String CONVBR_BATTERY_BACKUP                    = "convbrPwrSupplyTxPwrLvlBattBck";
    public static final String CONVBR_TX_FREQ                           = "convBRMCTxFrequency";
    public static final String CONVBR_RX_FREQ                           = "convBRMCRxFrequency";
    public static final String CONVBR_RX_FREQ_HIDDEN                    = "convBRMCRxFrequencyHidden";
    public static final String CONVBR_RTRT_CONFIG_FIELD                 = "convBRRtRtConfiguration";
    public static final String CONVBR_INFRA_INTERFACE_FIELD             = "convbr_infrastructure_interface";
    public static final String CONVBR_SIMULCAST_REV_BURST_FIELD         = "convBRAnalogSimulcastReverseBurst";
    public static final String CONVBR_COMPARATOR_TYPE_FIELD             = "convBRComparator";
    public static final String CONVBR_EQUALIZATION_FIELD                = "convBRAnalogRxWirelineEqualization";
    public static final String CONVBR_TOC                               = "convBRSacCardOption";
    public static final String CONVBR_TOC_ACTUAL                        = "brActualTransceiverOptionCardStatus";
    public static final String CONVBR_FIELD_RTTE_CAPABLE                = "brRTTECapable";
    public static final String CONVBR_FIELD_RTTE_MODE                   = "brPlatXcvrRtteMode";
    public static final String CONVBR_FIELD_HW_PLATFORM                 = "hwconfig_hwplatform";
    public static final String CONVBR_FIELD_TRANSCEIVER                 = "brTransciever";
    public static final String CONVBR_SCANNING_RECEIVER_FIELD           = "convBRScanningReceiver";
    public static final String CONVBR_SIMULCAST_OPERATION_FIELD         = "convBRSimulcastOpt";
    public static final String CONVBR_MAIN_STANDBY_FIELD                = "convBRMainStandby";
    public static final String CONVBR_PHONE_PATCH_FIELD                 = "convBRPhonePatch";
    public static final String CONVBR_FIELD_MULTI_CODED_SQUELCH         = "convBRMultiCodedSquelch";
    public static final String CONVBR_SCAN_STATE                        = "convBRPersonalityScanState";
    public static final String CONVBR_RPTR_BASE_OPER                    = "cvbrRptConfig";
    public static final String CONVBR_SITE_ID                           = "brSiteID";

    /**
     * These values are in hertz: 700000000 matches the 700 MHz in the name, and the other
     * constants follow the same pattern.
     */
    public static final int FREQ_700_MHZ_VAL                            = 700000000;
    public static final int FREQ_776_MHZ_VAL                            = 776000000;
    public static final int FREQ_851_MHZ_VAL                            = 851000000;
    public static final int FREQ_870_MHZ_VAL                            = 870000000;
    public static final int FREQ_806_MHZ_VAL                            = 806000000;
    public static final int FREQ_896_MHZ_VAL                            = 896000000;
    /**
     * 999999999 is the largest nine-digit value and fits comfortably in an int, whose maximum is
     * 2147483647.
     */
    public static final int MAX_TX_FREQ                                 = 999999999;
    public static final int MAX_RX_FREQ                                 = 999999999;
    public static final int VAL_FREQ_470_MHZ                            = 470000000;
    public static final int VAL_FREQ_512_MHZ                            = 512000000;
    public static final int MINIMUM_IDLE_FREQ_DISTANCE                  = 125000;
    public static final int SIMULCAST_SELECT                            = 3;
    public static final int STATION_TYPE_ASTRO                          = 1;
    public static final int STATION_TYPE_ANALOG                         = 2;
    public static final String BR_RTTE_CAPABLE_TRUE                     = "1";

    /**
     * These codes use the same "1" and "2" strings as ENABLED_STRING and DISABLED_STRING below.
     */
    public static String CONVBR_TOC_ENABLED                             = "1";
    public static String CONVBR_TOC_DISABLED                            = "2";

    public static final int RF_CHANNEL_INTERFERENCE_MIN                 = 1;
    public static final int RF_CHANNEL_INTERFERENCE_MAX                 = 250;
    public static final String RF_CHANNEL_INTERFERENCE_DEFAULT          = "50";

    public static final int FIRST_CHANNEL                               = 1;
    public static final int LAST_CHANNEL                                = 16;

    public static final String ENABLED_STRING                           = "1";
    public static final String DISABLED_STRING                          = "2";
    public static final String TX_MOD_TYPE_LSM                          = "1";
    public static final String TX_MOD_TYPE_C4FM                         = "2";
    public static final String TX_MOD_TYPE_NONE                         = "3";

    /**
     * These interface codes are not consecutive; they are "3", "5" and "6", and are compared as
     * strings.
     */
    public static final String INFRA_INTERFACE_4WIRE_VAL                = "6";
    public static final String INFRA_INTERFACE_2WIRE_VAL                = "5";
    public static final String INFRA_INTERFACE_NONE_VAL                 = "3";

    // Define array with frequencies for special calculations of interface frequencies.
    // The frequency values from 1st array has to be on the same position in the 2nd array
    private static final int[] SPECIAL_TX_CALC_FREQS                    = { 154463750, 154478750,
                                                                            169172000, 169807000,
                                                                            173203750, 173435700 };

    /**
     * This table is aligned by index with SPECIAL_TX_CALC_FREQS, and both tables hold six entries.
     * For example, the entry at index 2 in the transmit table pairs with 169046875 here.
     */
    private static final int[] SPECIAL_IDLE_CALC_FREQS                  = { 154337500, 154352500,
                                                                            169046875, 169681250,
                                                                            173077500, 173310000 };

    /**
     * Returns a special idle frequency if there is one predefined for this
     * tx frequency, or -1
     * @param iTxFreq tx frequency
     * @return special idle frequency
     */
    public int getSpecialIdleCalculationFreq ( int iTxFreq ) {
        // -1 is returned when no entry in the transmit table equals the argument.
        int iFreq = -1;

        for ( int i = 0; i < SPECIAL_TX_CALC_FREQS.length; i++ ) {
            // Worked example: 169172000 is found at index 2 and gives 169046875, while 150000000
            // matches nothing and gives -1. The length check keeps a shorter idle table from
            // causing an index error.
            if ( ( SPECIAL_TX_CALC_FREQS[ i ] == iTxFreq )
                && ( SPECIAL_IDLE_CALC_FREQS.length > i ) ) {

                iFreq = SPECIAL_IDLE_CALC_FREQS[ i ];
                // The first match wins, so if a value appeared twice in the transmit table, the
                // later pairing would never be used.
                break;
            }
        }
        return ( iFreq );
    }

    /**
     * Performs a linear scan with exact integer equality over the base-class table and returns
     * true at the first match. The method reads only static data.
     */
    public boolean isSplinterFreqMMG(int iFreq){
        boolean bIsSplinterFreqMMG = false;
        for (int i = 0; i < BrConstants.SPLINTER_FREQUENCIES_CONVBR_3600.length; i++){
            if (BrConstants.SPLINTER_FREQUENCIES_CONVBR_3600[i]==iFreq){
                bIsSplinterFreqMMG = true;
                break;
            }
        }
        return bIsSplinterFreqMMG;
    }
}
