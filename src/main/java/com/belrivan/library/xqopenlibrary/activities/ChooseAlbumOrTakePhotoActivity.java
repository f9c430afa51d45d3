/*
 * Lets a subclass obtain an image from the gallery picker or the camera, optionally cropped to
 * aspectX:aspectY, and hands it to onPhotoReady as both a Bitmap and its Uri. chooseFromAlbum
 * opens the Crop library's picker. takePhoto checks the camera permission on Android M and later,
 * makes a MediaStore entry, starts the camera with that entry as output, and keeps its Uri in
 * cameraUri. onActivityResult routes on the request code: a picked image or a camera photo is
 * cropped or delivered directly, depending on cropAfterSelect, and a crop result is decoded and
 * delivered. A permission grant arriving later retries the camera launch.
 */
package com.belrivan.library.xqopenlibrary.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.soundcloud.android.crop.Crop;
import com.belrivan.library.xqopenlibrary.utils.BitmapUtil;
import com.belrivan.library.xqopenlibrary.utils.LogUtil;
import com.belrivan.library.xqopenlibrary.utils.RequestPermissionsUtil;
import com.belrivan.library.xqopenlibrary.utils.SDUtil;
import com.belrivan.library.xqopenlibrary.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 如果需要此activity 请继承此类
 *
 */

public abstract class ChooseAlbumOrTakePhotoActivity extends BaseTitleActivity {

    // 剪切的长宽比
    protected int aspectX;

    /**
     * The aspect ratio given to the crop screen; both are 0 unless a subclass sets them before
     * cropping.
     */
    protected int aspectY;


    // 选择图片后是否裁剪
    protected boolean cropAfterSelect;

    /**
     * Matched in onActivityResult after the Crop request codes, so it has to differ from them for
     * camera results to be routed here.
     */
    public final int takePhotoRequestCode = 1007;
    /**
     * The MediaStore entry the camera writes into; it stays null if the permission check failed or
     * the camera could not be launched, and it is read when the photo result arrives.
     */
    private Uri cameraUri;

    /**
     * Called on the UI thread from onActivityResult with the bitmap BitmapUtil decodes and the Uri
     * it came from: the crop output file, the picked image or the camera entry.
     */
    protected abstract void onPhotoReady(Bitmap bitmap, Uri uri);

    /**
     * Only RESULT_OK delivers a photo; a crop error is just logged, and a cancelled crop matches
     * neither branch, so onPhotoReady is not called.
     */
    private void handleCropResult(int resultCode, Intent result) { // 裁剪结果
        if (resultCode == RESULT_OK) { // 成功裁剪
            final Uri output = Crop.getOutput(result);
            Bitmap bitmap = BitmapUtil.getBitmap(mContext, output);
            onPhotoReady(bitmap, output);

            LogUtil.debug("");
        } else if (resultCode == Crop.RESULT_ERROR) { // 失败裁剪
            LogUtil.debug("");
        }
    }

    private void beginCrop(Activity activity) {
        LogUtil.debug("  beginCrop  sCameraUri =  "  + cameraUri);
        // With no camera entry recorded, no crop is started.
        if (null != cameraUri) {
            cropImage(cameraUri, activity);
        }

    }

    private void startCamera(Activity activity, Context context) {
        // Runtime permissions do not exist below M. If the check fails, nothing is launched here;
        // a grant reported later retries through onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || RequestPermissionsUtil.checkCameraPermission(activity)) {
            // The file name is the current time to the second, with its fields joined by dashes.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            String date = formatter.format(new Date(System.currentTimeMillis()));
            String path = SDUtil.getSDPath();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            File file = new File(path + "/" + date + ".jpg");
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            // The camera app writes its photo into the content Uri returned by this insert; the
            // DATA column points it at the timestamped file.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app read the output Uri it has been handed.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivityForResult(intent, takePhotoRequestCode);
            } catch (Exception e) {
                // No camera app: the entry made for its photo goes again.
                context.getContentResolver().delete(uri, null, null);
                ToastUtil.showToast(mContext, "没有可用的相机应用！");
                return;
            }
            // Set only once the camera is launched.
            cameraUri = uri;
        }
    }

    // Starts for subclasses; the results arrive through onPhotoReady.
    protected void chooseFromAlbum() {
        // The picked image comes back to onActivityResult under Crop.REQUEST_PICK.
        Crop.pickImage(this);
    }

    protected void takePhoto() {
        // The activity itself serves as both the launcher and the context for the MediaStore
        // insert.
        startCamera(this, mContext);
    }

    /**
     * Used when cropAfterSelect is false, so the uncropped source Uri reaches onPhotoReady.
     */
    private void deliverImage(Uri output) {
        // 传出图片

        Bitmap bitmap = BitmapUtil.getBitmap(mContext, output);
        onPhotoReady(bitmap, output);

    }

    private void cropImage(Uri source, Activity activity) {
        // Uses the aspect fields as they are when the crop starts.
        cropImage(source, activity, aspectX, aspectY);
    }

    private void cropImage(Uri source, Activity activity, int aspectX, int aspectY) {
        // Every crop writes to the same cache file, so each result replaces the previous one.
        File desFile = new File(activity.getCacheDir(), "cropped");
        Uri desUri = Uri.fromFile(desFile);
        Crop.of(source, desUri).withAspect(aspectX, aspectY).start(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A picked image or a photo is handled only on RESULT_OK; crop results are passed on with
        // any result code.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            // 选择图片后 对其进行 裁剪
            LogUtil.debug("1111111  选择图片后返回  result.getData() = " +result.getData());

            // cropAfterSelect is read when the result arrives, not when the picker was opened.
            if (cropAfterSelect)
                cropImage(result.getData(), this);
            else
                deliverImage(result.getData());

        } else if (requestCode == Crop.REQUEST_CROP) {
            LogUtil.debug("22222222  裁剪图片后返回");
            handleCropResult(resultCode, result);
        } else if (requestCode == takePhotoRequestCode && resultCode == RESULT_OK) {
            LogUtil.debug("3333333  拍照返回");

            // Crops the entry recorded before the camera was launched.
            if (cropAfterSelect)
                beginCrop(this);
            else
                deliverImage(cameraUri);
        } else {
            // Reached for cancelled picks, cancelled photos and unknown request codes; nothing is
            // delivered.
            LogUtil.debug("444444444");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RequestPermissionsUtil.CAMERA_REQUEST_CODE:
            // Results under either RequestPermissionsUtil.CAMERA_REQUEST_CODE or 1234 take the
            // same path.
            case 1234:
                // An empty grantResults array, as when the request is interrupted, is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCamera(this, mContext);
                } else {
                    ToastUtil.showToast(mContext, "已经关闭相机权限，如需使用该功能，请在设置中手动打开！");
                }
                break;
        }
    }


}
