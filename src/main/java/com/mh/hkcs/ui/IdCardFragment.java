/*
 * Builds a two-sided card image. Tapping the front or back preview records which side is pending
 * and opens a selection dialog. Integer events 201 or 202 on the EventBus then start CropActivity,
 * which writes to one shared scan.jpg file. When the crop returns OK, that file is decoded into
 * the matching side's bitmap and preview. Saving draws the whole card view into a bitmap and
 * stores it in the gallery once storage permission is granted, but only after both sides exist.
 */
package com.mh.hkcs.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import rx.Subscription;

import com.mh.hkcs.R;
import com.mh.hkcs.a.BaseFragment;
import com.mh.hkcs.utlis.DialogUtils;
import com.mh.hkcs.utlis.EventBus;
import com.mh.hkcs.utlis.ImageSaver;
import com.mh.hkcs.utlis.InterstitialAdHelper;
import com.mh.hkcs.utlis.ScreenUtils;
import com.mh.hkcs.utlis.ViewUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

/**
 * 证件制作界面
 */
public class IdCardFragment extends BaseFragment implements View.OnClickListener {
    private RxPermissions permissions;
    private ImageView fmImage;
    private ImageView zmImage;
    private CardView cardView;
    private File imageFile;
    /**
     * Request code for the side being made: 101 for front, 102 for back. It is set in onClick and
     * reused as the request code when an EventBus event starts CropActivity, so onActivityResult
     * knows which side to fill.
     */
    private int pendingRequest;
    /**
     * Both bitmaps are set only by decoding in onActivityResult, and the save button refuses to
     * draw the card while either is null.
     */
    private Bitmap frontBitmap;
    private Bitmap backBitmap;
    private Subscription subscription;

    public static IdCardFragment newInstance() {
        Bundle args = new Bundle();
        IdCardFragment fragment = new IdCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zzsf;
    }

    @Override
    protected void bindViews(View view) {
        zmImage = (ImageView)  ViewUtil.findView(view, R.id.re_zm);
        fmImage = (ImageView) ViewUtil.findView(view, R.id.re_fm);
        cardView= (CardView) ViewUtil.findView(view, R.id.card_view);

        ViewUtil.findView(view, R.id.tv_save).setOnClickListener(v -> {
            if(frontBitmap==null||backBitmap==null){
                Toast.makeText(getActivity(),"正反面都制作完成才能保存哦",Toast.LENGTH_LONG).show();
            }else{
                saveCard(cardView);
            }

        });
        // Both previews are sized from screen width alone. On a 1080-pixel-wide screen, 1080/2.453
        // gives a width of 440 and 1080/3.875 a height of 278 after the int cast truncates.
        LinearLayout.LayoutParams frontParams = (LinearLayout.LayoutParams) zmImage.getLayoutParams();
        frontParams.width= (int)(ScreenUtils.getScreenWidth()/2.453);
        frontParams.height = (int)(ScreenUtils.getScreenWidth()/3.875);
        zmImage.setLayoutParams(frontParams);
        LinearLayout.LayoutParams backParams = (LinearLayout.LayoutParams) fmImage.getLayoutParams();
        backParams.width= (int)(ScreenUtils.getScreenWidth()/2.453);
        backParams.height = (int)(ScreenUtils.getScreenWidth()/3.875);
        fmImage.setLayoutParams(backParams);
        fmImage.setOnClickListener(this);
        zmImage.setOnClickListener(this);
        // Both sides share this one file. Each side is decoded into its own bitmap as soon as its
        // crop returns, so a later crop overwriting the file leaves the earlier bitmap intact.
        imageFile=new File(getActivity().getExternalFilesDir("img"), "scan.jpg");
        // 201 starts CropActivity with its boolean flag false and 202 with it true; any other
        // integer is ignored here. The request code is whichever side onClick last chose.
        subscription = EventBus.getInstance().observe(Integer.class).subscribe(new rx.functions.Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer==201) {
                    startActivityForResult(CropActivity.createIntent(getActivity(),false,imageFile), pendingRequest);
                }else if(integer==202){
                    startActivityForResult(CropActivity.createIntent(getActivity(),true,imageFile), pendingRequest);
                }
            }
        });
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the listener from bindViews so later 201 or 202 events no longer launch
        // CropActivity for this view.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.re_zm:
                pendingRequest=101;
                DialogUtils.showSelectDialog(this.getActivity());
                break;
            case R.id.re_fm:
                pendingRequest=102;
                DialogUtils.showSelectDialog(this.getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ad is shown after any OK result, whatever the request code.
        if(resultCode==Activity.RESULT_OK){
            // The exists() check skips decoding when no file was written. decodeFile returns null
            // for an unreadable image, which leaves that side unset, so saving stays blocked.
            if(requestCode==101&&imageFile.exists()){
                frontBitmap=BitmapFactory.decodeFile(imageFile.getPath());
                zmImage.setImageBitmap(frontBitmap);
            }
            if(requestCode==102&&imageFile.exists()){
                backBitmap=BitmapFactory.decodeFile(imageFile.getPath());
                fmImage.setImageBitmap(backBitmap);
            }
            InterstitialAdHelper.showInterstitialAd(this.getActivity());
        }


    }
    /**
     * 保存证件照
     */
    public void saveCard(View view) {
        // The view must already be laid out, since createBitmap throws for a zero width or height.
        // view.draw renders the card and its previews at their on-screen size.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        if (bitmap != null) {
            //提供保存打开权限
            if (permissions == null) {
                // Created on the first save and reused afterwards.
                permissions = new RxPermissions(getActivity());
            }
            permissions
                    // 请求权限
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    // 发送请求结果
                    .subscribe(granted -> {
                        // Only a granted storage permission leads to the gallery save; a refusal
                        // shows a message dialog through showMessageWithSettings instead.
                        if (granted) {
                            ImageSaver.saveBitmapToGallery(getActivity(),bitmap);

                        } else {
                            DialogUtils.showMessageWithSettings("请开启此应用的读写权限！",getActivity());
                        }
                    });
        } else {
            Toast.makeText(getActivity(), "请重试！", Toast.LENGTH_SHORT).show();
        }
    }
}
