/*
 * Supplies the sticker grid with one square cell per drawable id; the id is both the item returned
 * by getItem and the image shown. getView reuses a recycled ImageView when the list passes one. It
 * builds and sizes a new cell only otherwise, so size and padding are set once per cell.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Sticker drawables for the sticker grid. Each cell is a square ImageView built in code.
 */
public class StickerAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Integer> drawableIds;

    public StickerAdapter(Context context, ArrayList<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    /**
     * Returns the drawable id at this position, as an Integer.
     */
    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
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
            float density = context.getResources().getDisplayMetrics().density;
            // The added 0.5 makes the cast round to nearest: at density 2, 80 dp is 160.5, cast to
            // 160 px, and 8 dp is 16.5, cast to 16 px.
            int size = (int) (80 * density + 0.5f);
            int padding = (int) (8 * density + 0.5f);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setPadding(padding, padding, padding, padding);
        }
        // Set on every call, recycled cells included, since a reused cell still shows the drawable
        // of its earlier position.
        imageView.setImageResource(drawableIds.get(position));
        return imageView;
    }
}
