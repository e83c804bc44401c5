/*
 * Gson wrapper for the category response; getReportData returns its data list.
 */
package draletor.videostatuseditor.lovestatus.Retrofit;

import java.util.ArrayList;

public class SWCategory_Img {
    public ArrayList<SwCategory_Model> data;

    public ArrayList<SwCategory_Model> getReportData() { return data; }
}
