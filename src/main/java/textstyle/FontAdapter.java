/*
 * Supplies one styled TextView per typeface, all showing the same sample text, with the cell at
 * selectedPosition on a different background. getView applies the fixed styling only when it
 * creates a cell, and sets text, typeface and background every time, so a reused cell never keeps
 * another position's look.
 */
package textstyle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import smart.selfiewithmodi.modiphotoframe.apps2020.R;

/**
 * Font list of the text dialog. Each cell is a TextView showing the sample text in one typeface;
 * the selected cell gets the demo_round_shape background, the others bgselector.
 */
public class FontAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Typeface> fonts;
    private String sampleText;

    /**
     * Starts at 0, so the first font is drawn as selected before any tap.
     */
    private int selectedPosition = 0;

    public FontAdapter(Context context, ArrayList<Typeface> fonts, String sampleText) {
        this.context = context;
        this.fonts = fonts;
        this.sampleText = sampleText;
    }

    /**
     * Marks the cell at position as selected. The caller refreshes the list with
     * notifyDataSetChanged.
     */
    public void setSelected(int position) {
        // A position outside 0..count-1 matches no cell, so no cell is drawn as selected.
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    /**
     * Returns the Typeface at position.
     */
    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Only a TextView is reused; any other convertView, including null, gives a freshly styled
        // cell.
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            int padding = dpToPx(10);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setTextColor(Color.WHITE);
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        textView.setText(sampleText);
        textView.setTypeface(fonts.get(position));
        // Both branches set a background, so a reused selected cell is reset when it shows another
        // font.
        if (position == selectedPosition) {
            textView.setBackgroundResource(R.drawable.demo_round_shape);
        } else {
            textView.setBackgroundResource(R.drawable.bgselector);
        }
        return textView;
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5, plus 0.5, truncated to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
