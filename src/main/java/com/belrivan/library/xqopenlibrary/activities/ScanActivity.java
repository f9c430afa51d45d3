/*
 * Runs a full-screen barcode scanner on the journeyapps CaptureManager and CompoundBarcodeView,
 * with a back control, a torch toggle and a control that reads a QR code from a picked picture.
 * onCreate sets the layout, configures the CaptureManager from the launching intent and saved
 * state, and starts decoding. The pause, resume, destroy, save-state and permission callbacks are
 * forwarded to the CaptureManager. A picture picked through Crop.pickImage returns under
 * Crop.REQUEST_PICK; its file path goes to decodeQrFromFile, which on success finishes with result
 * code 5 and the decoded text under "qrcode".
 */
package com.belrivan.library.xqopenlibrary.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.soundcloud.android.crop.Crop;
import com.belrivan.library.xqopenlibrary.R;
import com.belrivan.library.xqopenlibrary.utils.PicturePathUtil;
import com.belrivan.library.xqopenlibrary.zxing.BitmapLuminanceSource;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Hashtable;

public class ScanActivity extends AppCompatActivity {

    /**
     * The camera preview and decoder view from the layout, driven by captureManager.
     */
    private CompoundBarcodeView barcodeView;
    /**
     * Created in onCreate; it owns the camera session and receives every lifecycle callback
     * forwarded below.
     */
    private CaptureManager captureManager;

    private AutoRelativeLayout backLayout;
    private AutoRelativeLayout photoLayout;
    private AutoRelativeLayout lightLayout;

    private ImageView lightIcon;

    /**
     * Local record of the torch state, starting off; it decides whether the next tap turns the
     * torch on or off and which icon is shown.
     */
    private boolean lightOn = false;


    /**
     * Must run after setContentView in initBarcodeView, since every lookup here needs the layout.
     */
    private void initViews() {
        lightIcon = (ImageView) findViewById(R.id.iv_activity_xqcapture_light);
        backLayout = (AutoRelativeLayout) findViewById(R.id.arl_activity_xqcapture_back);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoLayout = (AutoRelativeLayout) findViewById(R.id.arl_activity_xqcapture_photo);
        photoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked picture returns to onActivityResult under Crop.REQUEST_PICK.
                Crop.pickImage(ScanActivity.this);

            }
        });
        lightLayout = (AutoRelativeLayout) findViewById(R.id.arl_activity_xqcapture_light);
        lightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (lightOn) {
                    lightOn = false;
                    barcodeView.setTorchOff();
                    lightIcon.setImageResource(R.mipmap.scan_icon_light_off);
                } else {
                    lightOn = true;
                    barcodeView.setTorchOn();
                    lightIcon.setImageResource(R.mipmap.scan_icon_light_on);

                }
            }
        });
    }


    @OnClick({})
    public void OnClick(View view) {
    }

    /**
     * Returns null for an empty path, a file that is no picture, or when no QR code can be read
     * from the file.
     */
    protected Result decodeQrFromFile(String filePath) {
        // Returns before touching BitmapFactory when the path resolver produced null or an empty
        // string.
        if (TextUtils.isEmpty(filePath))
            return null;
        // 获取图片的二值图像（适用于二维码）
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        // Decoded text is read as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        BitmapFactory.Options options = new BitmapFactory.Options();

        // This first pass only fills outWidth and outHeight without allocating pixels; the flag is
        // cleared again for the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;

        // The scale comes from height alone: a 1000-pixel-tall picture gives 5, which the decoder
        // rounds down to 4, and anything under 200 pixels tall gives 0, clamped to 1.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        try {
            // 获得图片
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            // decodeFile returns null when the file is not a decodable picture.
            if (bitmap == null)
                return null;

            // The bitmap is wrapped as luminance data and turned into a black-and-white matrix for
            // QRCodeReader.
            BitmapLuminanceSource source = new BitmapLuminanceSource(bitmap);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            QRCodeReader reader = new QRCodeReader();

            Bundle bundle = new Bundle();
            // If this decode throws, setResult and finish are never reached and one of the catches
            // below handles it.
            bundle.putString("qrcode", reader.decode(binaryBitmap, hints).getText());
            Intent intent = new Intent();
            intent.putExtras(bundle);
            // The caller receives result code 5 with the text under "qrcode", then the activity
            // finishes.
            setResult(5, intent);
            finish();
            return reader.decode(binaryBitmap, hints);

        } catch (OutOfMemoryError e) {
        } catch (NotFoundException e) {
            // A missing QR code, a checksum error or a format error is only logged; the activity
            // stays open.
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        // Also reached after an OutOfMemoryError while decoding a large picture, which is dropped
        // without logging.
        return null;
    }

    /**
     * Sets a translucent status bar before the layout is applied, binds ButterKnife to it, and
     * returns the scanner view looked up by id.
     */
    protected CompoundBarcodeView initBarcodeView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        return (CompoundBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            // The return value is ignored; on success decodeQrFromFile has already set the result
            // and finished.
            decodeQrFromFile(PicturePathUtil.getPath(this, data.getData()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeView = initBarcodeView();
        barcodeView.setStatusText(" ");
        captureManager = new CaptureManager(this, barcodeView);
        // Reads scan options from the launching intent and any saved state before decode starts
        // scanning.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

        // Runs last, after barcodeView exists, since the torch listener uses it.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees each key first; only keys it does not consume reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Camera permission results go to the CaptureManager, which opens the camera.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets initializeFromIntent restore the CaptureManager's state when the activity is
        // recreated.
        captureManager.onSaveInstanceState(outState);
    }
}
