package draletor.videostatuseditor.lovestatus;

/**
 * Told by Base_am_interstial_new when the shown interstitial is closed or fails.
 */
public interface SwInterstialListner {
    void onAdCloseClick();

    void onAdFailedClick();
}
