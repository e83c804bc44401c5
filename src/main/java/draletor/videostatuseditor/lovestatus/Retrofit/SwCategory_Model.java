/*
 * One category parsed by Gson: its id, display name and image file name.
 */
package draletor.videostatuseditor.lovestatus.Retrofit;

public class SwCategory_Model {
    public String id, name, image;

    public String getId() { return id; }

    public String getName() { return name; }

    public String getImage() { return image; }
}
