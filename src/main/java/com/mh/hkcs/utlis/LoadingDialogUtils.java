/*
 * Creates a centred waiting dialog from the waiting_dialog layout in the loading_dialog style, but
 * does not show it; the caller shows and dismisses it.
 */
package com.mh.hkcs.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mh.hkcs.R;

public class LoadingDialogUtils {
    public static Dialog createWaitingDialog(Activity activity) {
        View v = LayoutInflater.from(activity).inflate(R.layout.waiting_dialog, null);// 得到加载view
        Dialog tdialog = new Dialog(activity, R.style.loading_dialog);// 创建自定义样式dialog
        tdialog.setCancelable(true);// 可以用“返回键”取消
        // The back key cancels the dialog, but touches outside it do not.
        tdialog.setCanceledOnTouchOutside(false);
        // Width is half the display height, and height wraps the content.
        tdialog.setContentView(v, new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getHeight() / 2, LinearLayout.LayoutParams.WRAP_CONTENT));
        tdialog.getWindow().setGravity(Gravity.CENTER);
        // Clearing the dim and blur flags leaves the screen behind fully visible while waiting.
        tdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        return tdialog;
    }
}
