/*
 * Downloads an update APK through the system DownloadManager and later installs it. download
 * enqueues the file into the public Downloads directory as water.apk and saves the returned id in
 * a LocalStorageUtil store named "MyUpdateManager". getDownloadStatus and install read that id
 * back through queryDownload to get the row's status or local URI. Both find nothing until a
 * download has saved an id. The same store also keeps a version string.
 */
package com.belrivan.library.xqopenlibrary.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.utils.LocalStorageUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;

public class MyUpdateManager {

    private void saveDownloadId(Activity activity, long id){
        new LocalStorageUtil(activity, "MyUpdateManager").put("id", Long.valueOf(id));
    }

    private long getDownloadId(Context context){
        // Returns 0 when no id has been saved; the query then falls into the no-row branch of
        // queryDownload unless a download has that id.
        return new LocalStorageUtil(context, "MyUpdateManager").get("id", Long.valueOf(0L));
    }

    /**
     * Returns a cursor on the first row for the saved id, or null when the context is null or no
     * row exists; the caller must close a non-null cursor.
     */
    private Cursor queryDownload(Context context){
        Cursor cursor = null;
        if (context != null){
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            long id = getDownloadId(context);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(id);
            cursor = downloadManager.query(query);
            if (cursor != null){
                // A false moveToFirst means no row matches the id, so the cursor is closed here
                // and the caller receives only null.
                if (!cursor.moveToFirst()){
                    // sorry, it seems no download be done before
                    cursor.close();
                    cursor = null;
                }
            }
        }
        return cursor;
    }

    public int getDownloadStatus(Activity activity) {
        // The result is -1 when the activity is null or no download row exists; otherwise it is
        // the DownloadManager status column value.
        int result = -1;
        if (activity != null){
            Cursor c = queryDownload(activity);
            if (c != null){
                result = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                c.close();
            }
        }
        return result;
    }

    public long download(Activity activity, String url, String title, String content) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Every download targets the same file name in the public Downloads directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "water.apk");
        request.setMimeType("application/vnd.android.package-archive");
        // 在系统下载界面中可见
        request.setVisibleInDownloadsUi(true);
        if (!TextUtils.isEmpty(title)){
            request.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)){
            request.setDescription(content);
        }
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id at once while the file downloads in the background; saving it
        // replaces any earlier id.
        long id = downloadManager.enqueue(request);
        saveDownloadId(activity, id);
        return id;
    }

    public void saveVersion(Activity activity, String version){
        new LocalStorageUtil(activity, "MyUpdateManager").put("version", version);
    }

    public void install(Context context) {
        Cursor c = queryDownload(context);
        if (c == null){
            LogUtil.debug("没有找到安装文件");
        }else {
            String downloadFileUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            c.close();
            Intent i = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(downloadFileUri),
                    "application/vnd.android.package-archive");
            // NEW_TASK is needed because context may not be an Activity, and starting an activity
            // from a non-Activity context requires this flag.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    public String getSavedVersion(Activity activity) {
        // Returns an empty string when no version has been saved.
        return new LocalStorageUtil(activity, "MyUpdateManager").get("version", "");
    }

}
