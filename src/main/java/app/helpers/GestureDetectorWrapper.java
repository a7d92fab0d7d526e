/*
 * Wraps the platform GestureDetector behind a one-method TouchEventHandler interface. The public
 * wrapper builds a package-private adapter that owns the GestureDetector. handleTouchEvent
 * forwards each MotionEvent to it and returns whether the listener consumed the event.
 */
package app.helpers;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureDetectorAdapter implements GestureDetectorWrapper.TouchEventHandler {
    private final GestureDetector gestureDetector;

    public GestureDetectorAdapter(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
        // A null handler makes GestureDetector post its callbacks on the calling thread's Looper,
        // so this must run on a thread that has one.
        gestureDetector = new GestureDetector(context, listener, handler);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }
}

public class GestureDetectorWrapper {
    private final TouchEventHandler detector;

    public GestureDetectorWrapper(Context context, GestureDetector.OnGestureListener listener) {
            // Same as the three-argument form with a null Handler.
            detector = new GestureDetectorAdapter(context, listener, null);
    }

    public GestureDetectorWrapper(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
            detector = new GestureDetectorAdapter(context, listener, handler);
    }

    public boolean handleTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    interface TouchEventHandler {
        boolean onTouchEvent(MotionEvent event);
    }

}
