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
 * is a device: this asks the system camera for a picture, decodes it with b_2 and returns
 * result_type 1 with result_string, or result_type 2 when no code is found.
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
        if (resultCode == RESULT_OK) {
            b_2.a(photo.getPath(), new b_2.a_2() {
                @Override
                public void a(Bitmap bitmap, String text) {
                    result.putExtra("result_type", 1).putExtra("result_string", text);
                }

                @Override
                public void a() {
                    result.putExtra("result_type", 2);
                }
            });
        }
        setResult(resultCode, result);
        finish();
    }
}
