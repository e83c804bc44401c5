/*
 * One entry of the ads response, its four string fields read by name from the JSON through Gson.
 */
package draletor.videostatuseditor.lovestatus.Retrofit;

public class Swhomeadd_Model {
    public String adtitle, addes, adsicon, adsurl;

    public String getAdtitle() { return adtitle; }

    public String getAddes() { return addes; }

    public String getAdsicon() { return adsicon; }

    public String getAdsurl() { return adsurl; }
}
