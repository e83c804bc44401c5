/*
 * Robolectric tests of the saved-creations screen. They write files into external storage, start
 * AlbumActivity and check which files it keeps, the grid with its ad slot, the tap into
 * SaveVideoActivity and the message for an empty folder. Intents fired by taps are read back
 * through TestSupport.next.
 */
package draletor.videostatuseditor.lovestatus;

import static draletor.videostatuseditor.lovestatus.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    /** A file of the given size in the app-named folder of external storage, where creations are saved. */
    public static String saved(String name, int size) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "Love Status");
        folder.mkdirs();
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }

    @Test
    public void bigMp4FilesFillTheGridWithAnAdSlotBeforeEveryThird() throws IOException {
        // Only these four are expected: .mp4 files larger than 1024 bytes. So 1025 bytes passes,
        // while small.mp4 at exactly 1024 does not.
        List<String> kept = Arrays.asList(saved("a.mp4", 2000), saved("b.mp4", 1025), saved("c.mp4", 4000), saved("d.mp4", 3000));
        saved("small.mp4", 1024);
        // A non-mp4 file and a folder named like an mp4 must both be skipped too.
        saved("notes.txt", 5000);
        new File(Environment.getExternalStorageDirectory(), "Love Status/folder.mp4").mkdirs();
        AlbumActivity album = Robolectric.setupActivity(AlbumActivity.class);
        // Four files plus one null ad slot make five grid items, with the slot at index 3, after
        // three files.
        assertEquals(5, album.gridItems.size());
        assertNull(album.gridItems.get(3));
        // Compared as sets because the order in which files are listed is not asserted.
        assertEquals(new HashSet<>(kept), new HashSet<>(album.albumFiles));
        // The whole window at phone size shows the files and the ad slot before the third.
        List<String> grid = new ArrayList<>();
        for (String item : album.gridItems) grid.add(item == null ? "Advertisement" : new File(item).getName());
        // The rendered texts must contain the grid's names in order, with "Advertisement" standing
        // for the null slot.
        assertTrue(Collections.indexOfSubList(TestSupport.texts(TestSupport.layout(album.getWindow().getDecorView())), grid) >= 0);
        album.videoListView.getChildAt(0).performClick();
        Intent intent = next();
        assertEquals(SaveVideoActivity.class.getName(), intent.getComponent().getClassName());
        // Index 0 holds a file, so tapping the first child sends its path as the "videourl" extra.
        assertEquals(album.gridItems.get(0), intent.getStringExtra("videourl"));
        album.findViewById(R.id.back).performClick();
        assertTrue(album.isFinishing());
    }

    @Test
    public void noCreationsSaySo() {
        AlbumActivity album = Robolectric.setupActivity(AlbumActivity.class);
        // With no saved files, the screen shows a toast and never sets an adapter on the list.
        assertEquals("No Any Creation Found.", ShadowToast.getTextOfLatestToast());
        assertNull(album.videoListView.getAdapter());
    }
}
