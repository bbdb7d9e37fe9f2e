package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Each page is one of the given ImageViews itself, and that view also serves as the page key.
 */
public class ImagePagerAdapter extends PagerAdapter
{
  private List<ImageView> images;

  public ImagePagerAdapter(List<ImageView> paramList)
  {
    this.images = paramList;
  }

  public int getCount()
  {
    return this.images.size();
  }

  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    // Identity comparison, because instantiateItem returns the view as its key.
    return paramView == paramObject;
  }

  public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    ImageView localImageView = (ImageView)this.images.get(paramInt);
    // A view can have only one parent, so destroyItem must remove it before this page is added
    // again.
    paramViewGroup.addView(localImageView);
    return localImageView;
  }

  public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    paramViewGroup.removeView((View)this.images.get(paramInt));
  }
}
