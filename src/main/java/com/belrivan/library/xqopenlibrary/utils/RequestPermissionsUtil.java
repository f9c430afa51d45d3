package com.belrivan.library.xqopenlibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class RequestPermissionsUtil {
    /** Request code of the camera permission; the activity's onRequestPermissionsResult handles it. */
    public static final int CAMERA_REQUEST_CODE = 1;

    /**
     * True when the camera permission is held; otherwise asks for it and returns false.
     */
    public static boolean checkCameraPermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        return false;
    }
}
