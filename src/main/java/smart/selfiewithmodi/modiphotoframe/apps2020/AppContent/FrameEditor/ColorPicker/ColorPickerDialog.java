/*
 * Builds its whole content in the constructor and keeps no fields, so the listener and the palette
 * live only in the two callbacks. The grid comes from the selfie editor's
 * ColorPickerDialog.swatchGrid, filled from the default_rainbow resource array. The passed colour
 * marks the checked swatch. Picks and cancels both reach the same ColorPickedListener.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.FrameEditor.ColorPicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.colorpicker.ColorPickerSwatch;
import smart.selfiewithmodi.modiphotoframe.apps2020.R;

/**
 * Colour picker of the text dialogs. It shows the default_rainbow palette as a grid of swatches,
 * with the current colour checked. A tapped swatch is reported through onColorPicked and closes
 * the dialog; back or a touch outside reports onCancel. Open it with show().
 */
public class ColorPickerDialog extends Dialog {

    /**
     * Receives the outcome of the picker.
     */
    public interface ColorPickedListener {
        void onColorPicked(ColorPickerDialog dialog, int color);

        void onCancel(ColorPickerDialog dialog);
    }

    /**
     * supportsAlpha asks nothing more of this picker: the palette's colours are all opaque.
     */
    public ColorPickerDialog(Context context, int color, boolean supportsAlpha, final ColorPickedListener listener) {
        super(context);
        // Must run before setContentView, since Android throws when a window feature is requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Reached for back and outside touches, which cancel the dialog; dismiss after a
                // pick does not cancel, so a pick never also reports onCancel.
                listener.onCancel(ColorPickerDialog.this);
            }
        });
        int[] colors = context.getResources().getIntArray(R.array.default_rainbow);
        // The fully qualified name is needed because that class has the same simple name as this
        // one.
        setContentView(smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.colorpicker.ColorPickerDialog
                .swatchGrid(context, colors, color, 5, 48, new ColorPickerSwatch.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int picked) {
                        listener.onColorPicked(ColorPickerDialog.this, picked);
                        // Dismissed only after the listener returns, so the listener can still use
                        // the dialog it is handed.
                        dismiss();
                    }
                }));
    }
}
