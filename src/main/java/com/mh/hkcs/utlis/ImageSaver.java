/*
 * Writes a Bitmap as a full-quality JPEG to a "hksm" folder at the root of external storage and
 * names it by the current time in milliseconds. It then broadcasts a media-scan request so the
 * gallery picks the file up. The user sees the outcome as a Toast. The returned boolean is false
 * when compress reports failure or an IOException occurs.
 */
package com.mh.hkcs.utlis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存工具
 */
public class ImageSaver {
    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        boolean isSuccess = true;
        File file = null;
        try {
            //文件存储目录
            String picDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "hksm";
            File f = new File(picDir);
            // mkdir creates only this last folder level; the storage root above it must already
            // exist.
            if (!f.exists()) {
                f.mkdir();
            }
            // Using the millisecond timestamp as the name keeps files from saves made at different
            // moments distinct.
            String filename = System.currentTimeMillis() + ".jpg";
            file = new File(f, filename);
        } catch (Exception ex) {
            Toast.makeText(context, "获取读写权限失败", Toast.LENGTH_LONG).show();
        }
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // 100 is the top of the 0–100 JPEG quality scale; compress returns false if the bitmap
            // could not be written.
            isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG,
                    100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            Uri uri = Uri.fromFile(file);
            // The scan broadcast is sent before isSuccess is checked, so it goes out even when
            // compress returned false.
            context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) {
                Toast.makeText(context, "保存成功,可在相册中查看", Toast.LENGTH_LONG).show();
            } else {
                isSuccess = false;
                Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }
}
