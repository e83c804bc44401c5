/*
 * Gson wrapper for the ads response, whose data list holds Swhomeadd_Model entries.
 */
package draletor.videostatuseditor.lovestatus.Retrofit;

import java.util.ArrayList;

public class add_home_Resp {
    public ArrayList<Swhomeadd_Model> data;

    public ArrayList<Swhomeadd_Model> getData() { return data; }
}
