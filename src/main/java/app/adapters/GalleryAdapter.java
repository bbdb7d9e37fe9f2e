package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.wang.avi.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.SUSWHTE_Mywork;

/**
 * Lists saved image files by path. The activity must be SUSWHTE_Mywork, because tapping an icon
 * casts to it.
 */
public class GalleryAdapter extends BaseAdapter
{
  /**
   * Static field, so it is replaced whenever another GalleryAdapter is built.
   */
  private static LayoutInflater inflater;
  Activity activity;
  private ArrayList<String> paths;

  @SuppressLint("WrongConstant")
  public GalleryAdapter(Activity paramActivity, ArrayList<String> paramList)
  {
    this.activity = paramActivity;
    this.paths = paramList;
    inflater = (LayoutInflater)paramActivity.getSystemService("layout_inflater");
  }

  /**
   * Deletes MediaStore rows whose _data column equals this file's path, so the media index no
   * longer lists it.
   */
  public static void deleteFromMediaStore(ContentResolver paramContentResolver, File paramFile)
  {
    String str;
    try
    {
      // The canonical path resolves links and "..". If it cannot be resolved, the absolute path is
      // used instead.
      str = paramFile.getCanonicalPath();
    }
    catch (IOException localIOException)
    {
      str = paramFile.getAbsolutePath();
    }
    ContentResolver localContentResolver = paramContentResolver;
    Uri localUri = MediaStore.Files.getContentUri("external");
    String[] arrayOfString1 = new String[1];
    arrayOfString1[0] = str;
    // Retry with the absolute path when the canonical path matched no row
    if ((localContentResolver.delete(localUri, "_data=?", arrayOfString1) == 0) && (!paramFile.getAbsolutePath().equals(str)))
    {
      ContentResolver localContentResolver2 = paramContentResolver;
      Uri localUri2 = MediaStore.Files.getContentUri("external");
      String[] arrayOfString2 = new String[1];
      arrayOfString2[0] = paramFile.getAbsolutePath();
      localContentResolver2.delete(localUri2, "_data=?", arrayOfString2);
    }
  }

  @SuppressLint("WrongConstant")
  public void deleteItem(int paramInt)
  {
    Resources localResources = this.activity.getResources();
    int i = R.string.app_name;
    localResources.getString(i);
    // Nothing is removed when the path no longer names an existing file.
    File localFile = new File((String)this.paths.get(paramInt));
    if (localFile.exists())
    {
      localFile.delete();
      deleteFromMediaStore(this.activity.getContentResolver(), localFile);
      readItem(paramInt);
      notifyDataSetChanged();
    }
    Toast.makeText(this.activity, localFile.exists() ? "Image could not be deleted" : "Delete Successfully..", 0).show();
  }

  public void readItem(int paramInt)
  {
    this.paths.get(paramInt);
  }

  public int getCount()
  {
    return this.paths.size();
  }

  public Object getItem(int paramInt)
  {
    return Integer.valueOf(paramInt);
  }

  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  public View getView(final int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    if (paramView == null)
      paramView = inflater.inflate(smart.selfiewithmodi.modiphotoframe.apps2020.R.layout.suswhte_gallerylist, null);
    ImageView localImageView1 = (ImageView)paramView.findViewById(smart.selfiewithmodi.modiphotoframe.apps2020.R.id.imgShare);
    ImageView localImageView2 = (ImageView)paramView.findViewById(smart.selfiewithmodi.modiphotoframe.apps2020.R.id.imgDelete);
    ImageView localImageView3 = (ImageView)paramView.findViewById(smart.selfiewithmodi.modiphotoframe.apps2020.R.id.imgIcon);
    // decodeFile returns null for a file it cannot read, which leaves the icon empty.
    localImageView3.setImageBitmap(BitmapFactory.decodeFile((String)this.paths.get(paramInt)));
    localImageView3.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramView)
      {
        ((SUSWHTE_Mywork)GalleryAdapter.this.activity).openImage(paramInt);
      }
    });
    localImageView1.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View paramView)
      {
        // The shared text is "Download:-", then the app name, then "From This Link:-", then the
        // my_url string, then the package name.
        String str1 = "Download:-" + GalleryAdapter.this.activity.getResources().getString(R.string.app_name) + "From This Link:-";
        Resources localResources = GalleryAdapter.this.activity.getResources();
        int i = smart.selfiewithmodi.modiphotoframe.apps2020.R.string.my_url;
        String str2 = str1 + localResources.getString(i) + GalleryAdapter.this.activity.getPackageName();
        Intent localIntent = new Intent("android.intent.action.SEND");
        Uri localUri = Uri.fromFile(new File((String)GalleryAdapter.this.paths.get(paramInt)));
        localIntent.putExtra("android.intent.extra.TEXT", str2);
        localIntent.setType("text/plain");
        // This second setType replaces the first, so the chooser sees image/jpeg.
        localIntent.setType("image/jpeg");
        localIntent.putExtra("android.intent.extra.STREAM", localUri);
        GalleryAdapter.this.activity.startActivity(Intent.createChooser(localIntent, "Share image using"));
      }
    });
    // Deletion goes through a confirmation dialog rather than happening on the first tap.
    localImageView2.setOnClickListener(new DeleteClickListener(this, paramInt));
    return paramView;
  }
}
