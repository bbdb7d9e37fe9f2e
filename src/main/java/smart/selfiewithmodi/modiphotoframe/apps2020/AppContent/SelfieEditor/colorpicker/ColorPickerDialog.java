/*
 * Builds a colour palette dialog from settings kept in its arguments. newInstance writes them into
 * a Bundle, and onCreateDialog reads them back and passes them to swatchGrid. swatchGrid makes one
 * ColorPickerSwatch per colour, in rows of a fixed width inside a ScrollView. Each swatch reports
 * to a listener that forwards the colour to the one set with setOnColorSelectedListener and then
 * dismisses the dialog. Because swatchGrid is static, a palette can be built without the dialog.
 */
package smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Colour picker of the paint screen. It shows the given colours as a grid of swatches with the
 * selected colour checked. A tapped swatch is reported to the listener and closes the dialog.
 * Create it with newInstance and open it with show(FragmentManager, tag).
 */
public class ColorPickerDialog extends DialogFragment {

    /** Swatch size flag for large (64dp) swatches; any other flag, such as 2, gives small (48dp) ones. */
    private static final int SIZE_LARGE = 1;

    /**
     * newInstance and onCreateDialog must use these same keys to store and read each setting.
     */
    private static final String KEY_TITLE_ID = "title_id";
    private static final String KEY_COLORS = "colors";
    private static final String KEY_SELECTED_COLOR = "selected_color";
    private static final String KEY_COLUMNS = "columns";
    private static final String KEY_SIZE = "size";

    /**
     * Kept in a field rather than in the arguments; while it is null, tapping a colour only closes
     * the dialog.
     */
    private ColorPickerSwatch.OnColorSelectedListener listener;

    /**
     * Required by the framework to recreate the fragment. Use newInstance instead.
     */
    public ColorPickerDialog() {
    }

    /**
     * Stores the settings in the arguments Bundle. size is 1 for large swatches, 2 for small.
     */
    public static ColorPickerDialog newInstance(int titleResId, int[] colors, int selectedColor, int columns, int size) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE_ID, titleResId);
        args.putIntArray(KEY_COLORS, colors);
        args.putInt(KEY_SELECTED_COLOR, selectedColor);
        args.putInt(KEY_COLUMNS, columns);
        args.putInt(KEY_SIZE, size);
        // The framework keeps the arguments when it recreates the fragment, which is why the
        // settings go here and not into fields.
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Receives the colour of the tapped swatch.
     */
    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = getActivity();
        Bundle args = getArguments();
        int titleResId = args.getInt(KEY_TITLE_ID);
        int[] colors = args.getIntArray(KEY_COLORS);
        int selectedColor = args.getInt(KEY_SELECTED_COLOR);
        int columns = args.getInt(KEY_COLUMNS);
        int size = args.getInt(KEY_SIZE);

        ColorPickerSwatch.OnColorSelectedListener swatchListener = new ColorPickerSwatch.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                if (listener != null) {
                    listener.onColorSelected(color);
                }
                // The dialog is dismissed after every tapped swatch, including the one that is
                // already selected.
                dismiss();
            }
        };

        return new AlertDialog.Builder(activity)
                .setTitle(titleResId)
                .setView(swatchGrid(activity, colors, selectedColor, columns, size == SIZE_LARGE ? 64 : 48, swatchListener))
                .create();
    }

    /**
     * A scrolling grid of swatches, columns to a row and swatchDp in size, with the selected colour
     * checked. Both colour pickers show their palette with it.
     */
    public static View swatchGrid(Context context, int[] colors, int selectedColor, int columns, int swatchDp,
                                  ColorPickerSwatch.OnColorSelectedListener listener) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to px, rounded to the nearest pixel: 48dp at density 1.5 gives 72 plus 0.5,
        // truncated to 72 px.
        int swatchSize = (int) (swatchDp * density + 0.5f);
        // The same 4dp margin surrounds every swatch, and twice that pads the whole grid.
        int margin = (int) (4 * density + 0.5f);

        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setGravity(Gravity.CENTER_HORIZONTAL);
        grid.setPadding(margin * 2, margin * 2, margin * 2, margin * 2);

        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            // A new row starts at every multiple of columns, so columns must be at least 1. The
            // first pass assigns row, which is null before it. With 10 colours in 4 columns, rows
            // start at 0, 4 and 8, and the last row holds 2 centred swatches.
            if (i % columns == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                grid.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            // Checked is decided by exact colour value, so every entry equal to selectedColor is
            // checked, and none is if it is absent.
            ColorPickerSwatch swatch = new ColorPickerSwatch(context, colors[i], colors[i] == selectedColor, listener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatchSize, swatchSize);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
        }

        // The ScrollView lets a palette that is taller than the dialog scroll vertically.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(grid, new ScrollView.LayoutParams(
                ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        return scrollView;
    }
}
