package css.metadata.common_br.validation;

import css.core.util.popup.ErrorPopup;

/**
 * Helpers shared by the base radio validators.
 */
public final class BrUtils {

    private BrUtils() {
    }

    /**
     * Tells the user why a write is refused when the required power supply type conflicts with the
     * one the device reports.
     */
    public static void handlePowerSupplyTypeReqOnWrite(ErrorPopup errPopup) {
        // This only shows the message. Stopping the write is up to the caller that found the
        // conflict.
        errPopup.display("The required Power Supply Type conflicts with the Power Supply Type detected on the device."
                + "\nPlease review the Power Supply Type and retry the write operation.");
    }
}
