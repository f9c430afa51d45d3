/*
 * Wraps a pull-to-refresh list in a layout that also holds loading, empty and failure panels, all
 * looked up from my_recycler_view while the view is built. setStatus shows exactly one of the four
 * panels and, for every state except LOADING, ends both the pull-to-refresh and the load-more
 * indicators. Callers plug in the adapter, listeners and optional custom panel content through
 * pass-through setters, each relying on the fields that the constructor's initView call fills.
 */
package com.belrivan.library.xqopenlibrary.customViews;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.RecyclerViewFinal;
import cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal;

import com.belrivan.library.xqopenlibrary.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyRecyclerView extends AutoRelativeLayout {

    /**
     * Each value maps to one panel that setStatus makes visible.
     */
    public enum Status {
        LOADING, FAILURE, EMPTY, SUCCESS
    }

    /**
     * Exactly one of these four is VISIBLE after any setStatus call; before the first call their
     * visibility is whatever the layout declares.
     */
    private AutoRelativeLayout loadingLayout;
    private AutoRelativeLayout itemsLayout;
    private AutoRelativeLayout emptyLayout;
    private AutoRelativeLayout failureLayout;

    private SwipeRefreshLayoutFinal swipeRefreshLayout;
    private RecyclerViewFinal recyclerView;
    /**
     * The containers receive caller-supplied views; the default views are the layout's built-in
     * content, hidden once a custom view is added.
     */
    private RelativeLayout emptyContainer;
    private RelativeLayout loadingContainer;
    private RelativeLayout failureContainer;

    private View defaultEmptyView;
    private View defaultLoadingView;
    private View defaultFailureView;

    protected Context context;


    public MyRecyclerView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    /**
     * Called by every constructor; inflating with this as root attaches the layout's children
     * directly, so the following findViewById calls search them. A layout whose ids or view types
     * differ makes these casts fail.
     */
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.my_recycler_view, this);
        emptyContainer = (RelativeLayout) findViewById(R.id.my_recycler_view_my_empty_view);
        defaultEmptyView = findViewById(R.id.my_recycler_view_default_empty_view);

        loadingContainer = (RelativeLayout) findViewById(R.id.my_recycler_view_my_loading_view);
        defaultLoadingView = findViewById(R.id.my_recycler_view_default_loading_view);

        failureContainer = (RelativeLayout) findViewById(R.id.my_recycler_view_my_failure_view);
        defaultFailureView = findViewById(R.id.my_recycler_view_default_failure_view);

        itemsLayout = (AutoRelativeLayout) findViewById(R.id.arl_my_recycler_view_items);
        loadingLayout = (AutoRelativeLayout) findViewById(R.id.arl_my_recycler_view_loading);
        emptyLayout = (AutoRelativeLayout) findViewById(R.id.arl_my_recycler_view_empty);
        failureLayout = (AutoRelativeLayout) findViewById(R.id.arl_my_recycler_view_load_failure);

        recyclerView = (RecyclerViewFinal) findViewById(R.id.rv_my_recycler_view_items);
        swipeRefreshLayout = (SwipeRefreshLayoutFinal) findViewById(R.id.srlf_my_recycler_view_items);
        this.context = context;
    }

    public void setAdapter(RecyclerView.Adapter adapter, Context context) {
        recyclerView.setAdapter(adapter);
        // A new vertical LinearLayoutManager is installed on every call, built from the context
        // argument rather than the stored one.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public RecyclerViewFinal getRvItems(){
        return recyclerView;
    }

    /**
     * False turns off the pull gesture by disabling the refresh layout itself.
     */
    public void setCanRefresh(boolean canRefresh) {
        swipeRefreshLayout.setEnabled(canRefresh);
    }

    public void setLoadMore(boolean loadMore) {
        recyclerView.setHasLoadMore(loadMore);
    }

    /**
     * Null is ignored. Each call adds one more child to the container without removing earlier
     * ones, so repeated calls leave several views in it.
     */
    public void setMyEmptyView(View view) {
        if (view != null) {
            defaultEmptyView.setVisibility(GONE);
            emptyContainer.setVisibility(VISIBLE);
            emptyContainer.addView(view);
        }
    }

    public void setMyFailureView(View view) {
        if (view != null) {
            defaultFailureView.setVisibility(GONE);
            failureContainer.setVisibility(VISIBLE);
            failureContainer.addView(view);
        }
    }

    public void setMyLoadingView(View view) {
        if (view != null) {
            defaultLoadingView.setVisibility(GONE);
            loadingContainer.setVisibility(VISIBLE);
            loadingContainer.addView(view);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public void setStatus(Status status) {
        switch (status) {
            // LOADING alone leaves any running refresh or load-more indicator untouched.
            case LOADING:
                itemsLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                emptyLayout.setVisibility(GONE);
                failureLayout.setVisibility(GONE);
                break;
            case FAILURE:
                itemsLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                emptyLayout.setVisibility(GONE);
                failureLayout.setVisibility(VISIBLE);
                // FAILURE, EMPTY and SUCCESS all end both indicators after switching panels, so a
                // refresh or load-more is closed whatever the outcome.
                swipeRefreshLayout.onRefreshComplete();
                recyclerView.onLoadMoreComplete();
                break;
            case EMPTY:
                itemsLayout.setVisibility(GONE);
                loadingLayout.setVisibility(GONE);
                emptyLayout.setVisibility(VISIBLE);
                failureLayout.setVisibility(GONE);
                swipeRefreshLayout.onRefreshComplete();
                recyclerView.onLoadMoreComplete();
                break;
            case SUCCESS:
                // SUCCESS is the only state that shows the list itself.
                itemsLayout.setVisibility(VISIBLE);
                loadingLayout.setVisibility(GONE);
                emptyLayout.setVisibility(GONE);
                failureLayout.setVisibility(GONE);
                swipeRefreshLayout.onRefreshComplete();
                recyclerView.onLoadMoreComplete();
                break;
        }
    }
}
