/*
 * Callbacks for a tab row: one for a tab that was not current, one for the current tab clicked
 * again.
 */
package a.color.call.master.widget.tab;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
