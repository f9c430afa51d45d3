/*
 * A test screen built on the album and camera chooser: taps on its three views send a sample
 * notification, pick a photo from the album or take one, and the chosen photo is shown in the
 * image view through onPhotoReady. The wave background restarts whenever the screen comes back
 * after being stopped.
 */
package com.belrivan.water2.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.activities.ChooseAlbumOrTakePhotoActivity;
import com.belrivan.library.xqopenlibrary.customViews.AutoFrameLayoutWithWaveBackground;
import com.belrivan.library.xqopenlibrary.helpers.NotificationHelper;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.RingUtil;
import com.belrivan.library.xqopenlibrary.utils.VibratorUtil;
import com.belrivan.water2.R;

public class TestActivity extends ChooseAlbumOrTakePhotoActivity {

    /**
     * Serves both as the tap target for the album picker and as the place where the picked photo
     * appears.
     */
    @BindView(R.id.iv_test)
    ImageView iv;
    @BindView(R.id.wave_background)
    AutoFrameLayoutWithWaveBackground wave;

    @OnClick({R.id.tv_test, R.id.iv_test, R.id.tv_test_take_photo})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_test:
                sendTestNotification();
                break;
            case R.id.iv_test:
                chooseFromAlbum();
                break;
            case R.id.tv_test_take_photo:
                takePhoto();
                break;
            default:
                break;
        }
    }

    /**
     * Called with the picked or captured photo, which replaces whatever the image view showed.
     */
    @Override
    protected void onPhotoReady(Bitmap bitmap, Uri uri) {
        iv.setImageBitmap(bitmap);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected TextView sendStateView() {
        return null;
    }

    @Override
    protected boolean isDefaultTitleLayout() {
        return false;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    /**
     * 发送测试通知栏
     */
    private void sendTestNotification() {
        NotificationHelper mNotificationHelper = new NotificationHelper(mContext);
        // Tapping the notification opens MessageDetailsActivity with a fixed messageId extra.
        Intent intent = new Intent(mContext, MessageDetailsActivity.class);
        intent.putExtra("messageId", "56788");
        mNotificationHelper.showNotification(R.mipmap.logo,
                intent,
                "这是标题",
                "这是内容，很多很多内容哦",
                "有消息");

        // The default ringtone plays after the notification is posted, and the vibration below
        // lasts 200 ms.
        RingUtil.playDefaultRingtone(mContext);
        // 震动
        VibratorUtil.vibrate(this, 200L);
    }

    @Override
    protected void onDestroy() {
        LogUtil.debug("");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        LogUtil.debug("");
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.debug("");
        // onRestart runs only after the screen was stopped, so the wave restarts when the user
        // comes back, not on first display.
        wave.startWave();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
