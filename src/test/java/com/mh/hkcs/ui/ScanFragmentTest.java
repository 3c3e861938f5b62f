/*
 * Drives the scan tab. It covers the about dialog, QR scanning by camera and from a gallery
 * picture, a refused camera permission, text recognition on a drawn page, and the screen that
 * makes a QR code from typed text. A successful scan must show the decoded text in the result
 * dialog and add exactly one record. A failed decode must show a toast and add none.
 */
package com.mh.hkcs.ui;

import static com.mh.hkcs.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mh.hkcs.MainActivity;
import com.mh.hkcs.R;
import com.mh.hkcs.b.OcrDao;
import com.mh.hkcs.b.OcrRecord;
import com.mh.hkcs.utlis.AdCountStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanFragmentTest {

    /**
     * Fails unless the table holds exactly one record, so calling it again after a failed scan
     * also shows that no row was added.
     */
    private static OcrRecord onlyRecord(Activity activity) {
        List<OcrRecord> records = OcrDao.getInstance().init(activity).queryAll();
        assertEquals(1, records.size());
        return records.get(0);
    }

    @Test
    public void aboutShowsItsDialog() {
        MainActivity activity = start(true);
        activity.findViewById(R.id.img_wh).performClick();
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("关于OCR", text(dialog, android.support.v7.appcompat.R.id.alertTitle));
        assertTrue(text(dialog, android.R.id.message).startsWith("OCR(光学字符识别)"));
    }

    @Test
    public void cameraScanShowsAndStoresTheCode() throws Exception {
        MainActivity activity = start(true);
        AdCountStore.getInstance().setAdCount(1);
        activity.findViewById(R.id.tv_ewm).performClick();
        // runCamera starts whatever screen the scan button requested and writes this QR picture as
        // the camera would; idle then runs what the result queued before the dialog is read.
        runCamera(activity, qrCode("扫描 hello 123"));
        idle();
        assertEquals("扫描 hello 123", text(latestDialog(), R.id.et_reult));
        OcrRecord record = onlyRecord(activity);
        assertEquals("二维码扫描记录", record.type);
        assertEquals("扫描 hello 123", record.content);

        activity.findViewById(R.id.tv_ewm).performClick();
        // A plain square holds no code, so decoding fails, and onlyRecord still finding one row
        // shows nothing new was stored.
        runCamera(activity, plain(300, 300));
        assertEquals("解析失败，请重试！", ShadowToast.getTextOfLatestToast());
        onlyRecord(activity);
    }

    @Test
    public void galleryPictureShowsAndStoresTheCode() throws Exception {
        MainActivity activity = start(true);
        activity.findViewById(R.id.tv_ewm_photo).performClick();
        // The gallery pick is started straight from the activity with ACTION_PICK, so its result
        // is delivered back here directly.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Non-ASCII characters in the text check the UTF-8 round trip through the image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked(qrCode("http://example.org/相册")));
        assertEquals("http://example.org/相册", text(latestDialog(), R.id.et_reult));
        assertEquals("http://example.org/相册", onlyRecord(activity).content);

        activity.findViewById(R.id.tv_ewm_photo).performClick();
        pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked(plain(200, 200)));
        assertEquals("解析失败，请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedCameraPermissionSaysSo() {
        MainActivity activity = start(false);
        activity.findViewById(R.id.tv_ewm).performClick();
        // Robolectric records a permission request as a started ACTION_REQUEST_PERMISSIONS intent;
        // nothing else, such as the camera, may start before the answer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Denial must end with a toast and still no camera.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("获取相机权限失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void ocrListsTheRecognizedLines() throws Exception {
        MainActivity activity = start(true);
        activity.findViewById(R.id.tv_ocr).performClick();
        // White 900x300 page with two lines of 64px text at baselines 110 and 230, so the lines
        // sit well apart.
        Bitmap page = plain(900, 300);
        page.eraseColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(64);
        new Canvas(page).drawText("HELLO WORLD", 40, 110, paint);
        new Canvas(page).drawText("SCAN 2026", 40, 230, paint);
        runCamera(activity, page);
        Dialog waiting = latestDialog();
        assertTrue(waiting.isShowing());
        // The result arrives asynchronously. The loop runs up to 300 rounds of 100 ms, 30 seconds
        // in all, draining the main looper each round until the waiting dialog closes.
        for (int i = 0; i < 300 && waiting.isShowing(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertFalse(waiting.isShowing());
        // Each recognized line ends in a newline, in the order the lines were drawn.
        assertEquals("HELLO WORLD\nSCAN 2026\n", text(latestDialog(), R.id.et_reult));
        assertEquals("ocr文字识别记录", onlyRecord(activity).type);
    }

    @Test
    public void typedTextBecomesAQrCode() throws Exception {
        MainActivity main = start(true);
        main.findViewById(R.id.tv_zz_ewm).performClick();
        // The make-QR button uses a plain startActivity, and that intent builds the screen here.
        ZzActivity activity = Robolectric.buildActivity(ZzActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ImageView image = activity.findViewById(R.id.img_ewm);
        activity.findViewById(R.id.tv_make).performClick();
        assertEquals("请输入二维码内容", ShadowToast.getTextOfLatestToast());
        // Empty input shows a toast and leaves the image view without a drawable.
        assertNull(image.getDrawable());

        ((EditText) activity.findViewById(R.id.et_content)).setText("二维码 QR-42");
        activity.findViewById(R.id.tv_make).performClick();
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Decoding the shown bitmap with ZXing's reader must give back the typed text, Chinese
        // characters included.
        assertEquals("二维码 QR-42", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
    }
}
