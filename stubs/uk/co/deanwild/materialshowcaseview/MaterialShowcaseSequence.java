// Stand-in for the MaterialShowcaseView library (uk.co.deanwild:materialshowcaseview, not served):
// a small working replacement written from this app's calls.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its items one after another, each once: the position reached is kept in
 * SharedPreferences under the sequence id, so a finished sequence never shows again.
 */
public class MaterialShowcaseSequence {
    static final String PREFS_NAME = "material_showcaseview_prefs";
    static final String STATUS_PREFIX = "status_";
    static final int FINISHED = -1;

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    private final Activity activity;
    private final String sequenceId;
    private final SharedPreferences prefs;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShowcaseConfig config = new ShowcaseConfig();
    private OnSequenceItemShownListener itemShownListener;
    private int position;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
        this.prefs = activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View targetView, String content, String dismissText) {
        items.add(new MaterialShowcaseView(activity, targetView, content, dismissText));
        return this;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.itemShownListener = listener;
    }

    boolean hasFired() {
        return prefs.getInt(STATUS_PREFIX + sequenceId, 0) == FINISHED;
    }

    public void start() {
        if (hasFired()) {
            return;
        }
        position = prefs.getInt(STATUS_PREFIX + sequenceId, 0);
        showNext();
    }

    private void showNext() {
        if (position >= items.size()) {
            prefs.edit().putInt(STATUS_PREFIX + sequenceId, FINISHED).apply();
            return;
        }
        final int shownPosition = position;
        final MaterialShowcaseView item = items.get(shownPosition);
        // Only the ring padding is taken from the config in this stub; the library's config also
        // carries mask and text colours, shape and fade duration, which it applies to each item.
        item.setShapePadding(config.getShapePadding());
        item.setDismissListener(new MaterialShowcaseView.DismissListener() {
            @Override
            public void onDismissed(MaterialShowcaseView view) {
                position = shownPosition + 1;
                prefs.edit().putInt(STATUS_PREFIX + sequenceId,
                        position >= items.size() ? FINISHED : position).apply();
                showNext();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                item.show(activity);
                if (itemShownListener != null) {
                    itemShownListener.onShow(item, shownPosition);
                }
            }
        }, config.getDelay());
    }
}
