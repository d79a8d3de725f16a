/*
 * Wraps SwipeRefreshLayout so that a pull or autoRefresh calls the handler's refresh, and reaching
 * the end of the list calls loadMore. Two flags guard load more. loadMore is turned off by the
 * owner when there are no more pages and turned back on by refresh. loading is set when loadMore
 * fires and is cleared by any setRefreshing call.
 */
package tools.lin.com.toolaggregate.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh around a RecyclerView, with load more when the list is scrolled to its end.
 * setRefreshing(false) ends either; setLoadMore(false) stops load more until the next refresh.
 */
public class SuperRefreshLayout extends SwipeRefreshLayout {
    private OnRefreshHandler onRefreshHandler;
    private boolean loadMore = true;
    private boolean loading = false;

    public SuperRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this::refresh);
    }

    public void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Fires once the list is not empty and can no longer scroll down, with no refresh
                // or earlier load still running.
                if (onRefreshHandler != null && loadMore && !loading && !isRefreshing()
                        && adapter.getItemCount() > 0 && !view.canScrollVertically(1)) {
                    loading = true;
                    onRefreshHandler.loadMore();
                }
            }
        });
    }

    public void setOnRefreshHandler(OnRefreshHandler onRefreshHandler) {
        this.onRefreshHandler = onRefreshHandler;
    }

    public void autoRefresh() {
        // Setting the spinner from code does not notify the refresh listener, so refresh is called
        // directly.
        setRefreshing(true);
        refresh();
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        loading = false;
    }

    private void refresh() {
        // Every refresh allows load more again.
        loadMore = true;
        if (onRefreshHandler != null) {
            onRefreshHandler.refresh();
        }
    }

    public interface OnRefreshHandler {
        void refresh();

        default void loadMore() {
        }
    }
}
