/*
 * Draws a circular dial for one effect value and turns touches into progress changes. Touch events
 * go from onTouchEvent to a GestureDetectorWrapper, whose onDown and onScroll call setFromTouch.
 * That method converts the finger's angle into a fraction of the 270 degree arc and passes it to
 * setProgress. setProgress clamps the value, redraws and notifies the listener only when the value
 * changes. onDraw and setFromTouch take the centre and radius from the same helpers, so the drawn
 * arc and the touch mapping always agree.
 */
package com.eltezo.Equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.video.music.app.mpthree.music.player.R;

import app.helpers.GestureDetectorWrapper;

/**
 * A dial for one audio effect: a 270 degree arc with a knob and a label under it. Touching or
 * dragging around the dial (through GestureDetectorWrapper) sets the progress (0..MAX) from the
 * angle of the finger.
 */
public class EqView extends View {
    /**
     * Progress runs from 0 to 20, so each step covers 270 / 20 = 13.5 degrees of arc.
     */
    public static final int MAX = 20;
    /**
     * Canvas angles run clockwise from three o'clock. The arc therefore starts at lower left (135)
     * and ends at 135 + 270 = 405, which is 45 degrees at lower right, leaving a 90 degree gap at
     * the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP = 270f;

    public interface ProgressListener {
        void onProgressChanged(int progress);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private int progress;
    private String label = "";
    private ProgressListener listener;
    private final GestureDetectorWrapper gestures;

    public EqView(Context context) {
        this(context, null);
    }

    public EqView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EqView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The accent comes from the theme's colorAccent, with a fixed fallback when that attribute
        // is not a colour.
        int accent = resolveColor(context, R.attr.colorAccent, 0xFFFF4081);

        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.eq_view_track));

        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(6 * density);
        progressPaint.setColor(accent);

        knobPaint.setStyle(Paint.Style.FILL);
        knobPaint.setColor(accent);

        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        labelPaint.setColor(ContextCompat.getColor(context, R.color.eq_view_label));

        // onDown and onScroll both move the dial to the finger, so a tap sets a value and a drag
        // follows the finger.
        gestures = new GestureDetectorWrapper(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                setFromTouch(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setFromTouch(e2.getX(), e2.getY());
                return true;
            }
        });
    }

    private static int resolveColor(Context context, int attr, int fallback) {
        TypedValue value = new TypedValue();
        // Only colour values count. With resolveRefs true, references are followed first, and any
        // other resulting type returns the fallback.
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }

    /** Sets the dial (clamped to 0..MAX); the listener hears of it when the value changes. */
    public void setProgress(int progress) {
        int clamped = Math.max(0, Math.min(MAX, progress));
        // An unchanged value causes no redraw and no listener call, so a drag that stays within
        // one step reports only once.
        if (clamped == this.progress) {
            return;
        }
        this.progress = clamped;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(clamped);
        }
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setOnProgressChangedListener(ProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is a 120dp square. resolveSize respects an exact or at-most size from
        // the parent.
        int preferred = (int) (120 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec),
                resolveSize(preferred, heightMeasureSpec));
    }

    private float labelSpace() {
        // Space under the dial for the label is 1.6 text heights; for example, 14sp at a scale of
        // 2 gives 28px text and 44.8px of space.
        return labelPaint.getTextSize() * 1.6f;
    }

    private float radius() {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom() - labelSpace();
        // The radius is half the smaller side minus two stroke widths, so the round caps and knob
        // fit, and it is never negative. For example, a 240 x 240 view at density 2 with no
        // padding has h = 240 - 44.8 = 195.2 and a 12px stroke, so r = 97.6 - 24 = 73.6.
        return Math.max(0f, Math.min(w, h) / 2f - trackPaint.getStrokeWidth() * 2);
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        // The vertical centre leaves out the label space, so the dial sits above its label.
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - labelSpace()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = centerX();
        float cy = centerY();
        float r = radius();
        arcBounds.set(cx - r, cy - r, cx + r, cy + r);
        // For example, progress 10 gives 270 * 10 / 20 = 135 degrees of accent arc.
        float sweep = SWEEP * progress / MAX;
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP, false, trackPaint);
        if (sweep > 0) {
            canvas.drawArc(arcBounds, START_ANGLE, sweep, false, progressPaint);
        }
        // The knob sits at the end of the accent arc: 135 degrees at progress 0 and 405 degrees at
        // 20.
        double knobAngle = Math.toRadians(START_ANGLE + sweep);
        canvas.drawCircle(cx + (float) (r * Math.cos(knobAngle)),
                cy + (float) (r * Math.sin(knobAngle)), trackPaint.getStrokeWidth() * 1.5f, knobPaint);
        // Shifting the baseline by half of ascent + descent centres the number vertically on the
        // dial's centre.
        canvas.drawText(String.valueOf(progress), cx, cy - (labelPaint.descent() + labelPaint.ascent()) / 2, labelPaint);
        // The label's baseline sits one label space below the bottom of the arc.
        canvas.drawText(label, cx, cy + r + labelSpace(), labelPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag while the finger is on the
                // dial. The release happens on up or cancel.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return gestures.handleTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                gestures.handleTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
                gestures.handleTouchEvent(event);
                // Lifting the finger counts as a click, so click listeners and accessibility
                // services are told.
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Maps the finger's angle around the centre onto the arc. Touches in the gap at the bottom go
     * to the nearer end; touches on the centre itself are ignored.
     */
    private void setFromTouch(float x, float y) {
        float dx = x - centerX();
        float dy = y - centerY();
        // Touches within 8dp of the centre are ignored, because a tiny move there swings the angle
        // wildly.
        float dead = 8 * getResources().getDisplayMetrics().density;
        if (dx * dx + dy * dy < dead * dead) {
            return;
        }
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        // Measures the angle from the arc start and folds it into 0..360. For example, a touch
        // straight to the right (0 degrees) gives ((0 - 135) % 360 + 360) % 360 = 225, which is
        // fraction 225 / 270 ≈ 0.83 and progress round(16.7) = 17.
        double relative = ((angle - START_ANGLE) % 360 + 360) % 360;
        float fraction;
        if (relative <= SWEEP) {
            fraction = (float) (relative / SWEEP);
        } else {
            // The gap spans relative angles 270..360. Below 315 counts as nearer the end and gives
            // MAX, while 315 and above gives 0; for example, straight down (90 degrees) gives 315
            // and therefore 0.
            fraction = relative < SWEEP + (360 - SWEEP) / 2 ? 1f : 0f;
        }
        setProgress(Math.round(fraction * MAX));
    }
}
