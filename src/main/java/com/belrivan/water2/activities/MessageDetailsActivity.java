/*
 * Shows the details of one message. start puts the id in the intent under "messageId", and
 * initView reads it, attaches data binding to the root layout and calls loadDetails. The callback
 * turns the response body into a binding bean in getResultCode and hands that bean to the binding
 * in onSuccess. The back view, the title-bar back and the hardware back key all go through goBack.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.UserInfoStorage;
import com.belrivan.library.xqopenlibrary.managers.AppActivityManager;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.messageApi.MessageService;
import com.belrivan.library.xqopenlibrary.messageApi.beans.GetMessageDetailsResponseBean;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.beans.MessageDetailsBindingBean;
import com.belrivan.water2.databinding.ActivityMessageDetailsBinding;
import com.zhy.autolayout.AutoLinearLayout;

import retrofit2.Call;
import retrofit2.Response;

public class MessageDetailsActivity extends TitleActivityStyleOne {

    @BindView(R.id.all_msg_details_root)
    AutoLinearLayout allRoot;

    private ActivityMessageDetailsBinding binding;

    private String messageId;
    /**
     * Written by the callback's getResultCode and read in its onSuccess, so it stays null until a
     * response with a body arrives.
     */
    private MessageDetailsBindingBean bindingBean;

    @Override
    protected int getTitleResId() {
        return R.string.Message;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_message_details;
    }

    @Override
    protected void initView() {
        super.initView();
        messageId = getIntent().getStringExtra("messageId");
        // bind attaches data binding to the existing root view instead of inflating the layout
        // again.
        binding = DataBindingUtil.bind(allRoot);

        loadDetails();
    }

    private void loadDetails() {
        LogUtil.debug("  32321  mMessageId = " + messageId);
        // A missing or empty id skips the request entirely, and the details stay blank.
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        Call<GetMessageDetailsResponseBean> call =
                RetrofitManager.createService(MessageService.class).getMessageDetail(messageId);
        // getResultCode returns 0 after it builds the bean from a present body, and -1 when the
        // body is null.
        CallbackManager.BaseCallback callback = new CallbackManager.BaseCallback<GetMessageDetailsResponseBean>(mContext, this) {
            @Override
            public int getResultCode(Response<GetMessageDetailsResponseBean> response) {
                GetMessageDetailsResponseBean responseBean = response.body();
                int resultCode = 0;
                if (responseBean != null) {
                    bindingBean = new MessageDetailsBindingBean(responseBean);
                } else {
                    resultCode = -1;
                }
                return resultCode;
            }

            @Override
            public void onSuccess(Response<GetMessageDetailsResponseBean> response) {
                binding.setDetails(bindingBean);
            }

            @Override
            public void onError(int resultCode, String errorMsg) {

            }
        };
        // clone enqueues a fresh copy of the call, because a Retrofit Call can be executed only
        // once.
        call.clone().enqueue(callback);
    }

    @Override
    protected void onBackClick() {
        goBack();
    }

    // Logged-in users return to a fresh message list; otherwise the screen just closes.
    private void goBack() {
        if (TextUtils.isEmpty(UserInfoStorage.getToken(mContext))) {
            finish();
        } else {
            // Any open MessageListActivity is finished first, so only the new list started on the
            // next line remains.
            AppActivityManager.getInstance().finishActivity(MessageListActivity.class);
            MessageListActivity.start(mContext);
            // The transition is overridden right after the new list starts, so that screen slides
            // in from the left.
            overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
            finish();
        }
    }

    @OnClick(value = {R.id.tv_message_details_back})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_message_details_back:
                goBack();
                break;
            default:
                break;
        }
    }

    public static void start(Context context, String messageId) {
        Intent intent = new Intent(context, MessageDetailsActivity.class);
        intent.putExtra("messageId", messageId);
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
