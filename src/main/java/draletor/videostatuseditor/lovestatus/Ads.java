/*
 * Holds a set of ad unit identifiers and related settings as plain strings, one field per network
 * and ad format. Each field has a getter and setter that read or write it unchanged. Nothing here
 * validates, parses or supplies defaults, so every field stays null until set.
 */
package draletor.videostatuseditor.lovestatus;

public class Ads {

    /**
     * The fields are public, so callers may skip the accessors; both routes read and write the
     * same value.
     */
    public String baseUrl;
    public String gooleAppId;
    public String gooleBanner;

    public String facebookBanner;
    public String facebookInterstitial;
    public String facebookNativeAd;


    public String gooleRewardAd;

    public String gooleInterstitial;

    /**
     * isActiveAd is a String, not a boolean, and shares a declaration with gooleNativeAd; any
     * on/off meaning depends on how callers compare its text.
     */
    public String gooleNativeAd,isActiveAd;

    public String facebookRewardAd;

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getGooleAppId() {
        return gooleAppId;
    }

    public void setGooleAppId(String gooleAppId) {
        this.gooleAppId = gooleAppId;
    }

    public String getGooleBanner() {
        return gooleBanner;
    }

    public void setGooleBanner(String gooleBanner) {
        this.gooleBanner = gooleBanner;
    }

    public String getFacebookBanner() {
        return facebookBanner;
    }

    public void setFacebookBanner(String facebookBanner) {
        this.facebookBanner = facebookBanner;
    }

    public String getFacebookInterstitial() {
        return facebookInterstitial;
    }

    public void setFacebookInterstitial(String facebookInterstitial) {
        this.facebookInterstitial = facebookInterstitial;
    }

    public String getFacebookNativeAd() {
        return facebookNativeAd;
    }

    public void setFacebookNativeAd(String facebookNativeAd) {
        this.facebookNativeAd = facebookNativeAd;
    }

    public String getGooleRewardAd() {
        return gooleRewardAd;
    }

    public void setGooleRewardAd(String gooleRewardAd) {
        this.gooleRewardAd = gooleRewardAd;
    }


    public String getFacebookRewardAd() {
        return facebookRewardAd;
    }

    public void setFacebookRewardAd(String facebookRewardAd) {
        this.facebookRewardAd = facebookRewardAd;
    }

    public void setGooleInterstitial(String gooleInterstitial) {
        this.gooleInterstitial = gooleInterstitial;
    }

    public String getGooleInterstitial() {
        return gooleInterstitial;
    }

    public void setGooleNativeAd(String gooleNativeAd) {
        this.gooleNativeAd = gooleNativeAd;
    }

    public String getGooleNativeAd() {
        return gooleNativeAd;
    }

    /**
     * Returns the raw text with no conversion to a flag, or null if it was never set.
     */
    public String getIsActiveAd() {
        return isActiveAd;
    }

    public void setIsActiveAd(String isActiveAd) {
        this.isActiveAd = isActiveAd;
    }
}
