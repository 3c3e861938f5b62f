/*
 * Test helpers that play the parts outside the app. start resets process-wide statics and launches
 * MainActivity. qrCode, plain and file build pictures, and runCamera and picked feed them back
 * through the intents the app sends. The rest read dialog text and drain the main looper.
 * runCamera passes results on in two hops, first from the system app to the screen that asked for
 * it, then from that screen to its caller.
 */
package com.mh.hkcs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mh.hkcs.b.OcrDao;
import com.mh.hkcs.utlis.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Drives the app as a user and the system apps would: the start, a camera writing its picture,
 * a gallery handing back a file.
 */
public class Screens {
    /**
     * A new process each time: statics left by an earlier test's screens are dropped first.
     */
    public static MainActivity start(boolean grantCamera) {
        // These singletons and FileProvider's static per-authority cache would otherwise carry an
        // earlier test's database helper, state and path mappings into this one; clearing them
        // makes getInstance and getUriForFile build afresh.
        ReflectionHelpers.setStaticField(EventBus.class, "instance", null);
        ReflectionHelpers.setStaticField(OcrDao.class, "instance", null);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Without this grant the app takes its permission-request path instead of opening the
        // camera.
        if (grantCamera) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        return Robolectric.setupActivity(MainActivity.class);
    }

    public static Bitmap qrCode(String text) throws Exception {
        // Uses the same UTF-8 hint as ZzActivity, so text with Chinese characters survives the
        // round trip.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // One pixel per matrix cell over the full 300 by 300: set modules black, the rest
                // white.
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    public static Bitmap plain(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Solid color with no code or text in it, so any decode of it must fail.
        bitmap.eraseColor(Color.YELLOW);
        return bitmap;
    }

    public static File file(Bitmap bitmap, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so reading it back gives the same pixels. A file of
            // the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Starts the stand-in or crop screen that the app asked for, plays the system camera writing
     * the picture (or the gallery giving the file), and hands the screen's result back.
     */
    public static void runCamera(Activity from, Bitmap picture) throws IOException {
        Intent request = shadowOf(from).getNextStartedActivityForResult().intent;
        // setup runs onCreate, so by now the screen has sent its own request to the camera or
        // gallery.
        Activity screen = Robolectric.buildActivity(classOf(request), request).setup().get();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent data = null;
        // Writes through the URI the screen supplied, as a camera app would. A null picture writes
        // nothing and is reported as a cancel.
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            if (picture != null) {
                Uri uri = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                try (OutputStream out = screen.getContentResolver().openOutputStream(uri)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
            }
        } else {
            // Any request other than image capture is answered as a gallery pick, with a file Uri
            // in the result data.
            data = picked(picture);
        }
        shadowOf(screen).receiveResult(camera, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
        // Passes on whatever code and data the screen set before finishing, so the caller sees the
        // screen's result, not the camera's.
        shadowOf(from).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    public static Intent picked(Bitmap picture) throws IOException {
        // A file: Uri, so UriUtils returns its path directly and a content resolver can still open
        // it.
        return new Intent().setData(Uri.fromFile(file(picture, "picked.png")));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // A missing class fails the test at once instead of surfacing as a checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        // Runs the tasks already queued on the main looper, such as posted runnables.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Dialog dialog, int id) {
        // A dialog's views hang under its own window's decor view, not the activity's.
        return text(dialog.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
