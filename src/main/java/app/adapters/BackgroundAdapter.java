/*
 * Shows each drawable resource id from an int array as a tile in a RecyclerView and outlines one
 * selected tile with a different background drawable. Tapping a tile stores its position as the
 * selection, redraws every row so the outline moves, and then asks the hosting activity to apply
 * the background at that position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.SUSWHTE_PaintDraw;
import smart.selfiewithmodi.modiphotoframe.apps2020.R;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundHolder>
{

    Context context;

    int backgrounds[];
    public static class BackgroundHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageView;
        public RelativeLayout layout;

        public BackgroundHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.imgbg);
            layout = itemView.findViewById(R.id.ll);
        }
    }

    /**
     * Starts at 0, so the first tile is outlined before any tap.
     */
    private int selectedPosition;

    public BackgroundAdapter(Context context, int backgrounds[])
    {
        this.context =context;
        this.backgrounds =backgrounds;
    }
    @Override
    public int getItemCount() {
        return backgrounds.length;
    }


    @Override
    public void onBindViewHolder(BackgroundHolder holder, final int position)
    {
        holder.imageView.setBackgroundResource(backgrounds[position]);

        if (position == selectedPosition) {
            holder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bgselector));
        } else {
            holder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.demo_round_shape));
        }

        // The listener captures the bound position. notifyDataSetChanged rebinds all rows so the
        // tile selected before also loses its outline. The context must be a SUSWHTE_PaintDraw, or
        // the tap throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
                ((SUSWHTE_PaintDraw)context).setBackgroundImage(position);
            }
        });
    }

    @Override
    public BackgroundHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suswhte_bg_layout, parent, false);
        return new BackgroundHolder(view);
    }
}
