/*
 * Shows a share button. The link is built at tap time from getPackageName, so it follows the
 * application id of the running build.
 */
package draletor.videostatuseditor.lovestatus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sends the app's store link through a chooser.
 */
public class SwShare_Win extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_win);
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                // The chooser asks for the target app every time, even when a default app for
                // ACTION_SEND exists.
                startActivity(Intent.createChooser(sendIntent, "Share App..."));
            }
        });
    }
}
