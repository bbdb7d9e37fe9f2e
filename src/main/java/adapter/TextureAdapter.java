/*
 * Supplies the text dialog's texture list with one cell per asset path. The asset is read and
 * decoded every time its cell is shown. No bitmap is cached, so scrolling back to a cell decodes
 * its asset again. The selected position is the only state. setSelected changes it, and the
 * highlight moves on the next refresh because getView sets the background of every cell, recycled
 * ones included.
 */
package adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import smart.selfiewithmodi.modiphotoframe.apps2020.R;

/**
 * Texture list of the text dialog. Each cell is a square ImageView showing one asset image; the
 * selected cell gets the demo_round_shape background, the others bgselector. Position 0 is the
 * "no texture" entry, but it still shows its own asset.
 */
public class TextureAdapter extends BaseAdapter {

    private ArrayList<String> assetPaths;
    private Context context;

    /**
     * Starts at 0, so the "no texture" entry is drawn as selected before any tap.
     */
    private int selectedPosition = 0;

    public TextureAdapter(ArrayList<String> assetPaths, Context context) {
        this.assetPaths = assetPaths;
        this.context = context;
    }

    /**
     * Marks the cell at position as selected. The caller refreshes the list with
     * notifyDataSetChanged.
     */
    public void setSelected(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return assetPaths.size();
    }

    /**
     * Returns the asset path at position.
     */
    @Override
    public Object getItem(int position) {
        return assetPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView instanceof ImageView) {
            imageView = (ImageView) convertView;
        } else {
            imageView = new ImageView(context);
            // Size, padding and scale type are set only when a new cell is built; recycled cells
            // already carry them.
            int size = dpToPx(60);
            int padding = dpToPx(4);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // An unreadable asset leaves the cell empty; the error is only logged.
        Bitmap bitmap = null;
        try {
            InputStream stream = context.getAssets().open(assetPaths.get(position));
            // decodeStream returns null for data it cannot decode, which also leaves the cell
            // empty but throws nothing.
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Set even when bitmap is null, so a recycled cell does not keep the previous asset's
        // picture.
        imageView.setImageBitmap(bitmap);

        if (position == selectedPosition) {
            imageView.setBackgroundResource(R.drawable.demo_round_shape);
        } else {
            imageView.setBackgroundResource(R.drawable.bgselector);
        }
        return imageView;
    }

    private int dpToPx(int dp) {
        // Rounds to the nearest pixel: 60 dp at density 1.5 is 90 + 0.5 = 90.5, cast to 90 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
