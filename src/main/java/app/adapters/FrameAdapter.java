/*
 * Supplies an AdapterView with one row per file name. Each row shows the bitmap decoded from that
 * name under the Frame asset folder, using the suswhte_mg_layout row layout.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import smart.selfiewithmodi.modiphotoframe.apps2020.R;

public class FrameAdapter extends BaseAdapter
{
    Context context;
    Bitmap currentBitmap = null;
    InputStream inputStream;
    String[] names;
    /**
     * Static, so each new FrameAdapter replaces the inflater that all instances share.
     */
    private static LayoutInflater inflater;

    public FrameAdapter(Context context, String[] names)
    {
        this.context = context;

         this.names = names;

        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount()
    {
        return this.names.length;
    }

    public Object getItem(int position)
    {
        // Returns the position boxed as an Integer, not the asset name.
        return Integer.valueOf(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        // A recycled row view is reused, but its image is still decoded again on every call. If
        // the IOException path is taken, the reused row keeps its old bitmap.
        if (view == null) {
            view = inflater.inflate(R.layout.suswhte_mg_layout, null);
        }
        ImageView imagemg = view.findViewById(R.id.imgmg);

        try
        {
            inputStream = context.getAssets().open("Frame/"+names[position]);
            currentBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            imagemg.setImageBitmap(currentBitmap);


        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return view;
    }
}
