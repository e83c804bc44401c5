/*
 * Watches a staggered grid's scrolling and calls loadMoreItems whenever the first visible position
 * plus the visible child count reaches the total item count. Subclasses supply that loading hook
 * along with page-count and state queries, which this class declares but never calls itself.
 */
package draletor.videostatuseditor.lovestatus;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public StaggeredGridLayoutManager layoutManager;

    public PaginationScrollListener(StaggeredGridLayoutManager layoutManager)
    {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount =this.layoutManager.getChildCount();
        int totalItemCount = this.layoutManager.getItemCount();
        // With a null argument the layout manager allocates one entry per span; only the first
        // span's position is used.
        int [] firstVisibleItems = this.layoutManager.findFirstVisibleItemPositions(null);
        if(firstVisibleItems != null && firstVisibleItems.length > 0) {
            pastVisibleItems = firstVisibleItems[0];
        }
        // load the next page once the end of the list is visible
        if ((pastVisibleItems + visibleItemCount >= totalItemCount) && pastVisibleItems >= 0) {
            loadMoreItems();
        }
    }
    public abstract void loadMoreItems();
    public abstract int getTotalPageCount();
    public abstract boolean isLastPage();
    public abstract boolean isLoading();
    /**
     * Keeps the last first-visible position between scroll events; it starts at 0.
     */
    public int pastVisibleItems;
}
