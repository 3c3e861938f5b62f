/*
 * Reads the default display's width in pixels through the application context's WindowManager, so
 * no Activity is needed.
 */
package com.mh.hkcs.utlis;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.mh.hkcs.App;

/**
 * 屏幕操作工具
 */
public class ScreenUtils {
    /**
     * 获取屏幕宽
     */
    public static int  getScreenWidth(){
        WindowManager windowManager=(WindowManager)App.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics reports the area available to apps, which can leave out system decorations
        // such as the navigation bar.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
