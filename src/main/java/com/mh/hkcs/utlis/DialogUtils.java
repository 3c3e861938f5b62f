/*
 * Builds the app's dialogs on a given Activity: plain alert prompts, a prompt that leads to system
 * settings, a result dialog that also records text in the "ocrinfo" SQLite table, a delete
 * confirmation and a two-option picker. The delete and picker dialogs do not return a result to
 * the caller. Instead they post Integer codes on the shared EventBus, so screens observing Integer
 * events react to the user's choice.
 */
package com.mh.hkcs.utlis;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mh.hkcs.R;
import com.mh.hkcs.b.DbHelper;
import com.mh.hkcs.b.OcrDao;
import com.mh.hkcs.model.OcrBean;

public class DialogUtils {
    /**
     * 引导提示用户去打开权限
     */
    public static void showMessageWithSettings(String message, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", (dialog, which) -> {
            openSettings(activity);
        });
        builder.show();
    }

    /**
     * 显示提示信息
     */
    public static void showMessage(String message,Activity activity){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setNegativeButton("取消", null);
        builder.show();
    }


    /**
     * 打开权限设置
     */
    public static void openSettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//运行系统在5.x环境使用
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * 扫描结果展示dialog
     */
    public static void showOcrResult(Activity activity, String answer, int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.ocr_dialog, null);
        EditText et_result = (EditText) ViewUtil.findView(view, R.id.et_reult);
        TextView tv_share = (TextView) ViewUtil.findView(view, R.id.tv_share);
        // Opens "ocrinfo.db" at version 1, creating it if needed; it is closed after the insert
        // and before the dialog is shown.
        DbHelper dbHelper = new DbHelper(activity, "ocrinfo.db", null, 1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //扫描
        if (type == 107) {
            et_result.setText(answer);
            //存入数据库
            if (!"".equals(answer) && answer != null) {
                ContentValues values = new ContentValues();
                values.put("type", "二维码扫描记录");
                values.put("date", DateUtils.getCurrentDate());
                values.put("ocrcontent", answer);
                db.insert("ocrinfo", null, values);
                values.clear();
            }

        } else if (type == 108) {
            StringBuffer buffer = new StringBuffer();
            OcrBean ocrBean = new Gson().fromJson(answer, OcrBean.class);
            // The loop bound comes from words_result_num, so it must not exceed the size of
            // words_result; for example, entries "A" and "B" give "A\nB\n".
            for (int i = 0; i < ocrBean.words_result_num; i++) {
                buffer.append(ocrBean.words_result.get(i).words + "\n");
            }
            et_result.setText(buffer.toString());
            //存入数据库
            if (!"".equals(buffer.toString()) && buffer.toString() != null) {
                ContentValues values = new ContentValues();
                values.put("type", "ocr文字识别记录");
                values.put("date", DateUtils.getCurrentDate());
                values.put("ocrcontent", buffer.toString());
                db.insert("ocrinfo", null, values);
                values.clear();
            }
        } else {
            et_result.setText(answer);
        }
        dbHelper.close();
        Dialog dialog = new Dialog(activity, R.style.loading_dialog);
        // Both the width and the height are derived from the display height: width is half of it
        // and height is the full height minus 30 pixels.
        dialog.setContentView(view, new LinearLayout.LayoutParams(activity.getWindowManager().getDefaultDisplay().getHeight() / 2, activity.getWindowManager().getDefaultDisplay().getHeight() - 30));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        //取消
        ViewUtil.findView(view, R.id.img_qx).setOnClickListener((v) -> {
            dialog.dismiss();
        });
        //复制结果
        ViewUtil.findView(view, R.id.tv_copy).setOnClickListener(v -> {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(et_result.getText().toString());
            Toast.makeText(activity, "已复制到粘贴板", Toast.LENGTH_LONG).show();

        });
        //分享
        tv_share.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * 删除一条记录dialog
     */
    public static void showDeleteConfirm(int id, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("删除后不可恢复");
        builder.setMessage("确定要删除此条记录吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("删除", (dialogInterface, i) -> {
            OcrDao.getInstance().init(activity).deleteById(id);
            EventBus.getInstance().post(Integer.valueOf(10010));
        });
        builder.show();
    }
    //显示选择dialog
    public static void showSelectDialog(Activity activity){
        View view= LayoutInflater.from(activity).inflate(R.layout.select_dialog,null);
        TextView takePhotoView=(TextView) ViewUtil.findView(view,R.id.tv_pai);
        TextView pickPhotoView=(TextView) ViewUtil.findView(view,R.id.tv_xuan);
        Dialog dialog=new Dialog(activity,R.style.loading_dialog);
        dialog.setCancelable(true);
        dialog.setContentView(view,new LinearLayout.LayoutParams(DensityUtils.dp2px(activity,190f),LinearLayout.LayoutParams.WRAP_CONTENT));
        takePhotoView.setOnClickListener(v->{
            EventBus.getInstance().post(Integer.valueOf(201));
            dialog.dismiss();
        });
        pickPhotoView.setOnClickListener(v->{
            EventBus.getInstance().post(Integer.valueOf(202));
            dialog.dismiss();
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }
}
