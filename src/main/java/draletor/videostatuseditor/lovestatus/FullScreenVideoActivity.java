/*
 * Opens one fixed video full screen. The window is switched to full screen before the layout is
 * set, then the VideoView is pointed at the tutorial file's media URL and started.
 */
package draletor.videostatuseditor.lovestatus;

import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import draletor.videostatuseditor.lovestatus.download.Utils;

/**
 * Streams the tutorial video full screen from the media URL.
 */
public class FullScreenVideoActivity extends AppCompatActivity {
    public static final String TUTORIAL_VIDEO = "tutorial.mp4";
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fullscreen);
        videoView = findViewById(R.id.vv);
        // Utils.media assembles the URL from stored preference parts. Any part not yet saved reads
        // as an empty string.
        videoView.setVideoURI(Uri.parse(Utils.media(Utils.BaseV03, TUTORIAL_VIDEO)));
        videoView.start();
    }
}
