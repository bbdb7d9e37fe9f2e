/*
 * Shows the sticker images named in a string array as RecyclerView tiles. Each bitmap is decoded
 * from the Sticker asset folder on every bind, and one tile is marked as the current choice. A tap
 * records that position, redraws all tiles so only the new choice is marked, and calls loadSticker
 * on the hosting SUSWHTE_EditImageActivity with the position.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;

import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.SUSWHTE_EditImageActivity;
import smart.selfiewithmodi.modiphotoframe.apps2020.R;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder>
{
    Context context;

    String names[];

    /**
     * Shared scratch fields that hold only the most recent decode. They are not per-row state.
     */
    Bitmap currentBitmap = null;
    InputStream inputStream;


    public static class StickerHolder extends RecyclerView.ViewHolder
    {
        public ImageView imageView;
        public RelativeLayout layout;


        @SuppressLint("WrongViewCast")
        public StickerHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.img);
            layout = itemView.findViewById(R.id.ll);
        }
    }

    private int selectedPosition;

    public StickerAdapter(Context context, String names[])
    {
        this.context =context;
        this.names = names;
    }
    @Override
    public int getItemCount() {
        return names.length;
    }


    @Override
    public void onBindViewHolder(StickerHolder holder,final int position)
    {

        try
        {
            // The path is the Sticker folder plus names[position]. On IOException the error is
            // printed and the holder's previous image stays in place.
            inputStream = context.getAssets().open("Sticker/"+names[position]);

            currentBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            holder.imageView.setImageBitmap(currentBitmap);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // The chosen tile uses demo_round_shape and the rest use bgselector. Because
        // selectedPosition defaults to 0, tile 0 is marked until the first tap.
        if (position == selectedPosition) {
            holder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.demo_round_shape));
        } else {
            holder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bgselector));
        }

        // The captured position is the one at bind time. The context must be a
        // SUSWHTE_EditImageActivity, or the cast in this handler throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                notifyDataSetChanged();
                ((SUSWHTE_EditImageActivity)context).loadSticker(position);
            }
        });
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suswhte_emoji_layout, parent, false);
        return new StickerHolder(view);
    }
}
