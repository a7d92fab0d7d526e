// Stand-in for the MaterialShowcaseView library (uk.co.deanwild:materialshowcaseview, not served):
// a small working replacement written from this app's calls.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One showcase item: a dimmed overlay over the activity content with a ring around the target,
 * the item's text and a dismiss button. It swallows touches until dismissed.
 */
public class MaterialShowcaseView extends FrameLayout {

    interface DismissListener {
        void onDismissed(MaterialShowcaseView view);
    }

    private final View target;
    private final TextView contentView;
    private final Button dismissButton;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] targetLocation = new int[2];
    private final int[] ownLocation = new int[2];
    private int shapePadding = 10;
    private DismissListener dismissListener;

    MaterialShowcaseView(Context context, View target, String content, String dismissText) {
        super(context);
        this.target = target;
        setWillNotDraw(false);
        setClickable(true);
        setBackgroundColor(0xDD000000);

        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.WHITE);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (24 * density);
        box.setPadding(pad, pad, pad, pad);

        contentView = new TextView(context);
        contentView.setTextColor(Color.WHITE);
        contentView.setTextSize(18);
        contentView.setText(content);
        box.addView(contentView);

        dismissButton = new Button(context);
        dismissButton.setText(dismissText);
        dismissButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = pad / 2;
        box.addView(dismissButton, buttonParams);

        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    void setShapePadding(int padding) {
        shapePadding = padding;
    }

    void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && getParent() == null) {
            // The overlay is attached at once with no animation, unlike the library, which fades
            // each item in and out.
            content.addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Removes the overlay and lets the sequence move on. */
    void hide() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (dismissListener != null) {
            DismissListener listener = dismissListener;
            dismissListener = null;
            listener.onDismissed(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A white ring is stroked over the dimmed overlay, so the target stays dimmed too, whereas
        // the library clears a hole in its mask so the target shows through undimmed.
        super.onDraw(canvas);
        if (target == null || target.getWidth() == 0 || !target.isShown()) {
            return;
        }
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        float cx = targetLocation[0] - ownLocation[0] + target.getWidth() / 2f;
        float cy = targetLocation[1] - ownLocation[1] + target.getHeight() / 2f;
        float r = Math.max(target.getWidth(), target.getHeight()) / 2f + shapePadding;
        canvas.drawCircle(cx, cy, r, ringPaint);
    }
}
