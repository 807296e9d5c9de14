/*
 * Signature pad that keeps finished strokes in an off-screen bitmap the size of the view, and the
 * stroke in progress in a Path. onTouchEvent grows the path and, when the finger lifts, paints it
 * into the bitmap. onDraw shows the bitmap with the live path on top. clear wipes both, and save
 * writes the bitmap. The touched flag, set only by finger movement, decides whether save writes
 * anything.
 */
package com.he.joint.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 手写签名板：手指划过的路径画成黑线，可清空，可存成 PNG。
 */
public class LinePathView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private float lastX, lastY;
    private boolean touched;

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(10);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.BLACK);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each size change makes a new empty bitmap, so strokes drawn before a resize are
        // discarded.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until the first size change there is no bitmap, so only the live path is drawn.
        if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move adds a quadratic curve with the previous point as control and the
                // midpoint to the new point as end, which smooths the line. Example: last point
                // (10,10) and new point (20,30) give control (10,10) and end (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                // A down then up with no move in between never sets touched, so save treats that
                // as blank.
                touched = true;
                break;
            case MotionEvent.ACTION_UP:
                // The finished stroke is copied into the bitmap before the path is reset;
                // otherwise it would vanish on the next draw.
                if (bitmapCanvas != null) bitmapCanvas.drawPath(path, paint);
                path.reset();
                break;
        }
        // The last point is updated on every event, so the next move curves on from the latest
        // position.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    public void clear() {
        // Erasing to transparent matters for save, whose trimming treats transparent pixels as
        // empty.
        if (bitmap != null) bitmap.eraseColor(Color.TRANSPARENT);
        path.reset();
        touched = false;
        invalidate();
    }

    /**
     * Writes the signature as a PNG. With clearBlank the empty border is cut away, keeping blank
     * pixels of margin on each side. Before the first stroke nothing is written and a file left
     * at that path by an earlier signature is removed, so it is not sent as this one.
     */
    public void save(String filePath, boolean clearBlank, int blank) throws IOException {
        if (bitmap == null || !touched) {
            new java.io.File(filePath).delete();
            return;
        }
        Bitmap out = bitmap;
        if (clearBlank) {
            // The box starts inverted, with left and top past the far edges and right and bottom
            // at -1. Any inked pixel therefore pulls it onto real coordinates. right stays -1 only
            // when every pixel is transparent.
            int left = bitmap.getWidth(), top = bitmap.getHeight(), right = -1, bottom = -1;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                for (int x = 0; x < bitmap.getWidth(); x++) {
                    if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                        top = Math.min(top, y);
                        bottom = Math.max(bottom, y);
                    }
                }
            }
            // Example: ink spanning x 50 to 149 on a 400-wide bitmap with blank 20 gives left 30
            // and right 169, a width of 140. Margins are clipped at the bitmap edges. With no ink
            // at all, the full bitmap is written.
            if (right >= 0) {
                left = Math.max(0, left - blank);
                top = Math.max(0, top - blank);
                right = Math.min(bitmap.getWidth() - 1, right + blank);
                bottom = Math.min(bitmap.getHeight() - 1, bottom + blank);
                out = Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
            }
        }
        // Opening the stream overwrites any file already at the path; PNG is lossless, so the
        // quality of 100 has no effect.
        FileOutputStream fos = new FileOutputStream(filePath);
        out.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.close();
    }
}
