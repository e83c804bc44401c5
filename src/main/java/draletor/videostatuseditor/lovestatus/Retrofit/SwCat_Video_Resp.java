/*
 * One page of category videos as parsed by Gson, with next_page and ids strings alongside.
 */
package draletor.videostatuseditor.lovestatus.Retrofit;

import java.util.ArrayList;

public class SwCat_Video_Resp {
    public ArrayList<SwVideo_Model> data;
    public String next_page, ids;

    public ArrayList<SwVideo_Model> getData() { return data; }

    public String getNext_page() { return next_page; }

    public String getIds() { return ids; }
}
