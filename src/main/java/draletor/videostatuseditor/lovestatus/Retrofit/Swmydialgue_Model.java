package draletor.videostatuseditor.lovestatus.Retrofit;

/**
 * One entry of the dialogue response, parsed by Gson with each JSON key mapped to the field of the
 * same name. All eight values stay strings, and the getters return them unchanged.
 */
public class Swmydialgue_Model {
    public String icon_app, name, des, packag, must, what, newversionname, type;

    public String geticon_app() { return icon_app; }

    public String getname() { return name; }

    public String getdes() { return des; }

    public String getpackag() { return packag; }

    public String getmust() { return must; }

    public String getwhat() { return what; }

    public String getnewversionname() { return newversionname; }

    public String gettype() { return type; }
}
