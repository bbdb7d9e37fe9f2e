/*
 * Custom view that turns touch gestures into freehand strokes, eraser strokes or a row of stamped
 * bitmaps. A touch down starts a Path, each move extends it with smoothed curves, and touch up
 * stores it as a BrushStroke and empties undoneStrokes. onDraw replays every stored stroke in
 * order and then the stroke in progress. The active Paint is state shared by these steps: size and
 * alpha are applied to it at touch down, and it is replaced after some strokes so that stored
 * strokes keep their own.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Vector;

@SuppressLint({"DrawAllocation", "ClickableViewAccessibility"})
public class BrushView extends View {
    private Path path;
    private Paint paint;
    private int color;
    private float eraserSize;
    private boolean erase;
    // Completed strokes in drawing order; onDraw replays them from first to last.
    private Vector<BrushStroke> strokes;
    private Vector<BrushStroke> undoneStrokes;
    private Bitmap stampBitmap;
    private boolean paintMode;
    private float paintSize;
    private int alpha;
    private boolean useStamp;
    private boolean useAlpha;
    private Context context;

    // Last touch position of the stroke being drawn
    private float lastX, lastY;

    public BrushView(Context context) {
        super(context);
        this.context = context;
        color = Color.WHITE;
        strokes = new Vector<>();
        undoneStrokes = new Vector<>();
        paint = new Paint();
        // Read only once here, so a later change to lastBitmap is not seen by this view.
        stampBitmap = SUSWHTE_EditImageActivity.lastBitmap;
        paintSize = 20;
        eraserSize = 20;
        alpha = 255;
        // Software drawing lets the eraser paint's CLEAR transfer mode remove pixels that earlier
        // strokes drew in this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
    }

    private void finishStroke() {
        Log.d("Toch up", "Touch up");
        // Ends the path at the last accepted point, which the midpoint curves from continueStroke
        // have not yet reached.
        path.lineTo(lastX, lastY);

        BrushStroke brushStroke = new BrushStroke(path, paint, useStamp);

        if (useStamp)
            brushStroke.setStampBitmap(stampBitmap);

        strokes.add(brushStroke);

        undoneStrokes.removeAllElements();

        // The stored stroke keeps the current Paint object. A fresh paint is made only in paint
        // mode, or in erase mode without stamps. Otherwise the next stroke reuses this same
        // object, and startStroke's width and alpha changes also reach the stored stroke.
        if (paintMode) {
            initStrokePaint();
        } else if (!useStamp) {
            if (erase) {
                initEraserPaint();
            }
        }
        // Null means no stroke is in progress, so onDraw draws only the stored strokes.
        path = null;
    }

    private void startStroke(float x, float y) {
        Log.d("Toch Start", "Touch Start");
        // Width is set on the paint at touch down, so a size change takes effect from the next
        // stroke, not the one being drawn.
        if (paintMode) {
            paint.setStrokeWidth(paintSize);
        } else {
            if (erase) {
                paint.setStrokeWidth(eraserSize);
            }
        }

        if (useAlpha) {
            paint.setAlpha(alpha);
        }

        path = new Path();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
    }

    private void continueStroke(float x, float y) {
        Log.d("Toch move", "Touch move");
        float xMove = Math.abs(x - lastX);
        float yMove = Math.abs(y - lastY);

        // Moves under 4 pixels on both axes are dropped and lastX/lastY stay put, so jitter adds
        // no segments. For example, from (10,10) to (20,10) the curve uses (10,10) as its control
        // point and ends at the midpoint (15,10).
        if (xMove >= 4 || yMove >= 4) {
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            lastX = x;
            lastY = y;
        }
    }

    private void drawBitmapAlongPath(Canvas canvas, Path path, Bitmap bitmap) {
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        // Integer division comes first, so a 41-pixel-wide bitmap gives a centre of 20.
        float centerX = bitmap.getWidth() / 2;
        float centerY = bitmap.getHeight() / 2;

        PathMeasure pathMeasure = new PathMeasure(path, false);
        // The first stamp sits half a bitmap width along the path, and each next one a full width
        // plus one density-independent pixel further. For example, width 40 at densityDpi 480
        // places stamps at 20, 63, 106 and so on. A path no longer than half the width gets no
        // stamp.
        float distance = bitmap.getWidth() / 2;
        float[] pos = new float[2];
        float[] tan = new float[2];

        while (distance < pathMeasure.getLength()) {
            pathMeasure.getPosTan(distance, pos, tan);
            // Translating by position minus centre puts the bitmap's middle on the path point, and
            // rotating about that centre turns it to the tangent angle in degrees.
            float dx = pos[0] - centerX;
            float dy = pos[1] - centerY;
            float rotation = (float) (Math.atan2(tan[1], tan[0]) * 180.0 / Math.PI);

            canvas.save();
            canvas.translate(dx, dy);
            canvas.rotate(rotation, centerX, centerY);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.restore();
            distance += bitmap.getWidth() + 1 * (context.getResources().getDisplayMetrics().densityDpi / 160f); // spacing between stamps
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch on this view first takes the selected sticker out of edit mode.
        if (SUSWHTE_EditImageActivity.selectedSticker!=null)
        {
            SUSWHTE_EditImageActivity.selectedSticker.setInEdit(false);
        }
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                continueStroke(x, y);
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                finishStroke();
                invalidate();
                break;
        }
        // Returning false when no mode is on tells Android this view does not want the gesture, so
        // the later move and up events are not sent here.
        return paintMode || erase || useStamp || useAlpha;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint pnt = new Paint();
        pnt.setColor(color);

        // Stored strokes are drawn oldest first, so later strokes, eraser strokes included, cover
        // or clear earlier ones.
        for (int i = 0; i < strokes.size(); i++) {
            Path path = strokes.get(i).getPath();

            if (strokes.get(i).isUseStamp()) {
                drawBitmapAlongPath(canvas, path, strokes.get(i).getStampBitmap());
            } else {
                canvas.drawPath(path, strokes.get(i).getPaint());
            }
        }

        // The in-progress path is drawn with the live paint, or stamped with the view's bitmap
        // when only stamping is on.
        if (path != null) {
            if (paintMode || erase || useAlpha) {
                canvas.drawPath(path, paint);
            } else if (useStamp) {
                drawBitmapAlongPath(canvas, path, stampBitmap);
            }
        }
    }

    private void initEraserPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(Color.TRANSPARENT);
    }

    private void initStrokePaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setShader(null);
        paint.setAlpha(alpha);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setPaintSizePercentage(float pencilSizePercentage) {
        paintSize = pencilSizePercentage;
    }

    // Sends the value to the eraser when erasing, or else to the brush in paint mode; in any other
    // mode it is dropped. It is stored as is and used as the stroke width at the next touch down.
    public void setSize(float progress) {
        if (erase) {
            setEraserSizePercentage(progress);
        } else {
            if (paintMode) {
                setPaintSizePercentage(progress);
            }
        }
    }

    public void setEraserSizePercentage(float eraserSizePercentage) {
        eraserSize = eraserSizePercentage;
    }

    // Turning erase on replaces the current paint with a clearing one; turning it off leaves the
    // paint unchanged.
    public void setErase(boolean erase) {
        this.erase = erase;
        if (erase) {
            initEraserPaint();
        }
    }
}
