/*
 * Lets the user type a suggestion and send it with the confirm button. OnClick reads the text
 * field and calls submitFeedback only for non-empty text; submitFeedback shows a loading
 * indicator, sends a FeedbackRequestBean through LoginRegisterServer and hides the indicator on
 * success or error. The screen stays open and the typed text is kept after sending.
 */
package com.belrivan.water2.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.bases.BaseResponseBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.bean.requestBean.FeedbackRequestBean;
import com.belrivan.library.xqopenlibrary.login_and_registerAPI.model.netWorkapi.LoginRegisterServer;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.utils.LoadingUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.water2.R;

import retrofit2.Call;
import retrofit2.Response;

/**
 * description：建议反馈页
 */

public class SuggestFeedbackActivity extends TitleActivityStyleOne {


    @BindView(R.id.et_suggest_content)
    EditText etContent;

    @OnClick({R.id.tv_suggest_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_suggest_confirm://确认
                // The text is not trimmed, so input made only of spaces is still sent.
                String feedbackContent = etContent.getText().toString();
                if (!TextUtils.isEmpty(feedbackContent)) {
                    submitFeedback(feedbackContent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_suggest_feedback;
    }

    @Override
    protected int getTitleResId() {
        return R.string.FileComplaint;
    }

    /**
     * 提交反馈
     *
     * @param feedbackContent
     */
    private void submitFeedback(String feedbackContent) {
        // The indicator shown here is dismissed in both onSuccess and onError.
        LoadingUtil.showLoading(this);
        Call<BaseResponseBean> call = RetrofitManager.createService(LoginRegisterServer.class).submitFeedback(new FeedbackRequestBean(feedbackContent));
        CallbackManager.BaseCallback<BaseResponseBean> baseCallback = new CallbackManager.BaseCallback<BaseResponseBean>(mContext, this) {
            // Only logs, and returns 0 whatever the response contains.
            @Override
            public int getResultCode(Response<BaseResponseBean> response) {

                LogUtil.error("12311  onSuccessAndHandleData");
                return 0;
            }

            @Override
            public void onSuccess(Response<BaseResponseBean> response) {
                LoadingUtil.dismissLoading();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.error("12311  onFailed");
                LoadingUtil.dismissLoading();
            }

        };
        // Enqueues a copy of the call; the result arrives in the callbacks above.
        call.clone().enqueue(baseCallback);
    }

    /**
     * Starts the screen with no extras.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SuggestFeedbackActivity.class);
        context.startActivity(intent);
    }
}
