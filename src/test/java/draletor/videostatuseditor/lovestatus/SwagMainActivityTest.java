/*
 * Checks the video list screen, opened with a category id and title, as it pages its videos in
 * from the shared backend. loaded logs in, drains the login's started intent, opens the screen and
 * waits until the adapter exists. Tests then read the list, the next-page marker and the backend's
 * request log. The grid asks for the next page as soon as its end is in view, so waiting for
 * nextPage to become 0 waits until the last page has arrived. Tests that edit the backend's
 * dialogue entry restore it in a finally block, since later tests share that data.
 */
package draletor.videostatuseditor.lovestatus;

import static draletor.videostatuseditor.lovestatus.TestSupport.idleUntil;
import static draletor.videostatuseditor.lovestatus.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class SwagMainActivityTest {
    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    /**
     * Both extras are put as given; a null id and title open the screen for all videos.
     */
    private static SwagMainActivity open(String id, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwagMainActivity.class).putExtra("id", id).putExtra("title", title);
        return Robolectric.buildActivity(SwagMainActivity.class, intent).setup().get();
    }

    /**
     * The adapter is created only when the first page arrives, so its presence means the list has
     * data.
     */
    private static SwagMainActivity loaded(String id, String title) {
        TestSupport.login();
        next();
        SwagMainActivity activity = open(id, title);
        idleUntil(() -> activity.videoAdapter != null);
        return activity;
    }

    /**
     * Picks the showing dialog that has a rate button, which tells the update dialog apart from
     * any other dialog, and returns null when none shows.
     */
    private static Dialog updateDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.rate) != null) return dialog;
        }
        return null;
    }

    @Test
    public void categoryVideosPageInWithAnAdSlotBeforeEveryFifth() {
        SwagMainActivity activity = loaded("1", "Love");
        assertEquals("Love", activity.txtCatTitle.getText().toString());
        // The videos sit in a two-column staggered grid.
        assertEquals(2, ((StaggeredGridLayoutManager) activity.all_videos.getLayoutManager()).getSpanCount());
        // The whole window at phone size: the videos and their ad slot, and the banner's placeholder text below them.
        List<String> shown = TestSupport.texts(TestSupport.layout(activity.getWindow().getDecorView()));
        assertTrue(shown.containsAll(List.of("Love", "Love Status 1", "Love Status 5")));
        assertTrue(shown.indexOf("Advertisement") > shown.indexOf("Love Status 5"));
        assertEquals("Advertisement", shown.get(shown.size() - 1));
        // The grid's end is in sight at once, so the second and last page follows: 6 + 2 videos and one ad slot.
        idleUntil(() -> "0".equals(activity.nextPage));
        // Nine entries: videos 101 to 105, a null ad slot at index 5, video 106, then the second
        // page's two videos.
        assertEquals(9, activity.videoList.size());
        assertNull(activity.videoList.get(5));
        assertEquals("106", activity.videoList.get(6).getId());
        // The second request asks for page 2, sends the ids already shown with a bar closing each
        // page, and keeps the category id.
        assertEquals("2", TestSupport.last("/api/videos").form.get("page"));
        assertEquals("101,102,103,104,105,106|", TestSupport.last("/api/videos").form.get("ids"));
        assertEquals("1", TestSupport.last("/api/videos").form.get("category_id"));
        // Once nextPage is 0, no further request goes out, however far the grid is scrolled.
        int requests = TestSupport.backend.requests.size();
        TestSupport.layout(activity.all_videos);
        activity.all_videos.scrollBy(0, 5000);
        idleUntil(() -> true);
        assertEquals(requests, TestSupport.backend.requests.size());
    }

    @Test
    public void tappedVideoPlaysInThePreview() {
        SwagMainActivity activity = loaded("2", "Sad");
        // Child 1 is the category's second video, and its click starts the preview with that
        // video's data.
        TestSupport.layout(activity.all_videos).getChildAt(1).performClick();
        Intent preview = next();
        assertEquals(SwPreviewVideo_Activity.class.getName(), preview.getComponent().getClassName());
        SwPreviewVideo_Activity player = Robolectric.buildActivity(SwPreviewVideo_Activity.class, preview).setup().get();
        // The preview plays the backend's media URL plus the clip's path and shows the video's
        // title.
        assertEquals(TestSupport.backend.mediaUrl() + "uploads/u01/v03/21/clip.mp4", shadowOf(player.videoView).getVideoURIString());
        assertTrue(TestSupport.texts(player.getWindow().getDecorView()).contains("Sad Status 2"));
    }

    @Test
    public void failureShowsNoData() {
        // Without a login there is no token, so the request fails; the screen then hides the grid
        // and shows the no-data view.
        TestSupport.fetched();
        SwagMainActivity activity = open("1", "Love");
        idleUntil(() -> activity.no_data.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.all_videos.getVisibility());
    }

    @Test
    public void allVideosPageInSendingEveryIdSoFar() {
        // A null id and title load the list of all videos.
        SwagMainActivity activity = loaded(null, null);
        List<String> events = new ArrayList<>();
        // Records ranged notifications so the test can see how each page reaches the grid.
        activity.videoAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count) {
                events.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start + "+" + count);
            }
        });
        // Each pass scrolls far past the end to ask for the next page, then waits until the list
        // grows. The loop stops when the backend reports no next page.
        while (!"0".equals(activity.nextPage)) {
            int size = activity.videoList.size();
            TestSupport.layout(activity.all_videos).scrollBy(0, 20000);
            idleUntil(() -> activity.videoList.size() > size);
        }
        // The last request sent the ids of both earlier pages, six per page, each page closed by a
        // bar.
        assertEquals("101,102,103,104,105,106|107,108,109,110,111,112|", TestSupport.last("/api/videos").form.get("ids"));
        // Sixteen entries in all: the last page adds two after the fourteen already there.
        assertEquals(14 + 2, activity.videoList.size());
        // A page is added to the grid as new rows after the old ones.
        assertEquals("inserted 14+2", events.get(events.size() - 1));
        // No ranged change notification ever fires; pages are only inserted.
        assertTrue(events.stream().allMatch(event -> event.startsWith("inserted")));
    }

    @Test
    public void anEarlierScreenKeepsItsOwnViewsAndCategory() {
        TestSupport.login();
        next();
        SwagMainActivity[] screens = new SwagMainActivity[2];
        // Holding the request log's lock keeps the backend from answering until both screens exist.
        synchronized (TestSupport.backend.requests) {
            screens[0] = open("1", "Love");
            screens[1] = open("2", "Sad");
        }
        SwagMainActivity love = screens[0];
        idleUntil(() -> love.videoAdapter != null && screens[1].videoAdapter != null);
        // The grid found in the first screen's own view tree still holds that screen's adapter,
        // not the second screen's.
        RecyclerView grid = love.findViewById(R.id.all_videos);
        assertEquals(love.videoAdapter, grid.getAdapter());
        TestSupport.layout(grid);
        idleUntil(() -> "0".equals(love.nextPage));
        // The entry after the second page arrives still has a Love title, so the second screen's
        // category did not leak in.
        assertEquals("Love Status 7", love.videoList.get(8).getTitle());
    }

    @Test
    public void bannerPlaceholderGiftDialogAndBlankImage() {
        SwagMainActivity activity = loaded("2", "Sad");
        // The banner's placeholder text shows.
        assertEquals(View.VISIBLE, activity.advertiseText.getVisibility());
        // The screen writes a blank image into its cache directory, and the file is not empty.
        assertTrue(new File(activity.getCacheDir(), "blankimage.jpg").length() > 0);
        activity.giftButton.performClick();
        idleUntil(() -> activity.giftDialog.isShowing());
        // The gift dialog lists the same ads as the category screen does, skipping the first two.
        List<String> gifts = TestSupport.texts(TestSupport.layout(activity.giftDialog.findViewById(R.id.addlist)));
        assertEquals(List.of("Install", "Ad Three", "Third sample ad", "Install", "Ad Four", "Fourth sample ad", "Install", "Ad Five", "Fifth sample ad"), gifts);
        // The more button finishes the screen.
        activity.moreButton.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateDialogShowsForAnotherVersionAndMustHidesClose() {
        // The first dialogue entry of the backend data, edited in place below and restored in
        // finally.
        JsonObject entry = TestSupport.backend.data.getAsJsonArray("dialogue").get(0).getAsJsonObject();
        loaded("3", "Romantic");
        Dialog dialog = updateDialog();
        assertNotNull(dialog);
        // By default the update dialog shows with its yes button visible, and rate opens the
        // entry's store page.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.yes).getVisibility());
        dialog.findViewById(R.id.rate).performClick();
        assertEquals("https://store.example/app/lovestatus", next().getDataString());
        try {
            // Setting must to true hides the yes button.
            entry.addProperty("must", "true");
            // reset clears the dialogs recorded so far, so updateDialog sees only those of the
            // next screen.
            ShadowDialog.reset();
            loaded("3", "Romantic");
            assertEquals(View.GONE, updateDialog().findViewById(R.id.yes).getVisibility());
            // A version name of 1.0 shows no update dialog, while 2.0 did.
            entry.addProperty("newversionname", "1.0");
            ShadowDialog.reset();
            loaded("3", "Romantic");
            assertNull(updateDialog());
            entry.addProperty("newversionname", "2.0");
            // A type other than update, here notice, shows no update dialog either.
            entry.addProperty("type", "notice");
            ShadowDialog.reset();
            loaded("3", "Romantic");
            assertNull(updateDialog());
        } finally {
            // Restores the entry's defaults for the other tests that share the backend.
            entry.addProperty("must", "false");
            entry.addProperty("newversionname", "2.0");
            entry.addProperty("type", "update");
        }
    }
}
