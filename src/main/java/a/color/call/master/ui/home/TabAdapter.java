/*
 * Pages an ordered set of fragments with matching titles through a FragmentPagerAdapter and
 * remembers which page is currently primary. Fragments are added with addFragment, titles are
 * copied from the constructor list, and the fragment manager comes from an activity, from a parent
 * fragment's child manager, or is passed directly.
 */
package a.color.call.master.ui.home;

import a.color.call.master.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter<F extends Fragment> extends FragmentPagerAdapter {
    private F mCurrentFragment;
    /**
     * Insertion order is page order; getCount is this size, so titles must have at least as many
     * entries for getPageTitle and getTabView to stay in range.
     */
    private final List<F> mFragmentSet = new ArrayList();
    private List<String> titles;

    public TabAdapter(FragmentActivity activity, List<String> list) {
        this(activity.getSupportFragmentManager(), list);
    }

    public void addFragment(F fragment) {
        this.mFragmentSet.add(fragment);
    }

    public List<F> getAllFragment() {
        return this.mFragmentSet;
    }

    @Override
    public int getCount() {
        return this.mFragmentSet.size();
    }

    public F getCurrentFragment() {
        return this.mCurrentFragment;
    }

    @Override
    public F getItem(int position) {
        return this.mFragmentSet.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    public View getTabView(Context context, int position) {
        // Inflated with no parent, so the root layout params of layout_tab are not applied.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_tab, null);
        ((TextView) inflate.findViewById(R.id.tv_header)).setText(this.titles.get(position));
        return inflate;
    }

    @Override
    public void setPrimaryItem(ViewGroup viewGroup, int position, Object obj) {
        // Updated on each primary change so getCurrentFragment returns the page now shown; it
        // stays null until the pager first sets a primary item.
        if (getCurrentFragment() != obj) {
            this.mCurrentFragment = (F) obj;
        }
        super.setPrimaryItem(viewGroup, position, obj);
    }

    public TabAdapter(F fragment, List<String> list) {
        this(fragment.getChildFragmentManager(), list);
    }

    public TabAdapter(FragmentManager fragmentManager, List<String> list) {
        super(fragmentManager);
        // Titles are copied, so later changes to the caller's list do not affect page titles.
        this.titles = new ArrayList();
        this.titles.clear();
        this.titles.addAll(list);
    }
}
