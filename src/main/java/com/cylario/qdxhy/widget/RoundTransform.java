/*
 * Turns a Bitmap into a copy of the same size with rounded corners of one fixed radius, for use in
 * a Picasso request.
 */
package com.cylario.qdxhy.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation giving the image rounded corners of the given radius (px).
 */
public class RoundTransform implements Transformation {
    private final int radius;

    public RoundTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP never comes into play because the rectangle is exactly the bitmap's size. The
        // shader simply paints the source pixels inside the rounded shape, and the area outside
        // the corners stays transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso expects a transformation that returns a new bitmap to recycle the source it was
        // given.
        source.recycle();
        return out;
    }

    @Override
    public String key() {
        // The key includes the radius, so radius 8 caches as "round8" and never collides with
        // another radius.
        return "round" + radius;
    }
}
