// Stand-in for cn.finalteam.loadingviewfinal.OnLoadMoreListener (LoadingViewFinal library, not
// served by any registry): told by RecyclerViewFinal to load the next page.
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {

    void loadMore();
}
