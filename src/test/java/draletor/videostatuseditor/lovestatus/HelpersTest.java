/*
 * Exercises small helpers on their own under Robolectric: the interstitial wrapper, the listeners
 * that move from an ad to the next screen, the scroll listener that pages in more items, the
 * full-screen tutorial player and the share screen. Started activities are read back one at a time
 * with next(). Wherever a result arrives later, the main looper is run with idleUntil.
 */
package draletor.videostatuseditor.lovestatus;

import static draletor.videostatuseditor.lovestatus.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @BeforeClass
    public static void backend() throws Exception {
        TestSupport.startBackend();
    }

    @Test
    public void interstitialWithoutAdOpensThePreviewAtOnce() {
        // Records which listener callbacks fire, in order.
        List<String> heard = new ArrayList<>();
        SwInterstialListner listener = new SwInterstialListner() {
            @Override
            public void onAdCloseClick() {
                heard.add("close");
            }

            @Override
            public void onAdFailedClick() {
                heard.add("failed");
            }
        };
        // The wrapper needs a live activity, and the share screen serves as one here.
        Base_am_interstial_new interstitial = new Base_am_interstial_new(Robolectric.setupActivity(SwShare_Win.class));
        // A condition that is already true still runs the main looper once, letting work queued by
        // the new activity finish.
        TestSupport.idleUntil(() -> true);
        // With no ad loaded, the preview starts at once and neither callback is called.
        interstitial.ShowInterstial(listener);
        assertEquals(SwPreviewVideo_Activity.class.getName(), next().getComponent().getClassName());
        assertTrue(heard.isEmpty());
        // With an ad shown, its failure reaches the listener instead, and the ad is spent.
        interstitial.adLoaded = true;
        interstitial.ShowInterstial(listener);
        // An ad marked as loaded takes the other branch, so no activity starts.
        assertNull(next());
        // Loading again here ends in failure. The wrapper passes it on as onAdFailedClick and then
        // marks the ad as no longer loaded.
        interstitial.interstitialAd.loadAd(new AdRequest.Builder().build());
        TestSupport.idleUntil(() -> !heard.isEmpty());
        assertEquals(List.of("failed"), heard);
        assertFalse(interstitial.adLoaded);
    }

    @Test
    public void homeAndShareListenersOpenTheirScreens() {
        HomeAdListener home = new HomeAdListener();
        // login returns the tutorial, which the listener uses to start the next screen and finish
        // itself.
        home.activity = TestSupport.login();
        home.onAdClosed();
        assertEquals(SwagMainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(home.activity.isFinishing());
        // The share listener likewise starts the share screen from the activity it holds.
        ShareListener share = new ShareListener();
        share.activity = Robolectric.setupActivity(SwagMainActivity.class);
        share.callback("");
        assertEquals(SwShare_Win.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void paginationAsksForMoreOnlyOnceTheEndIsVisible() {
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        // Forty items of 400 pixels in two columns make twenty rows, 8000 pixels in all, against a
        // 1920-pixel screen.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        grid.setLayoutManager(layoutManager);
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = new View(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return 40;
            }
        });
        int[] loads = new int[1];
        // Loading and last page are fixed at false, so only the scroll position decides whether
        // loadMoreItems runs.
        PaginationScrollListener listener = new PaginationScrollListener(layoutManager) {
            @Override
            public void loadMoreItems() {
                loads[0]++;
            }

            @Override
            public int getTotalPageCount() {
                return 2;
            }

            @Override
            public boolean isLastPage() {
                return false;
            }

            @Override
            public boolean isLoading() {
                return false;
            }
        };
        grid.addOnScrollListener(listener);
        // The grid needs a size and laid-out children before a scroll can move it.
        TestSupport.layout(grid);
        // Scrolling by one row leaves the last item far out of view, so nothing loads.
        grid.scrollBy(0, 400);
        assertEquals(0, loads[0]);
        // The 16000-pixel scroll stops at the end of the 8000-pixel content. The last items come
        // into view, and exactly one load is asked for.
        grid.scrollBy(0, 40 * 400);
        assertEquals(1, loads[0]);
    }

    @Test
    public void tutorialVideoStreamsFromTheBackendAndShareSendsTheStoreLink() throws Exception {
        TestSupport.login();
        FullScreenVideoActivity player = Robolectric.setupActivity(FullScreenVideoActivity.class);
        String video = shadowOf(player.videoView).getVideoURIString();
        // The player streams from the backend's media URL plus the tutorial's upload path.
        assertEquals(TestSupport.backend.mediaUrl() + "uploads/u01/v03/21/tutorial.mp4", video);
        // Opening the URL checks that the backend really serves that file.
        assertEquals(200, ((HttpURLConnection) new URL(video).openConnection()).getResponseCode());
        SwShare_Win share = Robolectric.setupActivity(SwShare_Win.class);
        share.findViewById(R.id.btn_share).performClick();
        Intent chooser = next();
        // The share button wraps a send intent in a chooser, and the store link is the inner
        // intent's text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=draletor.videostatuseditor.lovestatus",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }
}
