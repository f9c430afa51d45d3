/*
 * Base activity that applies the stored app language, sets up the layout, the translucent status
 * bar and ButterKnife binding, then hands off to the subclass's initView. It registers each
 * instance with CallbackManager and AppActivityManager on creation and removes it on destroy.
 * While resumed it listens to the accelerometer, and after repeated strong shakes it can open a
 * dialog for switching the base URL through a static listener. Subclasses can also opt into a
 * press-back-twice-to-exit behaviour.
 */
package com.belrivan.library.xqopenlibrary.bases;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrivan.library.xqopenlibrary.R;
import com.belrivan.library.xqopenlibrary.application.BelriVanApplication;
import com.belrivan.library.xqopenlibrary.managers.AppActivityManager;
import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.utils.AppLanguageUtil;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;
import com.belrivan.library.xqopenlibrary.utils.UiUtil;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * <pre>
 *     desc   : activity基类
 * </pre>
 */
public abstract class BaseActivity extends AutoLayoutActivity {
	/**
	 * Both this and mActivity are set to this activity in init, before initView runs.
	 */
	protected Context mContext;
	protected BaseActivity mActivity;
	protected String TAG;
	/**
	 * True only during the 2-second window after a first back press; mRunnable clears it.
	 */
	private boolean mDoubleClick = false;
	private boolean isActivityStart;
	/**
	 * Kept so that a shake while the dialog is already showing does not build a second one.
	 */
	private AlertDialog mDialog;
	/**
	 * With a value of 2, the first two strong readings raise mShakeNum to 1 and 2, and the third
	 * opens the dialog and resets the count.
	 */
	private static final int SHAKE_NUM = 2;
	private SensorManager mSensorManager;
	private int mShakeNum;
	private Handler mHandler;
	private Runnable mRunnable;
	/**
	 * Static, so one listener serves every activity's base-URL dialog until it is replaced.
	 */
	protected static OnChangedBaseUrlListener restartAppListener;

	protected interface OnChangedBaseUrlListener {
		void OnDefaultUrl();
		void OnInputUrl(String baseUrl);
	}
	public static void setRestartAppListener(OnChangedBaseUrlListener restartAppListener){
		BaseActivity.restartAppListener = restartAppListener;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(AppLanguageUtil.applyStoredLanguage(newBase));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent flag is set before setContentView so the layout is drawn under the
		// status bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isFullStatusBar()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// A layout id of 0 means the subclass sets no content view here.
		if (sendContentViewId() != 0) {
			setContentView(sendContentViewId());
		}
		if (isInitButterKnife()) {
			ButterKnife.bind(this);
		}
		// Runs after binding, so initView can use the bound views.
		init();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isFullStatusBar()) {
			// The state view is sized to the real status bar height, so content laid out below it
			// clears the bar.
			if (sendStateView() != null) {
				sendStateView().setHeight(UiUtil.getStatusBarHeight(this));
			}
		}
		if (sendStateView() != null) {
			sendStateView().setVisibility(isFullStatusBar() ? View.VISIBLE : View.GONE);
		}
		// TAG is assigned last, so getTag returns null while initView runs.
		TAG = getClass().getSimpleName();
		mShakeNum = 0;
	}

	private void init() {
		mContext = this;
		mActivity = this;
		// Paired with unregister in onDestroy.
		CallbackManager.register(this);
		initView();
		initShakeSensor();
		AppActivityManager.getInstance().addActivity(this);
		mDoubleClick = false;
		mHandler = new Handler();
		mRunnable = new Runnable() {
			@Override
			public void run() {
				mDoubleClick = false;
			}
		};
	}

	/**
	 * 是否全屏状态栏，默认true
	 */
	protected boolean isFullStatusBar() {
		return true;
	}

	/**
	 * 发送显示状态栏高度的View
	 */
	protected abstract TextView sendStateView();

	/**
	 * 初始化布局
	 */
	protected abstract void initView();

	/**
	 * 界面的布局id
	 */
	protected abstract int sendContentViewId();

	/**
	 * 是否初始化ButterKnife,默认为true
	 */
	protected boolean isInitButterKnife() {
		return true;
	}

	/**
	 * 获取当前类名
	 */
	protected String getTag() {
		return TAG;
	}

	/**
	 * 双击退出程序，默认为false
	 */
	protected boolean isDoubleClickToExitApp() {
		return false;
	}

	protected boolean isActivityStart() {
		return isActivityStart;
	}

	@Override
	protected void onStart() {
		super.onStart();
		isActivityStart = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isActivityStart = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerShakeListener();
	}

	/**
	 * 替换Fragment
	 */
	private void replaceFragment(@IdRes int id, BaseFragment fragment) {
		if (id != 0 && fragment != null) {
			getSupportFragmentManager().beginTransaction().replace(id, fragment).commitAllowingStateLoss();
		}
	}

	private void initShakeSensor() {
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
	}

	private SensorEventListener mSensorEventListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			float x = values[0];
			float y = values[1];
			float z = values[2];
			// A reading above 19 on any axis counts as one shake step.
			if ((Math.abs(x) > 19 || Math.abs(y) > 19 || Math.abs(z) > 19)) {
				if (isShakeToShowBaseUrl()) {
					if (mShakeNum >= SHAKE_NUM) {
						showDialogToChooseBaseUrl();
						mShakeNum = 0;
					} else {
						mShakeNum++;
					}
				}
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	protected boolean isShakeToShowBaseUrl() {
		return BelriVanApplication.isDebug();
	}

	private void showDialogToChooseBaseUrl() {
		// A new dialog is built only when none exists or the previous one was dismissed.
		if (mDialog == null || !mDialog.isShowing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_base_url, null, false);
			TextView tvCurrentBaseUrl = (TextView) view.findViewById(R.id.tv_current_base_url);
			TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
			TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
			TextView tvDefaultUrl = (TextView) view.findViewById(R.id.tv_default_url);
			final EditText etBaseUrl = (EditText) view.findViewById(R.id.et_base_url);
			tvCurrentBaseUrl.setText(BelriVanApplication.getBaseUrl());
			mDialog = builder.setView(view).create();
			tvDefaultUrl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (restartAppListener != null) {
						// This button does not dismiss the dialog; the listener decides what
						// happens next.
						restartAppListener.OnDefaultUrl();
					}
				}
			});
			tvCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
				}
			});
			tvConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog closes first; empty input then only shows a toast, and no
					// listener is called.
					mDialog.dismiss();
					if (TextUtils.isEmpty(etBaseUrl.getText().toString())) {
						ToastUtil.showToast(mContext, "BaseUrl不能为空！");
					} else {
						if (restartAppListener != null) {
							restartAppListener.OnInputUrl(etBaseUrl.getText().toString());
						}
					}
				}
			});
			mDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the option on, the back key skips super.onKeyDown, so the activity finishes only
		// through doubleClickToExitApp.
		if (isDoubleClickToExitApp() && keyCode == KeyEvent.KEYCODE_BACK) {
			doubleClickToExitApp();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CallbackManager.unregister(this);
		AppActivityManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterShakeListener();
	}

	private void doubleClickToExitApp() {
		if (mDoubleClick) {
			ToastUtil.cancelToast();
			finish();
		} else {
			ToastUtil.showToast(mContext, R.string.double_click_exit);
			mDoubleClick = true;
			// A second back press within 2000 ms finishes the activity; after that, mRunnable
			// resets the flag.
			mHandler.postDelayed(mRunnable, 2000);
		}
	}

	private void registerShakeListener() {
		if (mSensorManager != null) {
			// Registered in onResume and unregistered in onPause, so sensor events arrive only
			// while the activity is in the foreground.
			mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	private void unregisterShakeListener() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(mSensorEventListener);
		}
	}
}
