/*
 * Robolectric tests that drive the picture screens through their real click and activity-result
 * paths with native graphics. Each test clicks a view, takes the activity the screen started for a
 * result and answers it: pick supplies a gallery-style result, and qrPicture makes the PNG that
 * gets picked. The first test covers the scan screen's torch icon and its decoding of a picked QR
 * picture. The second covers the test screen's notification, its photo pick and a cancelled camera
 * capture.
 */
package com.belrivan.library.xqopenlibrary.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.belrivan.library.xqopenlibrary.R;
import com.belrivan.water2.DrawerTest;
import com.belrivan.water2.activities.MessageDetailsActivity;
import com.belrivan.water2.activities.TestActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The library's QR scan screen (job 24), its photo base (job 25) and the app's test screen built on it (job 23). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scanDecodesAQrCodeFromAPickedPictureAndTheTorchButtonTogglesItsIcon() throws Exception {
        // setup() takes the screen through create, start and resume, so its views are laid out and
        // clickable.
        Activity scan = Robolectric.buildActivity(ScanActivity.class, new Intent(app, ScanActivity.class)).setup().get();
        ImageView torch = scan.findViewById(R.id.iv_activity_xqcapture_light);
        scan.findViewById(R.id.arl_activity_xqcapture_light).performClick();
        // getCreatedFromResId reports which resource the drawable came from, so each click is
        // expected to swap the icon between on and off.
        assertEquals(R.mipmap.scan_icon_light_on, shadowOf(torch.getDrawable()).getCreatedFromResId());
        scan.findViewById(R.id.arl_activity_xqcapture_light).performClick();
        assertEquals(R.mipmap.scan_icon_light_off, shadowOf(torch.getDrawable()).getCreatedFromResId());

        // The photo button starts a content pick; pick below removes that started intent from the
        // queue, so a new click is needed before each pick.
        scan.findViewById(R.id.arl_activity_xqcapture_photo).performClick();
        // A picked file that is no picture leaves the scan open.
        File notAPicture = new File(app.getCacheDir(), "notes.txt");
        Files.write(notAPicture.toPath(), "no picture".getBytes());
        pick(scan, Uri.fromFile(notAPicture));
        assertFalse(scan.isFinishing());
        scan.findViewById(R.id.arl_activity_xqcapture_photo).performClick();
        pick(scan, qrPicture("purifier a0b0c0000001"));
        // The scan answers a decoded picture with result code 5 and the decoded text, exactly as
        // encoded, in the qrcode extra.
        assertEquals(5, shadowOf(scan).getResultCode());
        assertEquals("purifier a0b0c0000001", shadowOf(scan).getResultIntent().getStringExtra("qrcode"));
    }

    @Test
    public void testScreenSendsItsNotificationAndShowsAPhotoPickedThroughItsBase() throws Exception {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(com.belrivan.water2.R.id.tv_test).performClick();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification posted; its content intent is a PendingIntent whose saved Intent
        // names the screen to open.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MessageDetailsActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("56788", opens.getStringExtra("messageId"));

        ImageView photo = test.findViewById(com.belrivan.water2.R.id.iv_test);
        assertEquals(com.belrivan.water2.R.mipmap.pick_photo, shadowOf(photo.getDrawable()).getCreatedFromResId());
        // ButterKnife takes the next click once its re-enable, posted by the last one, has run.
        shadowOf(test.getMainLooper()).idle();
        DrawerTest.tap(test, photo);
        // The photo view is laid out 120 px wide, which the picked 100 px bitmap is later compared
        // against.
        assertEquals(120, photo.getWidth());
        // Idles again so any work posted by the tap has run before the pick is answered.
        shadowOf(test.getMainLooper()).idle();
        pick(test, qrPicture("photo"));
        // The drawable now holds the picked file at its own 100 px width, not the view's 120 px.
        assertEquals(100, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // The camera closed without a photo leaves the picked one shown. The media store takes the
        // photo's file path, as it does for an app built for SDK 23 (Robolectric's own refuses it).
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Minimal media provider: insert hands back the given Uri with id 1 appended, query
        // answers null, and the other calls change nothing.
        ContentProvider mediaStore = new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return ContentUris.withAppendedId(uri, 1); }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        };
        // attachInfo initialises the provider with the application context, which a provider built
        // by hand needs before use.
        mediaStore.attachInfo(app, null);
        // Registered under the media authority, so content calls on MediaStore Uris reach the
        // provider above.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, mediaStore);
        DrawerTest.tap(test, test.findViewById(com.belrivan.water2.R.id.tv_test_take_photo));
        shadowOf(test.getMainLooper()).idle();
        ShadowActivity.IntentForResult camera = shadowOf(test).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // RESULT_CANCELED with no data intent is the closed-camera case.
        shadowOf(test).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(100, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }

    /** Answers the screen's picture pick, as the gallery does, with the picture's Uri. */
    private static void pick(Activity screen, Uri picture) {
        // Takes the screen's oldest pending start-for-result; asserting GET_CONTENT fails the test
        // if the screen started something else.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // The data Uri is what a gallery returns; here it is a file Uri, since qrPicture writes
        // into the cache directory.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** A 100 x 100 PNG file of the text's QR code, made with zxing's encoder. */
    private Uri qrPicture(String text) throws Exception {
        // A 100 x 100 bit matrix; true marks a dark module, drawn black, and false is drawn white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(app.getCacheDir(), "picture.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }
}
