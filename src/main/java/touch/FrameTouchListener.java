/*
 * Turns touch events on one view into dragging and pinch scaling through its translation and scale
 * properties. ACTION_DOWN starts a drag and records the raw finger position. A second pointer
 * switches to zoom when the fingers are far enough apart, keeping the spacing and scale of that
 * moment. MOVE events then apply either the raw position delta or the spacing ratio. Any finger
 * lifting, or a cancel, ends the gesture, and the mode and recorded values carry the state from
 * one event to the next.
 */
package touch;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and scales it with two. Both use on-screen distances,
 * so the view's own movement and scaling do not feed back into the deltas. Every event is
 * consumed.
 */
public class FrameTouchListener implements View.OnTouchListener {
    /**
     * Gesture modes: nothing, one-finger drag and two-finger zoom.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private int mode = NONE;
    /**
     * Raw screen position of the finger at the last DOWN or MOVE, which the next drag delta is
     * measured from.
     */
    private float lastRawX, lastRawY;
    /**
     * Finger spacing and view scale taken when the zoom began; every later scale is a ratio
     * against them.
     */
    private float startSpacing;
    private float startScale;

    public FrameTouchListener() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event, view);
                // A spacing of 10 or less leaves the mode unchanged, so the gesture stays a drag;
                // this includes the 0 that spacing gives for fewer than two pointers, which also
                // keeps the later division away from zero.
                if (startSpacing > 10f) {
                    startScale = view.getScaleX();
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Raw coordinates do not move with the view, so moving the view does not
                    // change the next delta: a finger going from 100 to 130 adds exactly 30 to the
                    // translation.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    // The scale is proportional to the spacing: starting at scale 1 with the
                    // fingers 100 apart, a spacing of 150 gives 1.5 on both axes, so the aspect
                    // ratio is kept.
                    float scale = startScale * spacing(event, view) / startSpacing;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            // Lifting either finger of a pinch resets to NONE, and the finger left down does not
            // drag again until a new ACTION_DOWN.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * On-screen distance between the first two pointers. Before API 29 there are no raw pointer
     * coordinates, so the view's own coordinates are multiplied by its scale.
     */
    private static float spacing(MotionEvent event, View view) {
        // Fewer than two pointers gives 0, which fails the zoom threshold in onTouch.
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        float dx, dy;
        // Raw per-pointer coordinates exist only from API 29 (Q).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dx = event.getRawX(0) - event.getRawX(1);
            dy = event.getRawY(0) - event.getRawY(1);
        } else {
            // View coordinates shrink as the view grows, so multiplying by the current scale
            // brings them back to screen size; without it a pinch would feed back into its own
            // spacing.
            dx = (event.getX(0) - event.getX(1)) * view.getScaleX();
            dy = (event.getY(0) - event.getY(1)) * view.getScaleY();
        }
        return (float) Math.hypot(dx, dy);
    }
}
