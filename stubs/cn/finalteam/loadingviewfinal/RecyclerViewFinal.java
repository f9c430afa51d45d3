// Stand-in for cn.finalteam.loadingviewfinal.RecyclerViewFinal (LoadingViewFinal library, not
// served by any registry): a RecyclerView that asks its OnLoadMoreListener for the next page once
// its last item is shown, while it has more to load, and asks again only after
// onLoadMoreComplete().
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewFinal extends RecyclerView {

    private OnLoadMoreListener onLoadMoreListener;
    private boolean hasLoadMore;
    private boolean loadingMore;

    public RecyclerViewFinal(Context context) {
        super(context);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
    }

    /**
     * RecyclerView calls this after each scroll, and after a layout that changes the shown range.
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (hasLoadMore && !loadingMore && onLoadMoreListener != null && isAtEnd()) {
            loadingMore = true;
            onLoadMoreListener.loadMore();
        }
    }

    private boolean isAtEnd() {
        Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return false;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition()
                    >= adapter.getItemCount() - 1;
        }
        return !canScrollVertically(1);
    }
}
