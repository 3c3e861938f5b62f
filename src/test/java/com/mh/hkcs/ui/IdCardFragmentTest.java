/*
 * Runs the card maker from tap to saved file. Both sides go through CropActivity, the front by
 * camera and the back by gallery, and the save succeeds only once storage permission is granted. A
 * second test checks that one camera choice starts exactly one crop screen after another
 * MainActivity has come and gone.
 */
package com.mh.hkcs.ui;

import static com.mh.hkcs.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.mh.hkcs.MainActivity;
import com.mh.hkcs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IdCardFragmentTest {

    /**
     * Reads the bitmap shown for one card side; the cast fails if that side has no picture yet.
     */
    private static Bitmap side(MainActivity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void bothSidesAreCroppedShownAndSaved() throws Exception {
        MainActivity activity = start(true);
        activity.findViewById(R.id.tab_zzsf).performClick();
        idle();
        activity.findViewById(R.id.tv_save).performClick();
        // Saving before both sides exist only shows a toast.
        assertEquals("正反面都制作完成才能保存哦", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.re_zm).performClick();
        latestDialog().findViewById(R.id.tv_pai).performClick();
        // A null picture makes the camera cancel, so the front must not get a bitmap drawable.
        runCamera(activity, null);
        assertFalse(((ImageView) activity.findViewById(R.id.re_zm)).getDrawable() instanceof BitmapDrawable);

        activity.findViewById(R.id.re_zm).performClick();
        latestDialog().findViewById(R.id.tv_pai).performClick();
        runCamera(activity, plain(800, 300));
        // An 800x300 picture cropped to the 1.58 ratio becomes round(300*1.58)=474 wide and 300
        // high.
        assertEquals(474, side(activity, R.id.re_zm).getWidth());
        assertEquals(300, side(activity, R.id.re_zm).getHeight());

        activity.findViewById(R.id.re_fm).performClick();
        latestDialog().findViewById(R.id.tv_xuan).performClick();
        runCamera(activity, plain(300, 400));
        // A 300x400 picture keeps its 300 width and becomes round(300/1.58)=190 high.
        assertEquals(300, side(activity, R.id.re_fm).getWidth());
        assertEquals(190, side(activity, R.id.re_fm).getHeight());

        idle();
        activity.findViewById(R.id.tv_save).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Denying storage permission must bring up the dialog asking for read and write access.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请开启此应用的读写权限！", text(latestDialog(), android.R.id.message));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals("保存成功,可在相册中查看", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "hksm").listFiles();
        // One file means the denied attempt wrote none. Its width matching card_view shows the
        // card is saved at its on-screen width.
        assertEquals(1, saved.length);
        assertEquals(activity.findViewById(R.id.card_view).getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void aReopenedAppStartsOneCrop() {
        MainActivity activity = start(true);
        // Another MainActivity is fully created and destroyed while the first stays open, as when
        // the app is reopened.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        activity.findViewById(R.id.tab_zzsf).performClick();
        idle();
        activity.findViewById(R.id.re_zm).performClick();
        latestDialog().findViewById(R.id.tv_pai).performClick();
        assertEquals(CropActivity.class.getName(), shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // A second request here would mean the same tap was handled twice.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
