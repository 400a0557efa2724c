/*
 * Pages a fixed list of prebuilt views in a ViewPager. Instantiating a page adds that list's view
 * to the container, and destroying it removes the view again. The view object itself serves as the
 * page key.
 */
package org.ixrenix.coingame.scratchcard;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
    private List<View> views;
    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the container and stays in the list, so it can be added
        // again when the page returns.
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // An identity check suffices because instantiateItem returns the very view it added.
        return view == object;
    }
}
