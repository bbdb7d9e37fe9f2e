/*
 * Builds three gradient shaders over one fixed six-colour rainbow, all sized to the width and
 * height taken once by the constructor. The linear shader runs left to right, and the radial and
 * sweep shaders share the centre (width / 2, height / 2). Each create method builds a new shader
 * on every call, so callers may ask again after a size change only by making a new factory.
 */
package textstyle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

/**
 * Makes the three colourful text shaders of the text dialog, sized to the text preview. A size
 * of 0 (preview not laid out yet) is raised to 1 so the gradients can still be built.
 */
public class TextureShaderFactory {

    /** Fixed bright colours shared by all three shaders. */
    private static final int[] COLORS = new int[] {
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA
    };

    /**
     * Never below 1, so a gradient always gets a non-zero span even before the preview has a size.
     */
    private int width;
    private int height;

    public TextureShaderFactory(Context context, Point size) {
        this.width = Math.max(1, size.x);
        this.height = Math.max(1, size.y);
    }

    /**
     * Linear gradient from the left edge to the right edge of the text.
     */
    public Shader createShader0() {
        // With null positions the six colours are spread evenly along the x axis, and CLAMP
        // repeats the edge colours outside 0..width.
        return new LinearGradient(0, 0, width, 0, COLORS, null, Shader.TileMode.CLAMP);
    }

    /**
     * Radial gradient from the centre of the text out to its farther edge.
     */
    public Shader createShader1() {
        // Half the larger side: for a 200x100 preview the radius is 100, so the ring reaches the
        // left and right edges, and MIRROR reflects the bands beyond that.
        float radius = Math.max(width, height) / 2f;
        return new RadialGradient(width / 2f, height / 2f, radius, COLORS, null, Shader.TileMode.MIRROR);
    }

    /**
     * Sweep gradient turning around the centre of the text. The first colour is repeated at the
     * end so the sweep has no seam.
     */
    public Shader createShader2() {
        // Seven entries, with the first colour (red) copied to the last slot, so the sweep ends on
        // the colour it began with.
        int[] colors = new int[COLORS.length + 1];
        System.arraycopy(COLORS, 0, colors, 0, COLORS.length);
        colors[COLORS.length] = COLORS[0];
        return new SweepGradient(width / 2f, height / 2f, colors, null);
    }
}
