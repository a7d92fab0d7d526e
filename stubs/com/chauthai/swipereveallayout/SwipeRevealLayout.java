// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout, not served):
// a small working replacement written from this app's calls.
package com.chauthai.swipereveallayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A row whose main view (the last child) slides sideways to reveal the secondary view (the first
 * child) lying behind it. A horizontal drag moves the main view; on release it settles open or
 * closed. The drag edge is the left one: a drag to the right opens it.
 */
public class SwipeRevealLayout extends FrameLayout {
    private static final long ANIMATION_MS = 200;

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    interface StateListener {
        void onStateChanged(boolean opened);
    }

    private boolean opened;
    private boolean dragging;
    private float downX, downY, lastX;
    private float lastReportedSlide = -1f;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;
    private SwipeListener swipeListener;
    private StateListener stateListener;
    private final int touchSlop;
    private final int minFlingVelocity;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Apart from passing them to FrameLayout, this stub ignores the XML attributes, so the drag
     * edge is always left and there is only one mode. The library reads its drag edge and mode
     * from layout attributes.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = Math.max(config.getScaledMinimumFlingVelocity(),
                (int) (300 * getResources().getDisplayMetrics().density));
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    /** Slides the main view fully open; with animation the listener hears of each step and the end. */
    public void open(boolean animation) {
        moveTo(true, animation);
    }

    /** Slides the main view back over the secondary view. */
    public void close(boolean animation) {
        moveTo(false, animation);
    }

    private View mainView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View secondaryView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    /** The main view's translation when fully open: the secondary view's width. */
    private float openOffset() {
        View secondary = secondaryView();
        return secondary == null ? 0 : secondary.getWidth();
    }

    private float currentOffset() {
        View main = mainView();
        return main == null ? 0f : main.getTranslationX();
    }

    private float clamp(float offset) {
        return Math.max(0f, Math.min(openOffset(), offset));
    }

    private void setOffset(float offset, boolean notify) {
        View main = mainView();
        if (main == null) {
            return;
        }
        offset = clamp(offset);
        main.setTranslationX(offset);
        View secondary = secondaryView();
        if (secondary != null) {
            secondary.setVisibility(offset == 0f ? INVISIBLE : VISIBLE);
        }
        float open = openOffset();
        float slide = open == 0f ? 0f : offset / open;
        if (notify && swipeListener != null && slide != lastReportedSlide) {
            lastReportedSlide = slide;
            swipeListener.onSlide(this, slide);
        }
    }

    private void abortAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }

    private void moveTo(final boolean open, boolean animation) {
        abortAnimation();
        final float target = open ? openOffset() : 0f;
        float start = currentOffset();
        if (!animation || start == target || !isLaidOut()) {
            setOffset(target, false);
            settle(open, false);
            return;
        }
        final ValueAnimator anim = ValueAnimator.ofFloat(start, target);
        anim.setDuration(ANIMATION_MS);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                if (animator == anim) {
                    setOffset((Float) a.getAnimatedValue(), true);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                if (animator == anim) {
                    animator = null;
                    setOffset(target, true);
                    settle(open, true);
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private void settle(boolean open, boolean notify) {
        boolean changed = opened != open;
        opened = open;
        lastReportedSlide = -1f;
        if (changed && stateListener != null) {
            stateListener.onStateChanged(open);
        }
        if (notify && swipeListener != null) {
            if (open) {
                swipeListener.onOpened(this);
            } else {
                swipeListener.onClosed(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!dragging && animator == null) {
            setOffset(opened ? openOffset() : 0f, false);
        }
    }

    private boolean isHorizontalDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        return dx > touchSlop && dx > dy && openOffset() != 0f;
    }

    private void startDrag() {
        dragging = true;
        abortAnimation();
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        lastX = downX;
    }

    private void track(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            releaseTracker();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void dragTo(float x) {
        setOffset(currentOffset() + (x - lastX), true);
        lastX = x;
    }

    private void finishDrag(boolean cancelled) {
        dragging = false;
        float velocity = 0f;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocity = velocityTracker.getXVelocity();
            velocityTracker.recycle();
            velocityTracker = null;
        }
        float open = openOffset();
        boolean shouldOpen;
        if (!cancelled && velocity > minFlingVelocity) {
            shouldOpen = true;
        } else if (!cancelled && velocity < -minFlingVelocity) {
            shouldOpen = false;
        } else {
            shouldOpen = currentOffset() > open / 2f;
        }
        setOffset(shouldOpen ? open : 0f, true);
        settle(shouldOpen, true);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(ev)) {
                    startDrag();
                    dragTo(ev.getX());
                    return true;
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    releaseTracker();
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isHorizontalDrag(ev)) {
                    startDrag();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    dragTo(ev.getX());
                } else {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragTo(ev.getX());
                    finishDrag(false);
                } else {
                    super.onTouchEvent(ev);
                    releaseTracker();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    finishDrag(true);
                } else {
                    super.onTouchEvent(ev);
                    releaseTracker();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
