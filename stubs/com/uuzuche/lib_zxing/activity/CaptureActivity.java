package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Stand-in for the QR activity library's camera scanner, which no registry serves here. The camera
 * is a device: this asks the system camera for a picture, decodes it with CodeUtils and returns
 * RESULT_SUCCESS with RESULT_STRING, or RESULT_FAILED when no code is found.
 */
public class CaptureActivity extends Activity {
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photo = new File(getFilesDir(), "capture.jpg");
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".files", photo))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent result = new Intent();
        // One still photo is decoded once; the library's scanner decodes the live camera preview
        // until a code is found.
        if (resultCode == RESULT_OK) {
            CodeUtils.analyzeBitmap(photo.getPath(), new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap bitmap, String text) {
                    result.putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_SUCCESS).putExtra(CodeUtils.RESULT_STRING, text);
                }

                @Override
                public void onAnalyzeFailed() {
                    result.putExtra(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
                }
            });
        }
        setResult(resultCode, result);
        finish();
    }
}
