/*
 * Returns a File for "pic.jpg" in the app's private files directory. It gives the same path for
 * the same context each time, so whatever a caller writes there replaces the previous picture.
 */
package com.mh.hkcs.utlis;

import android.content.Context;

import java.io.File;

public class PicFileUtils {
    /**
     * 生成图片文件
     */
    public static File getPicFile(Context context){
        File file=new File(context.getFilesDir(),"pic.jpg");
        return file;
    }
}
