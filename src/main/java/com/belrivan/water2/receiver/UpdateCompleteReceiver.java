/*
 * Handles download-completion broadcasts by handing installation to MyUpdateManager. Also offers a
 * static lookup that turns a finished DownloadManager id into the downloaded local file.
 */
package com.belrivan.water2.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.belrivan.library.xqopenlibrary.update.MyUpdateManager;

import java.io.File;

public class UpdateCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read, so which download gets installed is left to MyUpdateManager; a
        // fresh instance is created for each broadcast.
        MyUpdateManager myUpdateManager = new MyUpdateManager();
        myUpdateManager.install(context);
    }

    /**
     * Returns null in four cases: an id of -1, a null cursor, no successful row with that id, or
     * an empty local URI. Otherwise the File is built from the path part of COLUMN_LOCAL_URI.
     */
    public static File queryDownloadedApk(Context context, long completeDownLoadId) {
        File targetApkFile = null;
        DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (completeDownLoadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();//用于过滤cursor，query是应用当前时刻查询参数来寻找下载信息，如果在查询参数没有设置的情况下，默认返回所有的当前下载信息
            query.setFilterById(completeDownLoadId);// 设置下载ID，可以通过DownloadManager返回的ID设置
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);// 设置下载状态
            Cursor cur = downloader.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    if (!TextUtils.isEmpty(uriString)) {
                        targetApkFile = new File(Uri.parse(uriString).getPath());
                    }
                }
                cur.close();
            }
        }
        return targetApkFile;
    }

}
