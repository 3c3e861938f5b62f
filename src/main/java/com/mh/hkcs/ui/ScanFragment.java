/*
 * Scan screen offering QR scanning by camera or from a gallery image, general OCR by camera, an
 * about dialog and a way into ZzActivity. Each click first asks for the CAMERA permission, then
 * acts on the view id. Results return through onActivityResult under request codes 1 (camera QR),
 * 109 (gallery QR) and 106 (OCR capture). Decoded QR text goes to DialogUtils.showOcrResult with
 * record type 107, and OCR output with record type 108. Unless a QR result has no extras, each
 * activity result ends by posting 10010 on the EventBus and showing an interstitial ad.
 */
package com.mh.hkcs.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.mh.hkcs.App;
import com.mh.hkcs.R;
import com.mh.hkcs.a.BaseFragment;
import com.mh.hkcs.utlis.DialogUtils;
import com.mh.hkcs.utlis.EventBus;
import com.mh.hkcs.utlis.InterstitialAdHelper;
import com.mh.hkcs.utlis.LoadingDialogUtils;
import com.mh.hkcs.utlis.PicFileUtils;
import com.mh.hkcs.utlis.UriUtils;
import com.mh.hkcs.utlis.ViewUtil;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.uuzuche.lib_zxing.activity.CaptureActivity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.ArrayList;

/**
 *扫一扫功能界面
 */
public class ScanFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request code for the camera QR scanner; onActivityResult matches scanner results against it.
     */
    private int scanRequestCode = 1;
    private RxPermissions permissions;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private AlertDialog.Builder alertBuilder;
    /**
     * Set by the asynchronous token request in bindViews. It stays false until that request
     * succeeds and after a failure, and the tv_ocr click is dropped while it is false.
     */
    private boolean accessTokenReady = false;
    /**
     * Created on the first OCR result and reused. It is shown while recognition runs and dismissed
     * in either callback.
     */
    private Dialog progressDialog;

    public static ScanFragment newInstance() {
        Bundle args = new Bundle();
        ScanFragment fragment = new ScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sm;
    }

    @Override
    protected void bindViews(View view) {
        ViewUtil.findView(view,R.id.img_wh).setOnClickListener(this);
        ViewUtil.findView(view,R.id.tv_ewm).setOnClickListener(this);
        ViewUtil.findView(view,R.id.tv_sfzm).setOnClickListener(this);
        ViewUtil.findView(view,R.id.tv_sffm).setOnClickListener(this);
        ViewUtil.findView(view,R.id.tv_ocr).setOnClickListener(this);
        ViewUtil.findView(view,R.id.tv_ewm_photo).setOnClickListener(this);
        ViewUtil.findView(view,R.id.tv_zz_ewm).setOnClickListener(this);
        alertBuilder= new AlertDialog.Builder(getActivity());
        // The token is requested each time views are bound. Its listener only sets
        // accessTokenReady, so a failure shows nothing beyond the OCR button doing nothing.
        OCR.getInstance().initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessTokenReady = true;
            }

            @Override
            public void onError(OCRError error) {
                accessTokenReady = false;
            }
        }, App.getInstance());

    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // From the scanner, RESULT_SUCCESS carries the text in RESULT_STRING; RESULT_FAILED is a
        // decode failure.
        if (resultCode == Activity.RESULT_OK && requestCode == scanRequestCode && data != null) {
            Bundle bundle = data.getExtras();
            // Returning here also skips the 10010 post and the ad at the end of this method.
            if (bundle==null) {
                return;
            }
            if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_SUCCESS) {
                String result=bundle.getString(CodeUtils.RESULT_STRING);
                openResult(result, 107);
            } else if (bundle.getInt(CodeUtils.RESULT_TYPE) == CodeUtils.RESULT_FAILED) {
                Toast.makeText(getActivity(), "解析失败，请重试！", Toast.LENGTH_LONG).show();
            }
        }
        // 109 is the gallery pick from tv_ewm_photo. The chosen image is resolved to a file path
        // and decoded as a QR code; an unreadable image gets the same failure toast.
        if (requestCode== 109&&data!=null) {
            Uri uri = data.getData();
            ContentResolver cr = getActivity().getContentResolver();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
                 // analyzeBitmap is given the resolved file path rather than the Uri. A success
                 // goes to openResult with type 107, the same as a camera scan.
                 String path = UriUtils.getPath(getActivity(),uri);
                CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                        openResult(result, 107);
                    }
                    @Override
                    public void onAnalyzeFailed() {
                        Toast.makeText(getActivity(), "解析失败，请重试！", Toast.LENGTH_LONG).show();
                    }
                });
                if (bitmap != null) {
                    bitmap.recycle();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "解析失败，请重试！", Toast.LENGTH_LONG).show();
            }
        }
            // 106 is the OCR camera capture. CameraActivity was told to write its photo to the
            // PicFileUtils file, and that same file is recognized here.
            if (requestCode == 106&&resultCode==Activity.RESULT_OK) {
                if(progressDialog==null){
                    progressDialog=LoadingDialogUtils.createWaitingDialog(this.getActivity());
                }
                progressDialog.show();
            OcrRecognizer.recognize(PicFileUtils.getPicFile(App.getInstance()).getAbsolutePath(), new OcrRecognizer.ResultCallback() {
                @Override
                public void onText(String text) {
                    // The raw JSON from OcrRecognizer is shown as record type 108.
                    openResult(text, 108);
                    progressDialog.dismiss();
                }

                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                }
            });
        }
        // This is posted even when no branch above matched, for example after a cancelled scan.
        // RecordFragment reloads its list on 10010.
        EventBus.getInstance().post(Integer.valueOf(10010));
        InterstitialAdHelper.showInterstitialAd(this.getActivity());

    }
    private void showAboutDialog(final String title, final String message) {
        // Runs on the UI thread and reuses the one alertBuilder, setting its title, message and
        // button on each call.
        this.getActivity().runOnUiThread(() -> alertBuilder.setTitle(title).setMessage(message).setPositiveButton("确定", null).show());
    }
    private void openResult(String result,int recordType){
        // All results are shown through this method, with each call site choosing the record type:
        // 107 for QR and 108 for OCR.
        DialogUtils.showOcrResult(getActivity(), result, recordType);

    }
    @Override
    public void onClick(View v) {
        // Created on the first click and reused.
        if (permissions == null) {
            permissions = new RxPermissions(getActivity());
        }
        // The CAMERA permission is asked on every click; the switch runs once it is answered, and
        // the camera screens open only when it is granted.
        permissions
                // 请求权限
                .request(Manifest.permission.CAMERA)
                // 发送请求结果
                .subscribe(granted -> {
                    if (granted) {
                        Log.i("45464611", "成功");
                    } else {
                        Toast.makeText(getActivity(),"获取相机权限失败",Toast.LENGTH_LONG).show();
                        Log.i("45464611", "失败");
                    }
        // The switch runs inside the permission callback, so img_wh, tv_ewm_photo and tv_zz_ewm
        // act even when the camera is refused. Only tv_ewm and tv_ocr check granted.
        switch (v.getId()){
            case R.id.img_wh:
                showAboutDialog("关于OCR","OCR(光学字符识别)，通过相机拍照识别，帮助您将不同类型的文件，如扫描文件、PDF文件，或者图片，转换为可编辑的文字，智能识别，不用手动打字输入");
                break;
            case R.id.tv_ewm:
                if (!granted) {
                    break;
                }
                Intent intent = new Intent(getActivity(),CaptureActivity.class );
                startActivityForResult(intent, scanRequestCode);
              break;
            case R.id.tv_ewm_photo:

                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);

                photoPickerIntent.setType("image/*");

                startActivityForResult(photoPickerIntent, 109);

                break;
            case R.id.tv_ocr:
                // A tap before the token arrives, or without the camera, is dropped.
                if (!accessTokenReady || !granted) {
                    break;
                }
                // The capture is written in general-text mode to the same pic file that the 106
                // result branch reads.
                Intent ocrIntent = new Intent(getActivity(), CameraActivity.class);
                ocrIntent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        PicFileUtils.getPicFile(App.getInstance()).getAbsolutePath());
                ocrIntent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                startActivityForResult(ocrIntent, 106);
                break;

            case R.id.tv_zz_ewm:
               // Started without a request code, so nothing returns to onActivityResult.
               startActivity(new Intent(getActivity(),ZzActivity.class));
                break;

        }
                });
    }


}
