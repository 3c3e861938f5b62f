/*
 * Turns typed text into a QR image. The make button reads the field and shows a toast and stops if
 * StringUtils.isNotEmpty rejects the text. Otherwise it encodes the text at 240dp converted to
 * pixels and puts the bitmap in the image view. An encoding failure shows a toast and keeps
 * whatever image was shown before.
 */
package com.mh.hkcs.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mh.hkcs.R;
import com.mh.hkcs.utlis.DensityUtils;
import com.mh.hkcs.utlis.StringUtils;

import java.util.Collections;

/**
 * 制作二维码界面
 */
public class ZzActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zz);
        EditText editText = findViewById(R.id.et_content);
        ImageView imageView = findViewById(R.id.img_ewm);
        findViewById(R.id.tv_make).setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (!StringUtils.isNotEmpty(text)) {
                Toast.makeText(this, "请输入二维码内容", Toast.LENGTH_LONG).show();
                return;
            }
            try {
                imageView.setImageBitmap(createQrCode(text, DensityUtils.dp2px(this, 240f)));
            } catch (WriterException e) {
                Toast.makeText(this, "生成失败，请重试！", Toast.LENGTH_LONG).show();
            }
        });
    }

    private static Bitmap createQrCode(String text, int size) throws WriterException {
        // The UTF-8 hint makes Chinese and other non-Latin text go into the code as UTF-8 bytes,
        // so readers decoding UTF-8 get the same text back.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major fill: pixel (x, y) goes to index y*size+x, so at size 480 the point
                // (3, 2) lands at 963. Set modules are black and the rest white.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
