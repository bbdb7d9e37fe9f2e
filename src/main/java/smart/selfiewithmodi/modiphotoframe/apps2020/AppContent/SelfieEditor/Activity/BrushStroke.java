/*
 * Records one finished stroke so it can be redrawn later: the Path traced by the finger, the Paint
 * it was drawn with, and whether it is drawn as repeated stamp images instead. The stamp Bitmap is
 * attached after construction. References are kept, not copies, so changes to a shared Paint reach
 * every stroke holding it.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;

public class BrushStroke {
    private Paint paint;
    private Path path;
    private boolean useStamp;
    private Bitmap stampBitmap;

    public BrushStroke(Path path, Paint paint, boolean useStamp) {
        setPaint( paint);
        setPath( path);
        setUseStamp(useStamp);
    }

    public Bitmap getStampBitmap() {
        return stampBitmap;
    }

    public void setStampBitmap(Bitmap stampBitmap) {
        this.stampBitmap = stampBitmap;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setUseStamp(boolean useStamp) {
        this.useStamp = useStamp;
    }

    public boolean isUseStamp() {
        return useStamp;
    }

    public Paint getPaint() {
        return paint;
    }

    public Path getPath() {
        return path;
    }
}
