/*
 * Has no layout and sits between a caller and the camera or gallery. onCreate launches one of
 * them. onActivityResult decodes the returned picture, cuts the largest centered rectangle of card
 * shape, writes it as JPEG to the file passed in the intent and finishes with RESULT_OK. A
 * cancelled picker, an undecodable image or an I/O error end it with RESULT_CANCELED instead.
 * Callers should build the intent with createIntent, which sets both extras.
 */
package com.mh.hkcs.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 证件照裁剪：从相机或相册取图，居中裁成卡片比例，存为JPEG
 */
public class CropActivity extends AppCompatActivity {
    private static final String EXTRA_GALLERY = "gallery";
    private static final String EXTRA_FILE = "file";
    /**
     * Width to height of the card images in IdCardFragment.
     */
    private static final float CARD_RATIO = 1.58f;
    private File outFile;
    private File photoFile;
    private boolean gallery;

    public static Intent createIntent(Activity activity, boolean gallery, File file) {
        return new Intent(activity, CropActivity.class)
                .putExtra(EXTRA_GALLERY, gallery)
                .putExtra(EXTRA_FILE, file.getAbsolutePath());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gallery = getIntent().getBooleanExtra(EXTRA_GALLERY, false);
        outFile = new File(getIntent().getStringExtra(EXTRA_FILE));
        // The camera writes here, in the output file's directory, so that directory must be one
        // the app's FileProvider can map or getUriForFile throws.
        photoFile = new File(outFile.getParentFile(), "photo.jpg");
        // After recreation the picker is already running; starting it again would open a second
        // one.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (gallery) {
            intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        } else {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".files", photoFile))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays RESULT_CANCELED unless a card is actually written to outFile.
        int result = RESULT_CANCELED;
        if (resultCode == RESULT_OK) {
            try (InputStream in = gallery ? getContentResolver().openInputStream(data.getData()) : new FileInputStream(photoFile)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    // Takes the widest crop whose height fits. For 800x300, width is min(800,
                    // round(300*1.58)=474)=474 and height is min(300, round(474/1.58)=300)=300.
                    // For 300x400, width is 300 and height is round(300/1.58)=190.
                    int width = Math.min(bitmap.getWidth(), Math.round(bitmap.getHeight() * CARD_RATIO));
                    int height = Math.min(bitmap.getHeight(), Math.round(width / CARD_RATIO));
                    // The offsets center the crop: 800x300 gives x=(800-474)/2=163 and y=0, while
                    // 300x400 gives x=0 and y=(400-190)/2=105.
                    Bitmap card = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
                    try (FileOutputStream out = new FileOutputStream(outFile)) {
                        card.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    result = RESULT_OK;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The caller gets only a result code; the card itself is read from the file it named.
        setResult(result);
        finish();
    }
}
