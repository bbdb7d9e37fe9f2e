/*
 * Forces a square by giving both dimensions the same exact spec before FrameLayout's normal
 * measuring, so the children are laid out inside that square.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.FrameEditor.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that measures itself as the largest square that fits the space it is given. The
 * frame editor's photo and frames are squares, so its mainFrame holds them without bands.
 */
public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Given 1080 px wide and 1600 px tall, both specs become EXACTLY 1080 and the layout is
        // 1080x1080; the modes of the incoming specs are ignored.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        int squareSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(squareSpec, squareSpec);
    }
}
