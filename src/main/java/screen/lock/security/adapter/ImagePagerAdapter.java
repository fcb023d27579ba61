/*
 * PagerAdapter that creates one full-page ImageView per background on demand. The page key is the
 * view itself, so isViewFromObject compares identity and destroyItem removes that same view.
 */
package screen.lock.security.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import screen.lock.security.bean.ImageBean;

/**
 * One pager page per background, showing its drawable.
 */
public class ImagePagerAdapter extends PagerAdapter {
    ArrayList<ImageBean> arrayList;
    Context mContext;

    public ImagePagerAdapter(ArrayList<ImageBean> arrayList, Context context) {
        this.arrayList = arrayList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // CENTER_CROP fills the page and crops the overflow.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(arrayList.get(position).getImages());
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this for pages outside its offscreen range.
        container.removeView((View) object);
    }
}
