/*
 * Lists image files given as path strings, each decoded and shown with open, share and delete
 * icons. Open hands the position to the hosting SUSWHTE_Mywork. Share sends the file together with
 * a text link through a chooser. Delete runs through DeleteClickListener and
 * DeleteConfirmListener, which call deleteItem and then restart SUSWHTE_Mywork. deleteItem removes
 * the file from disk and removes its MediaStore row.
 */
package app.adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.SUSWHTE_Mywork;
import smart.selfiewithmodi.modiphotoframe.apps2020.R;

public class GalleryAdapter extends BaseAdapter
{
  /**
   * Static and shared, so each constructor call overwrites it.
   */
  private static LayoutInflater inflater;
  /**
   * Package-private so the delete listeners can reach the activity.
   */
  Activity activity;
  private ArrayList<String> paths;

  public GalleryAdapter(Activity activity, ArrayList<String> paths)
  {
    this.activity = activity;
    this.paths = paths;
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Removes the MediaStore Files row whose _data column equals the file's path, trying the
   * canonical path first. If getCanonicalPath throws, the absolute path is used, and the retry is
   * skipped because both paths are then equal. Example: if /sdcard/a.jpg resolves to
   * /storage/emulated/0/a.jpg, the canonical form is tried first, and /sdcard/a.jpg is tried only
   * if no row matched.
   */
  public static void deleteFromMediaStore(ContentResolver resolver, File file)
  {
    String path;
    try
    {
      path = file.getCanonicalPath();
    }
    catch (IOException e)
    {
      path = file.getAbsolutePath();
    }
    // Retry with the absolute path when the canonical path matched no row
    if ((resolver.delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[] { path }) == 0) && (!file.getAbsolutePath().equals(path)))
    {
      resolver.delete(MediaStore.Files.getContentUri("external"), "_data=?", new String[] { file.getAbsolutePath() });
    }
  }

  public void deleteItem(int position)
  {
    File file = new File(this.paths.get(position));
    // The file and its MediaStore row are removed only when the file exists.
    if (file.exists())
    {
      file.delete();
      deleteFromMediaStore(this.activity.getContentResolver(), file);
      readItem(position);
      notifyDataSetChanged();
    }
    // exists() is checked again after the attempt, so the success message appears whenever no file
    // remains at the path, including when none was there.
    Toast.makeText(this.activity, file.exists() ? "Image could not be deleted" : "Delete Successfully..", Toast.LENGTH_SHORT).show();
  }

  public void readItem(int position)
  {
    this.paths.get(position);
  }

  public int getCount()
  {
    return this.paths.size();
  }

  public Object getItem(int position)
  {
    return Integer.valueOf(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(final int position, View view, ViewGroup parent)
  {
    if (view == null)
      view = inflater.inflate(R.layout.suswhte_gallerylist, null);
    ImageView shareIcon = view.findViewById(R.id.imgShare);
    ImageView deleteIcon = view.findViewById(R.id.imgDelete);
    ImageView imageIcon = view.findViewById(R.id.imgIcon);
    // Decodes the whole file at full size on every getView call, with no sampling or caching.
    imageIcon.setImageBitmap(BitmapFactory.decodeFile(this.paths.get(position)));
    imageIcon.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        ((SUSWHTE_Mywork)GalleryAdapter.this.activity).openImage(position);
      }
    });
    shareIcon.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // The share text joins the app name, the my_url string and the package name.
        String text = "Download:-" + GalleryAdapter.this.activity.getResources().getString(R.string.app_name) + "From This Link:-"
            + GalleryAdapter.this.activity.getResources().getString(R.string.my_url) + GalleryAdapter.this.activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(new File(GalleryAdapter.this.paths.get(position)));
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        GalleryAdapter.this.activity.startActivity(Intent.createChooser(intent, "Share image using"));
      }
    });
    // A new listener is attached on every bind, so it always carries the current position of this
    // row.
    deleteIcon.setOnClickListener(new DeleteClickListener(this, position));
    return view;
  }
}
