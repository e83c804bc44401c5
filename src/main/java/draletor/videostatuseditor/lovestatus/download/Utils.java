package draletor.videostatuseditor.lovestatus.download;

import draletor.videostatuseditor.lovestatus.utils.SharedUtils;

/**
 * App id and secret sent to the backend, the preference keys of the login result, and the media URL that
 * App.getApiBaseUrl decrypts.
 */
public class Utils {
    public static final String appId = "21";
    public static final String SecretKey = "swag-local-secret-2026";
    public static final String Access_Token = "access_token";
    public static final String Mainbase = "mainbase";
    public static final String BaseU01 = "base01";
    public static final String BaseC02 = "base02";
    public static final String BaseV03 = "base03";
    public static final String BaseA04 = "base04";
    public static String imagevideourl;

    /**
     * URL of a media file: imagevideourl followed by the stored parts Mainbase, BaseU01, the given part and appId,
     * as homeAdd_Adapter builds it for the ad icons.
     */
    public static String media(String base, String file) {
        return imagevideourl + SharedUtils.getPref(Mainbase) + "/" + SharedUtils.getPref(BaseU01) + "/" + SharedUtils.getPref(base) + "/" + appId + "/" + file;
    }
}
