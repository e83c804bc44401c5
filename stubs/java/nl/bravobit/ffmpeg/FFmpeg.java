// Stand-in for nl.bravobit android-ffmpeg, which no registry here serves: it bundles no ffmpeg binary, so ffmpeg is
// supported when this machine has an ffmpeg executable on its PATH.
package nl.bravobit.ffmpeg;

import android.content.Context;

import java.io.File;

public class FFmpeg {
    private static FFmpeg instance;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    public boolean isSupported() {
        String path = System.getenv("PATH");
        if (path == null) return false;
        for (String dir : path.split(File.pathSeparator)) {
            if (new File(dir, "ffmpeg").canExecute()) return true;
        }
        return false;
    }
}
