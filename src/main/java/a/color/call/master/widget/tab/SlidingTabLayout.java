/*
 * Builds one TextView per page of a ViewPager's adapter and keeps their colours and bold style in
 * step with the pager. setViewPager creates the tabs and registers this view as the pager's page
 * listener. onPageSelected, fired by swipes or clicks, moves the selected index and restyles every
 * tab. A click compares its tab with the pager's current item to choose between reselect and
 * select. The colour setters restyle at once, so they work before or after binding.
 */
package a.color.call.master.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of text tabs bound to a ViewPager: one tab per page title, the current one in the select
 * colour and bold. A click moves the pager; a click on the current tab is a reselect.
 */
public class SlidingTabLayout extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.GRAY;
    private OnTabSelectListener listener;
    /**
     * Index of the tab styled as selected. It is copied from the pager on binding and afterwards
     * changed only by onPageSelected.
     */
    private int current = 0;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setViewPager(ViewPager vp) {
        // Rebinding detaches from the old pager first, so page changes on the old pager no longer
        // restyle these tabs.
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = vp;
        vp.addOnPageChangeListener(this);
        // Old tabs are removed, so the tab count matches the adapter at the time of binding. A
        // later change in the adapter's count needs another setViewPager call.
        removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        // A pager with no adapter gives a count of 0, so the loop never runs and adapter is never
        // read while null.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A copy of i that the click listener captures, since the listener runs long after the
            // loop ends.
            final int index = i;
            TextView tv = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tv.setText(title == null ? "" : title);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tv.setGravity(Gravity.CENTER);
            // Converts 12 dp to pixels, truncated. For example, density 3.0 gives 36 px.
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, 0, pad, 0);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the pager's item at click time rather than the current field.
                    if (viewPager.getCurrentItem() == index) {
                        if (listener != null) listener.onTabReselect(index);
                    } else {
                        // The pager reports the new page through onPageSelected, which restyles
                        // the tabs. The listener is told after the pager has moved.
                        viewPager.setCurrentItem(index);
                        if (listener != null) listener.onTabSelect(index);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Takes the pager's current item so the right tab is styled even when the pager is not on
        // page 0.
        current = vp.getCurrentItem();
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on every child being a tab added by setViewPager.
            TextView tv = (TextView) getChildAt(i);
            // A current value outside 0..count-1, such as any index with zero tabs, leaves every
            // tab unselected.
            boolean sel = i == current;
            tv.setTextColor(sel ? textSelectColor : textUnselectColor);
            tv.setTypeface(Typeface.defaultFromStyle(sel ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    public int getTextSelectColor() {
        return textSelectColor;
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public int getTextUnselectColor() {
        return textUnselectColor;
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Covers swipes as well as clicks.
        current = position;
        updateTabs();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
