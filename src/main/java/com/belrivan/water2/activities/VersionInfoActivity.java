/*
 * Shows the app version and drives a single confirm button through checking, downloading and
 * installing an update. The button label comes from refreshButtonState, which reads the system
 * download status and compares version codes. A click either opens the system downloads list while
 * a download runs, or asks the update service for the latest version. The reply is compared with
 * the installed version and with the version recorded for the last download, leading to a download
 * prompt, an install, or a no-update dialog. Version codes are the last dot-separated number of a
 * version name, and checkingUpdate blocks repeat checks while one is in flight.
 */
package com.belrivan.water2.activities;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.managers.CallbackManager;
import com.belrivan.library.xqopenlibrary.managers.RetrofitManager;
import com.belrivan.library.xqopenlibrary.update.MyUpdateManager;
import com.belrivan.library.xqopenlibrary.update.VersionUpdateService;
import com.belrivan.library.xqopenlibrary.update.beans.UpdateResponseBean;
import com.belrivan.library.xqopenlibrary.utils.AppVersionUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.helper.DialogHelper;

import retrofit2.Response;

public class VersionInfoActivity extends TitleActivityStyleOne {
	@BindView(R.id.tv_version_ver)
	TextView tvVer;
	@BindView(R.id.tv_version_time)
	TextView tvTime;
	@BindView(R.id.tv_version_desc)
	TextView tvDesc;
	@BindView(R.id.tv_version_confirm)
	TextView tvConfirm;
	private MyUpdateManager updateManager;
	/**
	 * The URL and version waiting on the storage permission. startDownload stores them before
	 * asking, and onRequestPermissionsResult passes them back once permission is granted.
	 */
	private String pendingUrl;
	private String pendingVersion;
	/**
	 * True from the start of a check until its reply or error arrives. While it is true, confirm
	 * clicks are ignored.
	 */
	private boolean checkingUpdate;

	private void showNoUpdateDialog() {
		DialogHelper.showOneButtonDialog(this, getString(R.string.NoUpdate), new DialogHelper.OnClickPositiveListener() {
			@Override
			public void onPositive() {
			}

			@Override
			public void onDismissed() {
			}
		});
	}

	/**
	 * Takes the number after the last dot: "1.2.15" gives 15 and "7" gives 7. Null or empty input,
	 * or a last part that is not an integer such as "1.2.b", gives -1, which compares lower than
	 * any parsed non-negative code.
	 */
	private int parseVersionCode(String version) {
		int result = -1;
		if (!TextUtils.isEmpty(version)) {
			try {
				String[] parts = version.split("\\.");
				result = Integer.parseInt(parts[parts.length - 1]);
			} catch (Exception e) {
				LogUtil.error("versionName:" + version);
				LogUtil.error(e.toString());
			}
		}
		return result;
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, VersionInfoActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Without storage permission, the arguments are saved and permission is requested with code 1,
	 * the code onRequestPermissionsResult checks. With permission, a download is queued, and a
	 * positive id causes its version to be recorded for later comparisons. The label switches to
	 * downloading in either case.
	 */
	private void startDownload(String url, String latestVersion) {
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			// Asked again after an earlier refusal too: the system's own dialog explains it.
			pendingUrl = url;
			pendingVersion = latestVersion;
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
					1);
		} else {
			MyUpdateManager manager = new MyUpdateManager();
			long downloadId = manager.download(this, url, getString(R.string.Device_water) + latestVersion,
					getString(R.string.InstallUpdate));
			if (downloadId > 0) {
				updateManager.saveVersion(this, latestVersion);
			}
			showDownloadingState();
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_version;
	}

	@Override
	protected int getTitleResId() {
		return R.string.VersionMessage;
	}

	/**
	 * Downloads only if the user accepts; dismissing the dialog does nothing.
	 */
	private void confirmDownload(final String latestVersion, final String url) {
		DialogHelper.showTwoButtonDialog(this, getString(R.string.DownloadOrNot), new DialogHelper.OnClickPositiveListener() {
			@Override
			public void onPositive() {
				startDownload(url, latestVersion);
			}

			@Override
			public void onDismissed() {
			}
		});
	}

	/**
	 * The decision runs in getResultCode, which clears the in-flight flag and then picks one
	 * outcome. After a successful earlier download, a newer server version prompts a download.
	 * Otherwise a downloaded version newer than the installed one is installed, and if neither
	 * holds, the no-update dialog shows. For example, with installed 1.0.3, downloaded 1.0.5 and
	 * server 1.0.5, 5 is not above 5 but is above 3, so it installs. In any other download state,
	 * only the server and installed codes are compared.
	 */
	private void checkUpdate() {
		checkingUpdate = true;
		RetrofitManager.createService(VersionUpdateService.class)
				.checkVersion().enqueue(new CallbackManager.BaseCallback<UpdateResponseBean>(this, this) {
			@Override
			public int getResultCode(Response<UpdateResponseBean> response) {
				checkingUpdate = false;
				int status = updateManager.getDownloadStatus(VersionInfoActivity.this);
				int latestVersionCode = parseVersionCode(response.body().getVersionNumber());
				LogUtil.debug("checkIfHasNewVersion \n" +
						"newVersionDate  " + latestVersionCode + "\n" +
						"currentVersion " + getCurrentVersionCode() + "\n" +
						"downloadVersion  " + getDownloadedVersionCode());
				LogUtil.debug("checkIfHasNewVersion \n" +
						"uploadUrl  " + response.body().getUploadUrl() + "\n" +
						"getVersionNumber " + response.body().getVersionNumber());
				switch (status) {
					case DownloadManager.STATUS_SUCCESSFUL:
						if (latestVersionCode > getDownloadedVersionCode()) {
							confirmDownload(response.body().getVersionNumber(), response.body().getUploadUrl());
						} else if (getDownloadedVersionCode() > getCurrentVersionCode()) {
							updateManager.install(VersionInfoActivity.this);
						} else {
							showNoUpdateDialog();
						}
						break;
					default:
						if (latestVersionCode > getCurrentVersionCode()) {
							confirmDownload(response.body().getVersionNumber(), response.body().getUploadUrl());
						} else {
							showNoUpdateDialog();
						}
						break;
				}
				// The label is refreshed after any outcome so it matches the download status left
				// by this choice.
				refreshButtonState();
				return 0;
			}

			@Override
			public void onSuccess(Response<UpdateResponseBean> response) {
			}

			@Override
			public void onError(int resCode, String msg) {
				// Clearing the flag on error lets the button start a new check.
				checkingUpdate = false;
			}
		});
	}

	/**
	 * When the recorded version is older than the installed one, the installed name replaces it.
	 * For example, with recorded 3 and installed 5, 5 is saved, so a finished old download no
	 * longer counts as newer than the installed app.
	 */
	private void saveCurrentVersionIfNewer() {
		if (getDownloadedVersionCode() < getCurrentVersionCode()) {
			updateManager.saveVersion(this, getCurrentVersionName());
		}
	}

	private int getDownloadedVersionCode() {
		String downloadVersion = updateManager.getSavedVersion(this);
		return parseVersionCode(downloadVersion);
	}

	private int getCurrentVersionCode() {
		return parseVersionCode(getCurrentVersionName());
	}

	private void refreshButtonState() {
		int status = updateManager.getDownloadStatus(this);

		switch (status) {
			case DownloadManager.STATUS_RUNNING:
			case DownloadManager.STATUS_PAUSED:
				showDownloadingState();
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				if (getDownloadedVersionCode() > getCurrentVersionCode()) {
					showInstallState();
				} else {
					showCheckState();
				}
				break;
			default:
				showCheckState();
				break;
		}
	}

	/**
	 * Returns the installed versionName, or an empty string when the package lookup fails, which
	 * then parses to -1.
	 */
	private String getCurrentVersionName() {
		PackageManager pm = getPackageManager();
		PackageInfo info;
		String version = "";
		try {
			info = pm.getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * The label is refreshed first so it matches the status used here. A running or paused
	 * download opens the system downloads list; any other state, including a finished download,
	 * starts a new check.
	 */
	private void onConfirmClick() {
		refreshButtonState();
		switch (updateManager.getDownloadStatus(this)) {
			case DownloadManager.STATUS_RUNNING:
			case DownloadManager.STATUS_PAUSED:
				openDownloads();
				break;
			default:
				checkUpdate();
				break;
		}
	}

	private void showDownloadingState() {
		tvConfirm.setText(R.string.Downloading);
	}

	private void showCheckState() {
		tvConfirm.setText(R.string.check_new_version);
	}

	private void showInstallState() {
		tvConfirm.setText(R.string.InstallUpdate);
	}

	private void openDownloads() {
		Intent viewDownloads = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
		startActivity(viewDownloads);
	}

	@OnClick({R.id.tv_version_confirm})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.tv_version_confirm:
				if (!checkingUpdate) {
					onConfirmClick();
				}
				break;
		}
	}

	/**
	 * updateManager must exist before saveCurrentVersionIfNewer runs, because that method reads
	 * and writes through it. The description view is hidden, so its text is never shown.
	 */
	@Override
	protected void initView() {
		super.initView();
		tvVer.setText(AppVersionUtil.getVersionName(mContext));
		tvTime.setText("2017-07-26");
		tvDesc.setVisibility(View.GONE);
		tvDesc.setText("1.修复部分BUG。\n" +
				"2.界面优化。\n" +
				"3.增加了XX功能。");
		updateManager = new MyUpdateManager();
		saveCurrentVersionIfNewer();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkingUpdate = false;
	}

	/**
	 * Only code 1, the one startDownload uses, is handled here. When the first result is granted,
	 * the saved download resumes; a denial does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					startDownload(pendingUrl, pendingVersion);
				}
				break;
			}
			// other 'case' lines to check for other
			// permissions this app might request.
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	/**
	 * The label is recomputed each time the screen becomes visible, so it reflects a download that
	 * finished or failed while the screen was away.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		refreshButtonState();
	}
}
