/*
 * Builds a bottom-bar tab in code: a FrameLayout holds a centred column with the icon over the
 * title, and an 8 dp dot is laid on top of it. The selected and unselected icon ids and title
 * colours are kept in fields. refresh() applies whichever pair matches isSelected(). The
 * constructor, setSelected, setIcons and setColors all end by calling refresh, so the look always
 * follows the latest state and the latest pair given.
 */
package org.ixrenix.coingame.view.bottom_bar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.ixrenix.coingame.ColorRes;

/**
 * One tab of BottomBar: an icon over a title, with a small red bubble at the top right. The icon
 * and the title colour follow the selected state.
 */
public class BottomBarTab extends FrameLayout {

    private final ImageView icon;
    private final TextView titleView;
    private final View bubble;
    private int selectedIcon;
    private int unselectedIcon;
    private int selectedColor;
    private int unselectedColor;
    /**
     * Stays -1 until setTabPosition is called, and getTabPosition returns that -1 as is.
     */
    private int tabPosition = -1;

    public BottomBarTab(Context context, int selectedIcon, int unselectedIcon, CharSequence title) {
        super(context);
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        // Colours are resolved to ARGB ints once, so refresh only picks between two ints and never
        // touches resources.
        selectedColor = ContextCompat.getColor(context, ColorRes.game_tab_selected);
        unselectedColor = ContextCompat.getColor(context, ColorRes.game_tab_unselected);
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        // The icon is 24 dp square; at density 2.0 that is 48 px.
        int size = (int) (24 * density);
        box.addView(icon, new LinearLayout.LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        box.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        bubble = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(ContextCompat.getColor(context, ColorRes.game_tab_bubble));
        bubble.setBackground(dot);
        int dotSize = (int) (8 * density);
        // Gravity puts the dot at the top centre, and leftMargin then shifts it right of centre
        // (32 px at density 2.0), so it sits near the icon's top right corner.
        LayoutParams dotParams = new LayoutParams(dotSize, dotSize, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.topMargin = (int) (4 * density);
        dotParams.leftMargin = (int) (16 * density);
        // GONE rather than INVISIBLE, so the hidden dot takes no layout space; only showBubble
        // makes it visible.
        bubble.setVisibility(GONE);
        addView(bubble, dotParams);
        // Needed so the unselected icon and colour are drawn before any setSelected call, since a
        // new view starts unselected.
        refresh();
    }

    @Override
    public void setSelected(boolean selected) {
        // super runs first so that isSelected() inside refresh reads the new state and not the old
        // one.
        super.setSelected(selected);
        refresh();
    }

    private void refresh() {
        boolean selected = isSelected();
        icon.setImageResource(selected ? selectedIcon : unselectedIcon);
        titleView.setTextColor(selected ? selectedColor : unselectedColor);
    }

    /** Title size in sp. */
    public BottomBarTab setTextSize(int sp) {
        // The size is in sp units, so it scales with the user's font size setting.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public void setIcons(int selectedIcon, int unselectedIcon) {
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
        refresh();
    }

    /** Title colours, given as colour resource ids. */
    public void setColors(int selectedColorRes, int unselectedColorRes) {
        selectedColor = ContextCompat.getColor(getContext(), selectedColorRes);
        unselectedColor = ContextCompat.getColor(getContext(), unselectedColorRes);
        refresh();
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        // Only the text changes; the colour set by refresh and the icon stay as they are.
        titleView.setText(title);
    }

    public void showBubble() {
        bubble.setVisibility(VISIBLE);
    }

    public void hideBubble() {
        bubble.setVisibility(GONE);
    }

    public int getTabPosition() {
        return tabPosition;
    }

    /**
     * Package-private, so only code in this package can set the position.
     */
    void setTabPosition(int position) {
        tabPosition = position;
    }
}
