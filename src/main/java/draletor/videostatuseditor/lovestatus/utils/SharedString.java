package draletor.videostatuseditor.lovestatus.utils;

/**
 * Preference keys of the remote-config values: the AES key and the two encrypted URLs.
 */
public class SharedString {
    public static final String MYGST_KEY = "mygst_key";
    public static final String MYGST_APIV = "mygst_apiv";
    public static final String MYGST_APIB = "mygst_apib";
}
