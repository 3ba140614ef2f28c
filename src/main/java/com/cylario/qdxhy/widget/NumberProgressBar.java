/*
 * Draws a thin bar made of a reached segment, then the percentage text, then an unreached segment
 * filling the rest of the width. setProgress clamps the value and invalidates. onDraw lays the
 * three parts out from the current progress, and onMeasure sizes the view to one line of text.
 */
package com.cylario.qdxhy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar (0..100) with the percentage written at the head of the bar.
 */
public class NumberProgressBar extends View {
    private static final int REACHED = 0xFF1E88E5;
    private static final int UNREACHED = 0xFFCCCCCC;
    /**
     * One Paint serves both bars and the text. onDraw switches its colour before each part, so the
     * text is drawn in the reached colour.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float gap;
    private int progress;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        barHeight = 2 * density;
        gap = 3 * density;
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height covers the text line plus vertical padding. The 2dp bar is thinner than the text,
        // so it adds nothing.
        int height = (int) (paint.descent() - paint.ascent() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = progress + "%";
        float textWidth = paint.measureText(text);
        float left = getPaddingLeft();
        // Text width and both gaps are removed from the bar's span so that at 100 the text still
        // fits inside the right padding. Example: width 300, no padding, text 30 px, gap 6 px
        // gives 258 px. At 50 % reachedEnd is 129, the text starts at 135 and the unreached part
        // starts at 171.
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth - 2 * gap;
        float reachedEnd = left + width * progress / 100f;
        float cy = getHeight() / 2f;
        paint.setColor(REACHED);
        // At 0 the reached segment would have zero length, so it is skipped and the text sits at
        // the left edge.
        if (progress > 0) {
            canvas.drawRect(left, cy - barHeight / 2, reachedEnd, cy + barHeight / 2, paint);
        }
        // Subtracting half of (descent + ascent) places the baseline so the text is centred
        // vertically on cy.
        canvas.drawText(text, reachedEnd + gap, cy - (paint.descent() + paint.ascent()) / 2, paint);
        paint.setColor(UNREACHED);
        float unreachedStart = reachedEnd + textWidth + 2 * gap;
        // At 100 unreachedStart equals the right content edge, so no unreached segment is drawn.
        if (unreachedStart < getWidth() - getPaddingRight()) {
            canvas.drawRect(unreachedStart, cy - barHeight / 2, getWidth() - getPaddingRight(), cy + barHeight / 2, paint);
        }
    }
}
