/*
 * Opens the app: while the logo fades in and then pulses, it asks the server for the API base
 * address and, after one second, jumps to the entry screen chosen by ActivityJumpUtil. The address
 * comes from the server answer, falling back to the one stored in LocalDeviceStorage when the
 * answer is empty or rejected or the request fails, and a good answer is saved back for the next
 * launch. The jump timer and the request run independently, so the jump can happen before the
 * address is known. onDestroy removes both handler tasks.
 */
package com.belrivan.water2.activities;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.bases.BaseActivity;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.utils.Px2RealPxUtil;
import com.belrivan.library.xqopenlibrary.utils.StringUtil;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.application.MyApplication;
import com.belrivan.water2.beans.response.GetBaseUrlResponseBean;
import com.belrivan.water2.services.AppNetService;
import com.belrivan.water2.utils.ActivityJumpUtil;
import com.belrivan.water2.utils.LocalDeviceStorage;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.iv_splash_activity_logo)
    ImageView ivLogo;
    //处理器
    private Handler handler;
    //跳转任务
    private Runnable jumpTask;

    //logo脉动的任务
    private Runnable pulseTask;
    //logo脉动的处理器
    private Handler pulseHandler;

    @OnClick({R.id.tv_splash_welcome})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_splash_welcome:
                break;
        }
    }

    @Override
    protected TextView sendStateView() {
        return null;
    }

    @Override
    protected int sendContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        Px2RealPxUtil.init(this);

        playLogoAnimation();
        scheduleJump();
        // Reset to false on every launch, before the address request is sent.
        LocalDeviceStorage.setCanJumpToMain(false);
        fetchBaseUrl();
    }

    /**
     * 动态获取baseURL
     */
    private void fetchBaseUrl() {
        // A fixed address is installed before the service is created, and each of the two
        // callbacks below replaces it.
        String virtualBaseUrl = "http://api.example:2379";
        MyApplication.setBaseUrl(virtualBaseUrl);
        AppNetService appNetService = RetrofitManager.createService(AppNetService.class);
        // The request carries the basic-auth value built by StringUtil.
        Call<GetBaseUrlResponseBean> call = appNetService.getBaseUrl(StringUtil.getBasicAuth());
        CallbackManager.BaseCallback<GetBaseUrlResponseBean> baseCallback = new CallbackManager.BaseCallback<GetBaseUrlResponseBean>(mContext, this) {
            @Override
            public int getResultCode(Response<GetBaseUrlResponseBean> response) {
                String baseUrl = response.body().getBaseUrl();
                // An empty answer, or one Retrofit cannot use, keeps the stored address, as a
                // failed lookup does.
                if (TextUtils.isEmpty(baseUrl)) {
                    baseUrl = LocalDeviceStorage.getLastUrl();
                }
                try {
                    MyApplication.setBaseUrl(baseUrl);
                } catch (IllegalArgumentException e) {
                    baseUrl = LocalDeviceStorage.getLastUrl();
                    MyApplication.setBaseUrl(baseUrl);
                }
                // The address finally installed is saved, so a good answer becomes the fallback
                // for the next launch; example: answer empty and nothing stored, so an empty value
                // is saved again and the toast below reports the failure.
                LocalDeviceStorage.saveLastUrl(baseUrl);
                if (TextUtils.isEmpty(baseUrl)) {
                    ToastUtil.showToast(SplashActivity.this.mContext, "获得baseURL失败！");
                }
                // Returns 0 in every branch.
                return 0;
            }

            @Override
            public void onSuccess(Response<GetBaseUrlResponseBean> response) {

            }

            @Override
            public void onError(int code, String msg) {
                // On a failed request the stored address replaces the fixed one, and if none was
                // ever stored the user is told the lookup failed.
                String useBaseUrl = LocalDeviceStorage.getLastUrl();
                MyApplication.setBaseUrl(useBaseUrl);
                if (TextUtils.isEmpty(useBaseUrl)) {
                    ToastUtil.showToast(SplashActivity.this.mContext, "获得baseURL失败！");
                }
            }
        };
        call.clone().enqueue(baseCallback);
    }

    /**
     * 播放logo动画
     */
    private void playLogoAnimation() {
        // The one-shot splash_anim fade-in and the pulse loop below start together.
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.splash_anim);
        ivLogo.setAnimation(animation);
        animation.start();

        pulseHandler = new Handler();
        pulseTask = new Runnable() {
            @Override
            public void run() {
                // Each pulse fades the logo to 0.7 alpha and back to 1 over 1300 ms.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivLogo, "alpha", 1, 0.7f, 1);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(objectAnimator);
                animatorSet.setDuration(1300);
                animatorSet.start();
                // Reposting after the same 1300 ms makes the pulses run back to back until
                // onDestroy removes the task.
                pulseHandler.postDelayed(pulseTask, 1300);
            }
        };
        pulseHandler.post(pulseTask);
    }

    /**
     * 跳页
     */
    private void scheduleJump() {
        handler = new Handler();
        jumpTask = new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread one second after scheduleJump; ActivityJumpUtil decides
                // which screen opens.
                ActivityJumpUtil.jumpToEntry(SplashActivity.this.mContext, SplashActivity.this.mActivity);
            }
        };
        //1秒后执行
        handler.postDelayed(jumpTask, 1000);
    }

    @Override
    protected void onDestroy() {
        // A splash closed within the second jumps nowhere, and its logo stops pulsing.
        handler.removeCallbacks(jumpTask);
        pulseHandler.removeCallbacks(pulseTask);
        super.onDestroy();
    }
}
