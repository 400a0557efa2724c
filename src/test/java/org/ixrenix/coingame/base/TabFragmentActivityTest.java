/*
 * Builds a minimal TabFragmentActivity subclass whose view tree is assembled in code, then drives
 * it through its bottom bar. The subclass supplies the container id and three fragments, attaches
 * the container before calling the base initView, and routes each tab selection to chooseFragment.
 * The test then reads the base class's fragments and currentSelect to check which fragment is
 * visible and which index is recorded after each tap.
 */
package org.ixrenix.coingame.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import org.ixrenix.coingame.LayoutRes;
import org.ixrenix.coingame.view.bottom_bar.BottomBar;
import org.ixrenix.coingame.view.bottom_bar.BottomBarTab;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentActivityTest {

    /** A tab host like MainActivity: a fragment container above a bottom bar with three tabs. */
    public static class TabHostActivity extends TabFragmentActivity {
        /**
         * generateViewId returns an id that no inflated view uses; replaceLayout hands it to the
         * base class as the fragment container.
         */
        final int containerId = android.view.View.generateViewId();
        BottomBar bottomBar;

        @Override protected int getContentViewId() {
            // Any layout works here, because initView removes what it inflates.
            return LayoutRes.game_layout_loading;
        }

        @Override public int replaceLayout() {
            return containerId;
        }

        @Override public Fragment[] getFragments() {
            // All three fragments inflate the same layout and differ only by their position in the
            // array.
            return new Fragment[]{new Fragment(LayoutRes.game_layout_loading), new Fragment(LayoutRes.game_layout_loading), new Fragment(LayoutRes.game_layout_loading)};
        }

        @Override protected void initView(Bundle savedInstanceState) {
            // The first child of the content frame is the root of the inflated layout; it is
            // emptied and reused.
            ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            root.removeAllViews();
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            FrameLayout container = new FrameLayout(this);
            container.setId(containerId);
            // A height of 0 with weight 1 gives the container all the space above the 150-pixel
            // bar.
            column.addView(container, new LinearLayout.LayoutParams(-1, 0, 1f));
            bottomBar = new BottomBar(this);
            column.addView(bottomBar, new LinearLayout.LayoutParams(-1, 150));
            root.addView(column, new FrameLayout.LayoutParams(-1, -1));
            // The container with containerId is already in the tree when the base initView runs,
            // and the tabs are added only after it returns.
            super.initView(savedInstanceState);
            for (int i = 0; i < 3; i++) {
                bottomBar.addTab(new BottomBarTab(this, android.R.drawable.star_on, android.R.drawable.star_off, "tab" + i).setTextSize(12));
            }
            bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
                @Override public boolean onTabSelected(int position, int prePosition) {
                    // position indexes fragments directly, so the number of tabs must not exceed
                    // the three fragments. chooseFragment's result becomes the listener's return
                    // value.
                    return chooseFragment(fragments[position]);
                }

                @Override public void onTabUnselected(int position) {
                }

                @Override public void onTabReselected(int position) {
                }
            });
        }
    }

    @Test
    public void tappingTabsSwitchesShownFragmentAndRecordsIndex() {
        TabHostActivity activity = Robolectric.buildActivity(TabHostActivity.class).setup().get();
        // Idling runs fragment work that was posted rather than done at once.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment[] fragments = activity.fragments;
        assertEquals(0, activity.currentSelect);
        assertTrue(fragments[0].isVisible());

        activity.bottomBar.getTab(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, activity.currentSelect);
        assertTrue(fragments[2].isVisible());
        assertFalse(fragments[0].isVisible());
        // Besides swapping fragments, a click marks its own tab as selected.
        assertTrue(activity.bottomBar.getTab(2).isSelected());

        activity.bottomBar.getTab(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.currentSelect);
        assertTrue(fragments[1].isVisible());
        assertFalse(fragments[2].isVisible());
        // The parent of the shown fragment's view is the container created in initView, found by
        // its id.
        assertEquals(activity.containerId, ((android.view.View) fragments[1].getView().getParent()).getId());
    }
}
