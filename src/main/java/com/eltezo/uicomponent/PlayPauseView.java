/*
 * Draws either a play triangle or two pause bars inside the largest centred square that fits
 * within the padding. setPlayingState and setPausedState flip one flag, update the accessibility
 * description and invalidate, so onDraw repaints with the matching shape.
 */
package com.eltezo.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A play/pause button: while playing it draws the pause bars, while paused the play triangle.
 */
public class PlayPauseView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean playing = false;

    public PlayPauseView(Context context) {
        this(context, null);
    }

    public PlayPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        int color = Color.WHITE;
        // The theme's primary text colour is used when the context resolves it; any failure leaves
        // the paint white.
        try {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
            color = a.getColor(0, color);
            a.recycle();
        } catch (Exception ignored) {
        }
        paint.setColor(color);
        setContentDescription("Play");
    }

    public void setPlayingState() {
        playing = true;
        setContentDescription("Pause");
        invalidate();
    }

    public void setPausedState() {
        playing = false;
        setContentDescription("Play");
        invalidate();
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a 100x60 view without padding gives size 60, x 20 and y 0, and nothing is drawn
        // once padding leaves no room.
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float x = left + (w - size) / 2f;
        float y = top + (h - size) / 2f;
        if (playing) {
            // With size 60 and x 20, the bars span 29..47 and 53..71 across and 6..54 down,
            // leaving a 6-pixel gap between them.
            float bar = size * 0.3f;
            canvas.drawRect(x + size * 0.15f, y + size * 0.1f, x + size * 0.15f + bar, y + size * 0.9f, paint);
            canvas.drawRect(x + size * 0.85f - bar, y + size * 0.1f, x + size * 0.85f, y + size * 0.9f, paint);
        } else {
            // The one Path is reset on every draw, so no old contour remains and onDraw allocates
            // nothing; for size 60 the corners are (32,6), (74,30) and (32,54).
            path.reset();
            path.moveTo(x + size * 0.2f, y + size * 0.1f);
            path.lineTo(x + size * 0.9f, y + size * 0.5f);
            path.lineTo(x + size * 0.2f, y + size * 0.9f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
