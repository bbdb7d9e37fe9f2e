/*
 * Draws one palette entry as a round swatch and reports its colour when clicked. The constructor
 * fixes the colour, the checked state and all three paints, so onDraw only places circles from the
 * current size. The mark paint's stroke width also sets how far every circle is inset from the
 * edges.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * One colour of a colour picker: a filled circle in its colour with a thin grey edge, so that light
 * colours show on the white dialog, and a ring and a centre dot when it is the selected colour. A
 * click reports the colour to the listener.
 */
public class ColorPickerSwatch extends View {

    /**
     * Receives the colour of a clicked swatch.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    private int color;
    private boolean checked;
    private OnColorSelectedListener listener;
    private Paint fillPaint;
    private Paint edgePaint;
    private Paint markPaint;

    public ColorPickerSwatch(Context context, int color, boolean checked, OnColorSelectedListener listener) {
        super(context);
        this.color = color;
        this.checked = checked;
        this.listener = listener;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);

        edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        edgePaint.setStyle(Paint.Style.STROKE);
        edgePaint.setColor(Color.GRAY);
        // The edge is one dp wide.
        edgePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);

        // The mark is white on dark colours and black on light ones, so it stays visible.
        markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        markPaint.setColor(isDark(color) ? Color.WHITE : Color.BLACK);
        markPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerSwatch.this.listener.onColorSelected(ColorPickerSwatch.this.color);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Inset by the mark stroke width so the ring stays inside the view. For example, a 96 px
        // swatch at density 2 has a 6 px stroke and a radius of 42.
        float radius = Math.min(getWidth(), getHeight()) / 2f - markPaint.getStrokeWidth();
        // A view too small for any circle draws nothing.
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, fillPaint);
        canvas.drawCircle(cx, cy, radius, edgePaint);
        if (checked) {
            // The one mark paint switches style, stroked for the ring and then filled for the
            // centre dot.
            markPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, radius * 0.7f, markPaint);
            markPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, radius * 0.2f, markPaint);
        }
    }

    private static boolean isDark(int color) {
        // Weighted brightness in 0..255. Pure red gives 76 and counts as dark, so its mark is
        // white; pure yellow gives 225 and gets a black mark.
        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
        return luminance < 160;
    }
}
