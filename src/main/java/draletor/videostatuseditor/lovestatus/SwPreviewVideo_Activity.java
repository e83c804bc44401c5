/*
 * Shows one video's title and plays it from the media URL. The model comes from a static field
 * that SwVideo_Adapter sets before starting this screen.
 */
package draletor.videostatuseditor.lovestatus;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import draletor.videostatuseditor.lovestatus.Retrofit.SwVideo_Model;
import draletor.videostatuseditor.lovestatus.download.Utils;

/**
 * Plays the video that was last tapped in SwVideo_Adapter, from the media URL.
 */
public class SwPreviewVideo_Activity extends AppCompatActivity {
    /**
     * Shared static state. It must be set before the activity starts, and it is held only in
     * memory, so a new process finds it null.
     */
    public static SwVideo_Model video;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        videoView = findViewById(R.id.vv);
        TextView title = findViewById(R.id.tv_title);
        // With no video set, the screen stays blank instead of failing.
        if (video != null) {
            title.setText(video.getTitle());
            videoView.setVideoURI(Uri.parse(Utils.media(Utils.BaseV03, video.getVideo())));
            videoView.start();
        }
    }
}
