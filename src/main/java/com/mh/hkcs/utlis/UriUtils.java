/*
 * Resolves an image Uri to a file path. A null cursor or an empty result gives null. A null scheme
 * also takes the query path, and the cursor is closed before returning.
 */
package com.mh.hkcs.utlis;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {
    /**
     * 图片Uri转文件路径：file:直接取路径，content:查询MediaStore的DATA列
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return path;
    }
}
