/*
 * Holds one sticker bitmap and a Matrix that maps it from its own pixels onto the view; drawing,
 * hit testing and every gesture go through that matrix. The bitmap is placed once both it and a
 * view size exist, through setBitmap or onSizeChanged, whichever comes later. A touch first checks
 * the delete and handle corners, then the sticker itself, and picks a mode. Dragging translates
 * the matrix, while a second finger or the handle scales and rotates it. The listener is told
 * about delete, select and bring-to-front.
 */
package sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker layer. The view covers its whole parent and draws the sticker bitmap through
 * matrix, so moving, scaling and rotating only change the matrix. In edit mode a frame is drawn
 * along the sticker's corners, with a delete control at the top-left corner and a scale/rotate
 * handle at the bottom-right one. Touches that start outside the sticker and its controls are not
 * consumed, so they reach the views beneath.
 */
@SuppressLint("ClickableViewAccessibility")
public class StickerView extends View {
    /**
     * In NONE, moves are ignored; DRAG translates with one finger; ZOOM scales and rotates with
     * two fingers; HANDLE scales and rotates about the centre from the corner handle.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_HANDLE = 3;

    /**
     * Receives the user's actions on a sticker.
     */
    public interface OperationListener {
        void onDelete();

        void onSelect(StickerView sticker);

        void onMoveToFront(StickerView sticker);
    }

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private boolean inEdit;
    /**
     * A new bitmap clears this, so the next size change places it again. Size changes after
     * placement keep the user's transform.
     */
    private boolean placed;
    private OperationListener operationListener;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Radius of the corner controls in pixels; touches within 1.5 times this count as hitting a
     * control.
     */
    private final float controlRadius;

    // Corners of the bitmap after the matrix: top-left, top-right, bottom-right, bottom-left.
    private final float[] corners = new float[8];
    private int mode = MODE_NONE;
    private float lastX, lastY;
    /**
     * Measured at the previous event, so each move applies only the change since then.
     */
    private float lastDistance, lastAngle;

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        controlRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(Math.max(1, density));
        framePaint.setColor(Color.LTGRAY);
        deletePaint.setColor(Color.RED);
        handlePaint.setColor(Color.BLUE);
        markPaint.setColor(Color.WHITE);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * density);
    }

    /** Uses the given bitmap as the sticker, centred in the view once it has a size. */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        // Before the first layout the size is 0, so placement waits for onSizeChanged.
        if (getWidth() > 0 && getHeight() > 0) {
            placeBitmap();
        }
        invalidate();
    }

    /** Decodes a drawable resource into the sticker bitmap. */
    public void setImageResource(int resId) {
        Drawable drawable = getContext().getDrawable(resId);
        if (drawable instanceof BitmapDrawable) {
            setBitmap(((BitmapDrawable) drawable).getBitmap());
        } else if (drawable != null) {
            // Other drawables are rendered at their intrinsic size, at least 1x1, because a
            // drawable without an intrinsic size reports -1. A null drawable leaves the sticker as
            // it was.
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(b));
            setBitmap(b);
        }
    }

    /** Turns the frame and the two controls on or off. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && w > 0 && h > 0) {
            placeBitmap();
        }
    }

    /** Centres the bitmap, scaled down to fit when it is larger than the view. */
    private void placeBitmap() {
        if (bitmap == null) {
            return;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        // The bitmap is never scaled up. An 800x400 bitmap in a 400x400 view gets scale 0.5 and
        // sits at (0, 100) as 400x200; a 100x100 bitmap stays at scale 1 at (150, 150).
        float scale = Math.min(1f, Math.min((float) getWidth() / bw, (float) getHeight() / bh));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bw * scale) / 2f, (getHeight() - bh * scale) / 2f);
        placed = true;
    }

    /**
     * The matrix changes between draws, so this must run before corners is read.
     */
    private void updateCorners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        corners[0] = 0; corners[1] = 0;
        corners[2] = w; corners[3] = 0;
        corners[4] = w; corners[5] = h;
        corners[6] = 0; corners[7] = h;
        matrix.mapPoints(corners);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (!inEdit) {
            return;
        }
        // Each side joins corner i to corner i+1 and wraps from the last back to the first, so the
        // frame follows the sticker's rotation.
        updateCorners();
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(corners[i * 2], corners[i * 2 + 1], corners[j * 2], corners[j * 2 + 1], framePaint);
        }
        float r = controlRadius;
        float m = r / 2.5f;
        // Delete control: red circle with a white cross.
        canvas.drawCircle(corners[0], corners[1], r, deletePaint);
        canvas.drawLine(corners[0] - m, corners[1] - m, corners[0] + m, corners[1] + m, markPaint);
        canvas.drawLine(corners[0] - m, corners[1] + m, corners[0] + m, corners[1] - m, markPaint);
        // Scale/rotate handle: blue circle with a white ring.
        canvas.drawCircle(corners[4], corners[5], r, handlePaint);
        canvas.drawCircle(corners[4], corners[5], m, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Without a bitmap, no touch is consumed.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are refreshed here because onDraw updates them only in edit mode.
                updateCorners();
                // Delete is tested before the handle, so where the two control areas overlap on a
                // tiny sticker, delete wins.
                if (inEdit && near(x, y, corners[0], corners[1])) {
                    mode = MODE_NONE;
                    if (operationListener != null) {
                        operationListener.onDelete();
                    }
                    return true;
                }
                if (inEdit && near(x, y, corners[4], corners[5])) {
                    mode = MODE_HANDLE;
                    float[] c = center();
                    // A handle gesture starts from the finger's distance and angle relative to the
                    // sticker centre.
                    lastDistance = distance(c[0], c[1], x, y);
                    lastAngle = angle(c[0], c[1], x, y);
                    return true;
                }
                if (!insideBitmap(x, y)) {
                    // Returning false on down leaves the rest of this gesture to the views
                    // beneath.
                    return false;
                }
                if (operationListener != null) {
                    // onSelect fires only for a sticker that is not yet in edit mode, while
                    // onMoveToFront fires on every touch of the sticker.
                    if (!inEdit) {
                        operationListener.onSelect(this);
                    }
                    operationListener.onMoveToFront(this);
                }
                mode = MODE_DRAG;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns a drag or handle gesture into a pinch; while no gesture is
                // under way, it is ignored.
                if (mode != MODE_NONE && event.getPointerCount() >= 2) {
                    mode = MODE_ZOOM;
                    lastDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    lastAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2) {
                    float x0 = event.getX(0), y0 = event.getY(0);
                    float x1 = event.getX(1), y1 = event.getY(1);
                    transform(distance(x0, y0, x1, y1), angle(x0, y0, x1, y1), (x0 + x1) / 2f, (y0 + y1) / 2f);
                } else if (mode == MODE_HANDLE) {
                    float[] c = center();
                    // Pivots about the current sticker centre, so moving the handle away from the
                    // centre enlarges the sticker and circling it rotates the sticker.
                    transform(distance(c[0], c[1], x, y), angle(c[0], c[1], x, y), c[0], c[1]);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The remaining finger does not continue the gesture, to avoid a jump.
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
            default:
                return true;
        }
    }

    /** Scales by distance/lastDistance and rotates by angle-lastAngle about (px, py). */
    private void transform(float distance, float angle, float px, float py) {
        // The step is skipped when either distance is 1 px or less, which avoids a huge or zero
        // scale, but the baseline is still updated. Example: going from 100 to 150 px scales by
        // 1.5, and going from 30 to 45 degrees rotates by 15.
        if (lastDistance > 1f && distance > 1f) {
            float scale = distance / lastDistance;
            matrix.postScale(scale, scale, px, py);
            matrix.postRotate(angle - lastAngle, px, py);
        }
        lastDistance = distance;
        lastAngle = angle;
    }

    private float[] center() {
        float[] c = new float[] {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(c);
        return c;
    }

    private boolean insideBitmap(float x, float y) {
        // The touch is mapped back through the inverse matrix, so it is tested against the
        // untransformed bitmap rectangle and works for rotated stickers. A matrix that cannot be
        // inverted counts as a miss.
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = new float[] {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    private boolean near(float x, float y, float cx, float cy) {
        return distance(x, y, cx, cy) <= controlRadius * 1.5f;
    }

    private static float distance(float x0, float y0, float x1, float y1) {
        return (float) Math.hypot(x1 - x0, y1 - y0);
    }

    private static float angle(float x0, float y0, float x1, float y1) {
        return (float) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0));
    }
}
