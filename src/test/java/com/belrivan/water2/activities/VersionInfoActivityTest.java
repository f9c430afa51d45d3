/*
 * Tests the version screen. It shows the app version, asks the backend for updates and opens a
 * dialog with the answer. When a newer version is offered, accepting the dialog either queues a
 * DownloadManager request and starts the install Intent on the completion broadcast, or requests
 * storage permission again. offerVersion11 swaps the rule's backend for one that offers 1.1, so it
 * must run before the screen is built.
 */
package com.belrivan.water2.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.belrivan.library.xqopenlibrary.utils.LocalStorageUtil;
import com.belrivan.water2.R;
import com.belrivan.water2.Servers;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Backend;
import standin.StandIns;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionInfoActivityTest {
    @Rule
    public Servers servers = new Servers();

    /** Clicks "check" and returns the dialog the answer opens, with its message. */
    private static Dialog check(VersionInfoActivity activity, String message) throws Exception {
        // The answer arrives asynchronously, so the test waits until the dialog is showing.
        activity.findViewById(R.id.tv_version_confirm).performClick();
        Servers.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tv_dialog_helper_msg)).getText().toString());
        return dialog;
    }

    @Test
    public void showsTheCurrentVersionAndSaysItIsUpToDate() throws Exception {
        VersionInfoActivity activity = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version_ver)).getText().toString());
        check(activity, activity.getString(R.string.NoUpdate));
    }

    /** The backend offers version 1.1 at this URL. */
    private void offerVersion11(String url) throws Exception {
        // The old backend is closed first to free the port the new one binds.
        servers.backend.close();
        // Assigned to the rule's field, so later uses of servers.backend reach the new backend.
        servers.backend = new Backend(StandIns.BACKEND_PORT, "1.1", url);
        servers.backend.start();
    }

    @Test
    public void aNewerVersionIsDownloadedFromItsUrlAndInstalledWhenComplete() throws Exception {
        String url = "http://server.example:2379/water-1.1.apk";
        offerVersion11(url);
        // Granted up front, so accepting the download goes straight to the request with no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VersionInfoActivity activity = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();

        check(activity, activity.getString(R.string.DownloadOrNot)).findViewById(R.id.tv_dialog_helper_positive).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // The request is looked up by the id saved under key "id" in the MyUpdateManager storage,
        // with 0 as the default.
        DownloadManager.Request request = shadowOf(downloads).getRequest(
                new LocalStorageUtil(activity, "MyUpdateManager").get("id", 0L));
        assertEquals(url, shadowOf(request).getUri().toString());
        assertEquals(activity.getString(R.string.Downloading),
                ((TextView) activity.findViewById(R.id.tv_version_confirm)).getText().toString());

        // Marks the request done, then sends the completion broadcast that the screen reacts to.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        Intent install;
        // Other activities may start first, so Intents are taken one by one until the ACTION_VIEW
        // one appears.
        do {
            Servers.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
        // The install Intent must carry the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aDownloadAfterStorageWasRefusedOnceAsksForItAgain() throws Exception {
        offerVersion11("http://server.example:2379/water-1.1.apk");
        // The rationale flag marks storage as refused before. With no grant, accepting the
        // download must request the permission again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        VersionInfoActivity activity = Robolectric.buildActivity(VersionInfoActivity.class).setup().get();

        check(activity, activity.getString(R.string.DownloadOrNot)).findViewById(R.id.tv_dialog_helper_positive).performClick();
        // WRITE_EXTERNAL_STORAGE must be the only permission requested.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
