/*
 * An ImageView that paints its drawable into a rectangle with rounded corners. Each onDraw
 * converts the drawable to a Bitmap and scales it uniformly from the top-left so it covers the
 * whole view. It then fills the view's rounded rectangle with the bitmap through a BitmapShader.
 * Any overflow past the right or bottom edge is cut off.
 */
package com.mh.hkcs.utlis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 带边角的ImageView
 */
public class RoundImageView extends AppCompatImageView {


    /**
     * 圆角大小
     */
    private int cornerRadius = 10;

    private Matrix matrix = new Matrix();

    private BitmapShader shader;


    private Paint paint = new Paint();


    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置抗锯齿
     */
    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Anti-aliasing smooths the curved corner edges.
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }

        Bitmap bitmap = toBitmap(getDrawable());
        // With CLAMP, the edge pixels stretch outward if the scaled image falls short of the view.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP); // 设置shader
        float scale = 1.0f;
        //如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            // Taking the larger ratio makes the image cover both dimensions; for example, a
            // 100x200 bitmap in a 300x300 view gives max(3, 1.5) = 3, and the resulting 300x600
            // image is cropped to the top 300x300.
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        matrix.setScale(scale, scale); //shader的变换矩阵，我们这里主要用于放大或者缩小
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // The shader paints the whole picture and super.onDraw is not called, so the ImageView's
        // scaleType has no effect.
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, paint);
    }


    /**
     * A BitmapDrawable returns its existing bitmap. Any other drawable is rendered onto a new
     * ARGB_8888 bitmap at its intrinsic size, or at the view's size when the intrinsic size is
     * zero or negative, as with a plain colour drawable.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
