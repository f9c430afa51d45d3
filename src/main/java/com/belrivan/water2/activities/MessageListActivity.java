/*
 * Shows a paged list of messages with pull-to-refresh and load-more. initView creates the list and
 * the adapter, configures the recycler view and loads page 1. A refresh resets page to 1 and
 * replaces the list, while load-more requests the current page and appends to it. The page field
 * holds the next page to fetch, and every successful response increments it. Back from the title
 * bar, the back view or the hardware key goes through goBack.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;

import com.belrivan.library.xqopenlibrary.customViews.MyRecyclerView;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.messageApi.MessageService;
import com.belrivan.library.xqopenlibrary.messageApi.beans.GetMessageListResponseBean;
import com.belrivan.water2.MainActivity;
import com.belrivan.water2.R;
import com.belrivan.water2.adapters.MessageAdapter;
import com.belrivan.water2.utils.LocalDeviceStorage;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MessageListActivity extends TitleActivityStyleOne {


    @BindView(R.id.rv_message_list_messages)
    MyRecyclerView rvMessages;

    /**
     * Next page to request: it starts at 1, goes back to 1 on refresh and rises by one after each
     * successful load. For example, once the first load succeeds page is 2, so load-more asks for
     * "2".
     */
    private int page = 1;

    /**
     * The adapter first receives this list, but a load that is not load-more replaces the field
     * with the response's list, so onSuccess hands the current list to the adapter again.
     */
    private List<GetMessageListResponseBean.MessagesBean> messages;
    private MessageAdapter adapter;

    @Override
    protected int getTitleResId() {
        return R.string.Message;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        super.initView();
        messages = new ArrayList<>();
        adapter = new MessageAdapter(messages);
        setupViews();
        rvMessages.setAdapter(adapter, mContext);

        loadMessages(page, false);
    }

    @Override
    protected void onBackClick() {
        goBack();
    }

    private void setupViews() {
        rvMessages.setCanRefresh(true);
        // Load-more starts off and is turned on only when a response's hasMore flag allows it.
        rvMessages.setLoadMore(false);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.view_empty_msg,
                null,
                false);
        rvMessages.setMyEmptyView(view);
        // The list shows its loading state until the first response sets SUCCESS, EMPTY or
        // FAILURE.
        rvMessages.setStatus(MyRecyclerView.Status.LOADING);

        rvMessages.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMessages(page, true);
            }
        });
        rvMessages.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadMessages(page, false);
            }
        });

        rvMessages.setMyFailureView(null);
        rvMessages.setMyLoadingView(null);
    }

    /**
     * The page parameter shadows the field, so the request sends the caller's value while
     * onSuccess increments the field.
     */
    private void loadMessages(int page, final boolean fromMore) {
        Call<GetMessageListResponseBean> call =
                RetrofitManager.createService(MessageService.class).getMessageList("" + page);
        CallbackManager.BaseCallback<GetMessageListResponseBean> callback = new
                CallbackManager.BaseCallback<GetMessageListResponseBean>(mContext, this) {
                    @Override
                    public int getResultCode(Response<GetMessageListResponseBean> response) {
                        // Load-more appends the new messages to the current list; any other load
                        // replaces the list with the response's. This method returns 0 in every
                        // case.
                        if (fromMore) {
                            messages.addAll(response.body().getMessages());
                        } else {
                            messages = response.body().getMessages();
                        }
                        return 0;
                    }

                    @Override
                    public void onSuccess(Response<GetMessageListResponseBean> response) {
                        adapter.setMessages(messages);
                        // A null or empty list shows the empty view that setupViews installed.
                        if (messages == null || messages.size() < 1) {
                            rvMessages.setStatus(MyRecyclerView.Status.EMPTY);
                        } else {
                            rvMessages.setStatus(MyRecyclerView.Status.SUCCESS);
                        }
                        // Load-more is enabled only when hasMore equals "Y" ignoring case. Any
                        // other value, including null, turns it off.
                        rvMessages.setLoadMore("Y".equalsIgnoreCase(
                                response.body().getHasMore()));
                        // The class-qualified name reaches the field, because the parameter named
                        // page hides it here.
                        MessageListActivity.this.page++;
                    }

                    @Override
                    public void onError(int resultCode, String errorMsg) {
                        // Any error switches the list to its failure state and leaves the data as
                        // it was.
                        rvMessages.setStatus(MyRecyclerView.Status.FAILURE);
                    }
                };
        call.clone().enqueue(callback);
    }

    @OnClick(value = {R.id.tv_message_list_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_message_list_back:
                goBack();
                break;
            default:
                break;
        }
    }

    // Goes back to the main screen when that is allowed, otherwise just closes.
    private void goBack() {
        if (LocalDeviceStorage.canJumpToMain()) {
            MainActivity.launch(mContext);
            overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
            finish();
        } else {
            finish();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // goBack already finishes the activity, so super.onKeyDown is skipped and the event is
        // reported as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
