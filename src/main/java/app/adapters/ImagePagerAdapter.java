/*
 * Pages through a fixed list of ImageViews that are already built. It adds the view for a position
 * to the pager container when the pager asks for that page, and removes the same view when the
 * pager drops it.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter
{
  private List<ImageView> images;

  public ImagePagerAdapter(List<ImageView> images)
  {
    this.images = images;
  }

  public int getCount()
  {
    return this.images.size();
  }

  public boolean isViewFromObject(View view, Object object)
  {
    // This works because instantiateItem returns the ImageView itself as the page key.
    return view == object;
  }

  public Object instantiateItem(ViewGroup container, int position)
  {
    ImageView imageView = this.images.get(position);
    container.addView(imageView);
    return imageView;
  }

  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView(this.images.get(position));
  }
}
