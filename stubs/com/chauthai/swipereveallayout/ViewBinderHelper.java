// Stand-in for the SwipeRevealLayout library (com.chauthai.swipereveallayout, not served):
// a small working replacement written from this app's calls.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers which rows are open, keyed by an id of the row's data, so that a recycled
 * SwipeRevealLayout shows the state of the row it is bound to.
 */
public class ViewBinderHelper {
    private final Map<String, Boolean> openStates = new HashMap<>();

    public void bind(SwipeRevealLayout layout, final String id) {
        layout.setStateListener(new SwipeRevealLayout.StateListener() {
            @Override
            public void onStateChanged(boolean opened) {
                openStates.put(id, opened);
            }
        });
        if (Boolean.TRUE.equals(openStates.get(id))) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }
}
