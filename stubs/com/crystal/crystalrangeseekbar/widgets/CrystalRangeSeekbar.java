// Stand-in for crystalrangeseekbar (not served): a small working replacement written from this app's calls.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * A horizontal bar with two thumbs that the user drags to pick a range between min and max.
 * A touch moves the nearer thumb. Values snap to whole steps from min and are reported as Long. Setters take effect on apply().
 */
public class CrystalRangeSeekbar extends View {
    private static final int NO_THUMB = 0, MIN_THUMB = 1, MAX_THUMB = 2;

    private float minValue = 0f, maxValue = 100f, maxStartValue = 100f, steps = 0f;
    private float absoluteMin = 0f, absoluteMax = 100f, selectedMin = 0f, selectedMax = 100f;
    private int pressedThumb = NO_THUMB;

    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float barHeight;

    public CrystalRangeSeekbar(Context context) {
        this(context, null);
    }

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes go only to View here, and the sizes and colors below are fixed. The library
     * reads its bar and thumb colors and its other settings from XML attributes.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10f * density;
        barHeight = 4f * density;
        barPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(Color.rgb(0xC5, 0x11, 0x62));
        thumbPaint.setColor(Color.rgb(0xC5, 0x11, 0x62));
        setFocusable(true);
    }

    public CrystalRangeSeekbar setMinValue(float minValue) {
        this.minValue = minValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        this.maxStartValue = maxValue;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float maxStartValue) {
        this.maxStartValue = maxStartValue;
        return this;
    }

    public CrystalRangeSeekbar setSteps(float steps) {
        this.steps = steps;
        return this;
    }

    /** Makes the values set above current and redraws. */
    public void apply() {
        absoluteMin = Math.min(minValue, maxValue);
        absoluteMax = Math.max(minValue, maxValue);
        selectedMin = snap(minValue);
        selectedMax = Math.max(selectedMin, snap(maxStartValue));
        invalidate();
    }

    /** Reports the current range at once and on every later change while dragging. */
    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        notifyChanged();
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    private float snap(float value) {
        float v = Math.max(absoluteMin, Math.min(absoluteMax, value));
        if (steps > 0f && v < absoluteMax) {
            v = absoluteMin + Math.round((v - absoluteMin) / steps) * steps;
            v = Math.min(absoluteMax, v);
        }
        return v;
    }

    private void notifyChanged() {
        if (changeListener != null) {
            changeListener.valueChanged(Math.round((double) selectedMin), Math.round((double) selectedMax));
        }
    }

    private float barLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float barWidth() {
        return Math.max(0f, getWidth() - getPaddingRight() - thumbRadius - barLeft());
    }

    private float toX(float value) {
        float range = absoluteMax - absoluteMin;
        float fraction = range <= 0f ? 0f : (value - absoluteMin) / range;
        return barLeft() + fraction * barWidth();
    }

    private float toValue(float x) {
        float width = barWidth();
        float fraction = width <= 0f ? 0f : (x - barLeft()) / width;
        fraction = Math.max(0f, Math.min(1f, fraction));
        return absoluteMin + fraction * (absoluteMax - absoluteMin);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) Math.ceil(2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (200 * getResources().getDisplayMetrics().density)
                : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = barLeft();
        float right = left + barWidth();
        canvas.drawRect(left, cy - barHeight / 2f, right, cy + barHeight / 2f, barPaint);
        float minX = toX(selectedMin);
        float maxX = toX(selectedMax);
        canvas.drawRect(minX, cy - barHeight / 2f, maxX, cy + barHeight / 2f, rangePaint);
        canvas.drawCircle(minX, cy, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, cy, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedThumb = nearestThumb(x);
                if (pressedThumb == NO_THUMB) {
                    return false;
                }
                setPressed(true);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != NO_THUMB) {
                    moveThumb(x);
                    pressedThumb = NO_THUMB;
                    setPressed(false);
                    if (finalValueListener != null) {
                        finalValueListener.finalValue(Math.round((double) selectedMin), Math.round((double) selectedMax));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = NO_THUMB;
                setPressed(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The thumb closer to x; when both sit together, the one on the side of the touch. */
    private int nearestThumb(float x) {
        if (barWidth() <= 0f) {
            return NO_THUMB;
        }
        float minDistance = Math.abs(x - toX(selectedMin));
        float maxDistance = Math.abs(x - toX(selectedMax));
        if (minDistance < maxDistance) {
            return MIN_THUMB;
        }
        if (maxDistance < minDistance) {
            return MAX_THUMB;
        }
        return x < toX(selectedMin) ? MIN_THUMB : MAX_THUMB;
    }

    private void moveThumb(float x) {
        float value = snap(toValue(x));
        float oldMin = selectedMin, oldMax = selectedMax;
        if (pressedThumb == MIN_THUMB) {
            selectedMin = Math.min(value, selectedMax);
        } else {
            selectedMax = Math.max(value, selectedMin);
        }
        if (oldMin != selectedMin || oldMax != selectedMax) {
            invalidate();
            notifyChanged();
        }
    }
}
