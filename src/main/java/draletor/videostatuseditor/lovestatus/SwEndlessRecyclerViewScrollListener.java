/*
 * Watches scrolling of a staggered grid and calls the subclass's onLoadMore with an incremented
 * page number. The loading flag and previousTotalItemCount together hold back further calls until
 * the adapter's count changes.
 */
package draletor.videostatuseditor.lovestatus;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page once the last visible item of a staggered grid comes within visibleThreshold of the end,
 * and not again until the list has grown.
 */
public abstract class SwEndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    public StaggeredGridLayoutManager layoutManager;
    public int visibleThreshold = 5;
    public int currentPage = 0;
    public int previousTotalItemCount = 0;
    public boolean loading = true;

    public SwEndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // The threshold is counted in rows, e.g. 5 with 2 spans becomes 10 items.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    @Override
    public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
        int lastVisibleItemPosition = 0;
        // Each span reports its own last visible position, so the largest is taken. Passing null
        // lets the manager allocate the array.
        for (int position : layoutManager.findLastVisibleItemPositions(null)) {
            lastVisibleItemPosition = Math.max(lastVisibleItemPosition, position);
        }
        int totalItemCount = layoutManager.getItemCount();
        // A smaller count means the list was reset, so paging restarts at page 0. If the list is
        // now empty, the listener waits for the first load.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Example: 20 items, threshold 10 and last visible position 11 give 21 > 20, so page 1 is
        // requested with 20 as the count.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
