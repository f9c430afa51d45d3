/*
 * Lists the user's devices with pull-to-refresh and load-more, fetching pages through
 * GetUserDeviceListHelper. initView builds the list, the adapter and the recycler view, and
 * finishes SplashActivity. The first load runs in onStart, which resets page to 1, so each return
 * to this screen reloads from the start. A successful load appends to or replaces the list and
 * advances page. A response error shows the list already held, and a network error shows the
 * failure view.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.belrivan.library.xqopenlibrary.bases.BaseNetDeviceBean;
import com.belrivan.library.xqopenlibrary.customViews.MyRecyclerView;
import com.belrivan.library.xqopenlibrary.deviceApi.beans.response.GetDevicesListResponseBean;
import com.belrivan.library.xqopenlibrary.managers.AppActivityManager;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.adapters.MyDeviceAdapter;
import com.belrivan.water2.helper.GetUserDeviceListHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MyDeviceActivity extends TitleActivityStyleOne {
    @BindView(R.id.rv_my_device_devices)
    MyRecyclerView rvDevices;

    /**
     * Next page to request: onStart and refresh set it to 1, and every successful load adds one.
     * After the first load succeeds it is 2, so load-more asks for "2".
     */
    private int page = 1;

    private List<BaseNetDeviceBean> devices;
    private MyDeviceAdapter adapter;

    @Override
    protected int getTitleResId() {
        return R.string.my_device;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_device;
    }

    @Override
    protected void initView() {
        super.initView();

        devices = new ArrayList<>();
        adapter = new MyDeviceAdapter(devices, this);
        setupViews();
        // Finishing SplashActivity here takes the splash screen out of the back stack once the
        // device list is shown.
        AppActivityManager.getInstance().finishActivity(SplashActivity.class);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug("  23223  onStart  ");
        // page is reset before every load from onStart, so coming back from another screen, such
        // as ConnectWifiActivity, fetches page 1 again and replaces the list.
        page = 1;
        loadDevices(page, false);
    }

    private void setupViews() {
        rvDevices.setStatus(MyRecyclerView.Status.LOADING);
        rvDevices.setAdapter(adapter, mContext);
        rvDevices.setLoadMore(false);
        rvDevices.setCanRefresh(true);

        rvDevices.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDevices(page, false);
            }
        });

        rvDevices.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadDevices(page, true);
            }
        });
    }

    /**
     * The page parameter shadows the field, and the request sends it as text: page 1 becomes "1".
     */
    private void loadDevices(int page, final boolean fromMore) {
        final GetUserDeviceListHelper.OnGetFromNetListener listener = new GetUserDeviceListHelper.OnGetFromNetListener() {

            @Override
            public void onResponseError() {
                // On a response error the list stays unchanged and is shown again, with the empty
                // view if nothing has been loaded yet.
                LogUtil.debug("");
                adapter.setDevices(devices);
                if (devices == null || devices.size() == 0) {
                    rvDevices.setStatus(MyRecyclerView.Status.EMPTY);
                } else {
                    if (devices.size() >= 1) {
                        rvDevices.setStatus(MyRecyclerView.Status.SUCCESS);
                    }
                }
            }

            @Override
            public void onSuccess(Response<GetDevicesListResponseBean> response) {
                LogUtil.debug("");
                // A load from load-more appends to the list. Any other load replaces it with the
                // response's list. The adapter then shows it, or the empty view for none.
                if (fromMore) {
                    devices.addAll(response.body().getDevices());
                } else {
                    devices = response.body().getDevices();
                }
                adapter.setDevices(devices);
                rvDevices.setStatus(devices == null || devices.size() == 0
                        ? MyRecyclerView.Status.EMPTY : MyRecyclerView.Status.SUCCESS);
                // Load-more is turned on only when hasMore equals "Y" ignoring case; null or any
                // other value turns it off.
                rvDevices.setLoadMore("Y".equalsIgnoreCase(
                        response.body().getHasMore()));
                // The class-qualified name increments the field rather than the parameter that
                // shadows it.
                MyDeviceActivity.this.page++;
            }

            @Override
            public void onNetworkError() {
                // A network error shows the failure view and does not change the list or the page
                // counter.
                rvDevices.setStatus(MyRecyclerView.Status.FAILURE);
                LogUtil.debug("");
            }
        };

        GetUserDeviceListHelper
                .getInstance()
                .getDeviceList(mContext,
                        this,
                        page + "",
                        listener);
    }

    @OnClick(value = {R.id.tv_my_device_add, R.id.tv_my_device_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_device_add:
                // The add view opens ConnectWifiActivity; when the user comes back, onStart
                // reloads the list.
                ConnectWifiActivity.start(mContext);
                break;
            case R.id.tv_my_device_back:
                // Back here only finishes the activity and does not jump to any other screen.
                finish();
                break;
            default:
                break;
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyDeviceActivity.class);
        context.startActivity(intent);
    }
}
