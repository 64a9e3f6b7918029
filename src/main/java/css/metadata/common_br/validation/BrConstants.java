package css.metadata.common_br.validation;

/**
 * Values shared by the base radio validation code.
 */
public class BrConstants {

    /**
     * Frequencies in Hz of the 800 MHz splinter channels, which lie 12.5 kHz off the 25 kHz raster.
     */
    public static final int[] SPLINTER_FREQUENCIES_CONVBR_3600 = { 806012500, 806037500, 806062500, 851012500,
            851037500, 851062500 };
}
