/*
 * Glide transformation that center-crops each image to the target size, then redraws it with
 * rounded corners and a stroked border. The constructor turns the corner radius and border width
 * from dp into pixels once and builds the border paint that is reused for every image. Glide calls
 * transform for each load. updateDiskCacheKey puts radius, width and colour into the cache key, so
 * results made with different settings are cached apart.
 */
package com.he.joint.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class RoundedBorderTransformation extends BitmapTransformation {
    private float cornerRadius = 0;
    private float borderWidth = 0;
    private int borderColor;
    private Paint borderPaint;

    public RoundedBorderTransformation(Context context, int cornerRadius, int borderWidth, int borderColor) {
        super();
        // Uses the system display density, not the passed context's; for example 8 dp at density
        // 3.0 becomes 24 px.
        this.cornerRadius = cornerRadius * Resources.getSystem().getDisplayMetrics().density;
        this.borderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
        this.borderColor = borderColor;
        initBorderPaint();
    }

    private void initBorderPaint() {
        borderPaint = new Paint();
        borderPaint.setDither(true);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Every setting that changes the output is part of the key; if a new one is added, it must
        // be added here too or old cached bitmaps would be reused.
        messageDigest.update((getClass().getName() + "|" + cornerRadius + "|" + borderWidth + "|" + borderColor)
                .getBytes(Charset.forName("UTF-8")));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int toWidth, int toHeight) {
        // centerCrop scales and crops the source to exactly toWidth by toHeight, so rounding works
        // on the final size.
        Bitmap transformedBitmap = TransformationUtils.centerCrop(pool, source, toWidth, toHeight);
        return roundBitmap(pool, transformedBitmap);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Takes a pooled ARGB_8888 bitmap of the same size when one is free and allocates one
        // otherwise; the alpha channel keeps the cut corners transparent.
        Bitmap bitmap = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The shader paints the cropped image, so filling a rounded rectangle with it copies only
        // the inside of the rounded shape.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rect = new RectF(0, 0, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (borderPaint != null) {
            // A stroke is centred on the rectangle's edge, so only half of it lies inside the
            // bitmap: a 6 px border shows about 3 px.
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }
        return bitmap;
    }
}
