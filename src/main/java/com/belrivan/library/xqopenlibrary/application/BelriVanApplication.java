package com.belrivan.library.xqopenlibrary.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.facebook.stetho.Stetho;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;

/**
 * <pre>
 *     desc   : App基类
 * </pre>
 */
public abstract class BelriVanApplication extends MultiDexApplication {

	protected static BelriVanApplication instance;
	protected static Context appContext;
	private static String baseUrl;
	private final static Boolean debug = false;

	public BelriVanApplication() {

	}

	/**
	 * 重新设置baseUrl,并初始化retrofit
	 */
	public static void setBaseUrl(String baseUrl) {
		// Null or empty input is ignored, so the current base URL and Retrofit setup stay as they
		// were; so do they for a URL that RetrofitManager.init refuses with its exception.
		if (!TextUtils.isEmpty(baseUrl)) {
			RetrofitManager.init(baseUrl);
			BelriVanApplication.baseUrl = baseUrl;
		}
	}

	public static boolean isDebug() {
		return debug;
	}

	public static String getBaseUrl() {
		return baseUrl;
	}

	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initialize();
	}

	protected void initialize() {
		appContext = getBaseContext();

		if (isStethoEnabled()) {
			Stetho.initializeWithDefaults(this);
		}

		instance = this;
		// Every process start resets to the subclass default. A URL set through setBaseUrl lasts
		// only while the process lives.
		baseUrl = getDefaultBaseUrl();
		RetrofitManager.init(baseUrl);
	}

	/**
	 * 设置baseUrl
	 */
	protected abstract String getDefaultBaseUrl();

	/**
	 * 是否启用Stetho应用检测
	 */
	protected abstract boolean isStethoEnabled();
}
