/*
 * Records finger strokes as Paths and replays them in onDraw, with two stacks for undo and redo.
 * onTouchEvent grows the current path from down to up, then freezes it with a copied Paint. onDraw
 * paints all finished strokes in order, then the unfinished one with the live paint. undo and redo
 * move strokes between the stacks without losing them. A newly finished stroke clears the redo
 * stack, so redo never brings an old stroke back over newer work.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Finger drawing surface of the paint screen. Each touch from down to up becomes one stroke,
 * stored with a copy of the paint it was drawn with, so later colour or width changes affect only
 * new strokes. Strokes are drawn over the view's own background colour or image.
 */
public class SUSWHTE_DrawingView extends View {

    /**
     * A finished stroke and the paint it was drawn with.
     */
    private static class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    /** Finished strokes, oldest first. */
    private ArrayList<Stroke> strokes = new ArrayList<>();
    /** Undone strokes, the most recently undone last. */
    private ArrayList<Stroke> undoneStrokes = new ArrayList<>();
    /** The stroke being drawn, null when no finger is down. */
    private Path currentPath;
    /** Paint for new strokes. */
    private Paint paint;

    public SUSWHTE_DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Round caps and joins keep stroke ends and the corners between move points smooth.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(10);
    }

    /**
     * Colour of the strokes drawn from now on.
     */
    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    /**
     * Width in pixels of the strokes drawn from now on.
     */
    public void setPaintStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }

    /**
     * Moves the last stroke to the redo list. Does nothing when there is no stroke.
     */
    public void undo() {
        if (!strokes.isEmpty()) {
            // remove returns the stroke, so it moves to the redo list whole, paint included, and
            // redo restores it exactly.
            undoneStrokes.add(strokes.remove(strokes.size() - 1));
            invalidate();
        }
    }

    /**
     * Brings back the last undone stroke. Does nothing when nothing was undone.
     */
    public void redo() {
        if (!undoneStrokes.isEmpty()) {
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Oldest first, so later strokes paint over earlier ones where they cross.
        for (int i = 0; i < strokes.size(); i++) {
            Stroke stroke = strokes.get(i);
            canvas.drawPath(stroke.path, stroke.paint);
        }
        if (currentPath != null) {
            // Uses the live paint, since the unfinished stroke has no copy yet; a colour change
            // mid-stroke shows on it until it is finished.
            canvas.drawPath(currentPath, paint);
        }
    }

    /**
     * Down starts a stroke, move extends it and up stores it, which empties the redo list. Cancel
     * drops the unfinished stroke.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Masked actions split a second finger's down and up into pointer actions that fall to
        // default, while getX and getY keep following the first pointer.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                break;

            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;

            case MotionEvent.ACTION_UP:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    // new Paint(paint) takes a snapshot; storing paint itself would make every
                    // stroke follow the latest colour and width.
                    strokes.add(new Stroke(currentPath, new Paint(paint)));
                    // Undone strokes no longer follow the newest stroke, so they are dropped; redo
                    // would otherwise place them over newer work.
                    undoneStrokes.clear();
                    currentPath = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                break;

            default:
                break;
        }
        // Redraws after every event, so the unfinished path appears as it grows and a cancelled
        // one disappears.
        invalidate();
        // Returning true for ACTION_DOWN is what makes the view receive the later move and up
        // events of that gesture.
        return true;
    }
}
