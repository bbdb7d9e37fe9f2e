/*
 * Supplies the frame strip with one square thumbnail cell per FrameItem and highlights one cell.
 * The host list calls getCount and getView. getView reuses a recycled ImageView when it gets one
 * and builds and sizes a new one otherwise. Either way it sets the thumbnail and the background
 * again. The only state besides the list is the selected position: setSelected stores it, and the
 * next redraw shows it.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import model.FrameItem;
import smart.selfiewithmodi.modiphotoframe.apps2020.R;

/**
 * Frame thumbnails for the horizontal frame list. Each cell is a square ImageView built in code,
 * and the selected one gets the demo_round_shape background.
 */
public class FrameAdapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter keeps this list by reference and reads it on every call, so additions or
     * removals show only once the list is refreshed.
     */
    private List<FrameItem> frames;
    /**
     * Position drawn as selected, or -1 while nothing is selected.
     */
    private int selected = -1;

    public FrameAdapter(Context context, List<FrameItem> frames) {
        this.context = context;
        this.frames = frames;
    }

    /**
     * Marks a position as selected. The caller refreshes the list with notifyDataSetChanged.
     */
    public void setSelected(int position) {
        selected = position;
    }

    @Override
    public int getCount() {
        return frames.size();
    }

    @Override
    public Object getItem(int position) {
        return frames.get(position);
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
            // Converts dp to pixels and rounds to the nearest one. At density 1.5, 70 dp gives 105
            // + 0.5 = 105.5, cast down to 105 px, and 4 dp gives 6.5, so 6 px.
            int size = (int) (70 * density + 0.5f);
            int padding = (int) (4 * density + 0.5f);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The padding leaves a border where the selection background shows.
            imageView.setPadding(padding, padding, padding, padding);
        }
        // Set on every call, because a recycled cell still shows the thumbnail of the position it
        // held before.
        imageView.setImageResource(frames.get(position).getThumbResource());
        // Both branches set a background, so a reused cell never keeps the highlight of its
        // earlier position.
        if (position == selected) {
            imageView.setBackgroundResource(R.drawable.demo_round_shape);
        } else {
            imageView.setBackgroundResource(R.drawable.bgselector);
        }
        return imageView;
    }
}
