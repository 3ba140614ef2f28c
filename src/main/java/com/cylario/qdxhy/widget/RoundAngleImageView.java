/*
 * Clips the image's drawing to a rounded rectangle covering the whole view. Both radii default to
 * 5dp, and each setter takes a pixel value and triggers a redraw.
 */
package com.cylario.qdxhy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An ImageView drawn with rounded corners (corner radii in px).
 */
public class RoundAngleImageView extends AppCompatImageView {
    private int roundWidth;
    private int roundHeight;
    /**
     * The path and rectangle are reused on every draw, so onDraw allocates nothing.
     */
    private final Path clip = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundWidth = roundHeight = (int) (5 * getResources().getDisplayMetrics().density);
    }

    public void setRoundWidth(int roundWidth) {
        this.roundWidth = roundWidth;
        invalidate();
    }

    public void setRoundHeight(int roundHeight) {
        this.roundHeight = roundHeight;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The rectangle spans the full view, padding included, so the corners are rounded at the
        // view's edges.
        rect.set(0, 0, getWidth(), getHeight());
        clip.addRoundRect(rect, roundWidth, roundHeight, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        // Restoring to the saved count removes the clip, so later drawing on this canvas, such as
        // by the parent, is not clipped.
        canvas.restoreToCount(save);
    }
}
