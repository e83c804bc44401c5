/*
 * One video entry parsed by Gson. thumb and video are file names that Utils.media appends to the
 * media URL.
 */
package draletor.videostatuseditor.lovestatus.Retrofit;

public class SwVideo_Model {
    public String id, title, thumb, video;

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getThumb() { return thumb; }

    public String getVideo() { return video; }
}
