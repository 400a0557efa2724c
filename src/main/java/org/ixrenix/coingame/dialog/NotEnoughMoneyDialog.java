/*
 * A SingleInstanceDialog that shows the not-enough-balance layout and closes when its background
 * is tapped. Views are looked up through a cache keyed by id, which is filled on demand and
 * cleared in onDestroyView so it holds no views from a destroyed layout.
 */
package org.ixrenix.coingame.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import org.ixrenix.coingame.R;

public final class NotEnoughMoneyDialog extends SingleInstanceDialog
{
    private HashMap _$_findViewCache;
    
    @Override
    public int getMainView() {
        return R.layout.game_dialog_not_enough_money_balance;
    }
    
    @Override
    public void onActivityCreated(final Bundle bundle) {
        super.onActivityCreated(bundle);
        ((ConstraintLayout)this._$_findCachedViewById(R.id.cl_bg)).setOnClickListener(new DismissDialogClickListener(this));
    }
    
    @Override
    public void _$_clearFindViewByIdCache() {
        final HashMap map = this._$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }
    
    /**
     * Returns null before the fragment has a view. A cached null counts as a miss, so an id absent
     * from the layout is searched again on every call.
     */
    public View _$_findCachedViewById(final int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View)this._$_findViewCache.get(i);
        if (view == null) {
            final View root = this.getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }
    
    @Override
    public boolean cancelable() {
        return true;
    }
    
    @Override
    public void onDestroyView() {
        // Clearing after the view is destroyed keeps a recreated view from being served stale
        // references.
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }
}
