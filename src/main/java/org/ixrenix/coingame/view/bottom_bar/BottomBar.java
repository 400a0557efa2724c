/*
 * addTab gives each tab its index and a click handler that calls select. select does the bounds
 * check, the reselect case and the listener veto, and currentPosition is the only record of which
 * tab is selected.
 */
package org.ixrenix.coingame.view.bottom_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of BottomBarTab views of equal width. The first tab added starts selected. A tap on another
 * tab asks the listener's onTabSelected; when it returns true that tab becomes the selected one
 * and the previous tab gets onTabUnselected. A tap on the selected tab gives onTabReselected.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        /** Returns true to accept the switch to position. */
        boolean onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addTab(final BottomBarTab tab) {
        // The position is the tab's index in tabs, so tabs keep the order they were added in.
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(tab.getTabPosition());
            }
        });
        // Compares with currentPosition, so a tab added at the current index starts selected;
        // while currentPosition is 0, that is the first tab.
        tab.setSelected(tabs.size() == currentPosition);
        tabs.add(tab);
        // Zero width with weight 1 gives each tab an equal share of the row.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return this;
    }

    private void select(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        if (position == currentPosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        int prePosition = currentPosition;
        // A null listener accepts every switch; a false return leaves both tabs as they were.
        if (listener != null && !listener.onTabSelected(position, prePosition)) {
            return;
        }
        currentPosition = position;
        // The new tab is marked before the old one is cleared and before onTabUnselected fires.
        tabs.get(position).setSelected(true);
        if (prePosition >= 0 && prePosition < tabs.size()) {
            tabs.get(prePosition).setSelected(false);
            if (listener != null) {
                listener.onTabUnselected(prePosition);
            }
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Selects the tab as a tap on it would. */
    public void setCurrentItem(int position) {
        // It goes through the listener too, so the switch can be refused, and passing the current
        // position fires onTabReselected.
        select(position);
    }

    public int getCurrentItem() {
        return currentPosition;
    }

    public BottomBarTab getTab(int position) {
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        return tabs.get(position);
    }

    public List<BottomBarTab> getTabs() {
        // Returns the internal list itself; adding to it bypasses addTab and the layout.
        return tabs;
    }
}
