package draletor.videostatuseditor.lovestatus.Retrofit;

import java.util.ArrayList;

/**
 * Gson wrapper for the dialogue response; getReportData returns its data list.
 */
public class Swmydialgue_Img {
    public ArrayList<Swmydialgue_Model> data;

    public ArrayList<Swmydialgue_Model> getReportData() { return data; }
}
