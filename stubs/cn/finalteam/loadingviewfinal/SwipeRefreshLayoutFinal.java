// Stand-in for cn.finalteam.loadingviewfinal.SwipeRefreshLayoutFinal (LoadingViewFinal library,
// not served by any registry): a SwipeRefreshLayout whose onRefreshComplete() ends the refresh.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {

    public SwipeRefreshLayoutFinal(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
