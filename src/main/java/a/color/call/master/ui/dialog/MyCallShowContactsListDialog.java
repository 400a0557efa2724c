/*
 * Shows a list of strings, held in data, as a two-column grid in a dialog with a close button.
 * setData must be called before onActivityCreated runs, because the adapter is built once from the
 * list there. With no list, the grid stays empty. Views are found through _$_findCachedViewById,
 * whose id-to-view map lives until onDestroyView clears it.
 */
package a.color.call.master.ui.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import a.color.call.master.R;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import org.ixrenix.coingame.dialog.BaseDialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

public final class MyCallShowContactsListDialog extends BaseDialogFragment {
    /**
     * Maps view ids to views found under getView(). It is created on the first lookup and emptied
     * in onDestroyView, so a later view hierarchy never gets views from an earlier one.
     */
    private HashMap _$_findViewCache;
    private List<String> data;

    public final List<String> getData() {
        return data;
    }

    public final void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_specify_contact_of_call_show;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recycler_view);
        Context context = getContext();
        if (context != null) {
            // Two columns, so five entries fill three rows with one item in the last row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            throw new NullPointerException();
        }

        List<String> data = this.data;
        if (data != null) {
            RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recycler_view);
            // Each entry becomes one row whose tv text is that string.
            recyclerView2.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mine_specify_contact, data){

                @Override
                protected void convert(BaseViewHolder helper, String number) {
                    helper.setText(R.id.tv, number);
                }
            });
        }

        ((ImageView) _$_findCachedViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                MyCallShowContactsListDialog.this.dismiss();
            }
        });
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = _$_findViewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        // A stored null looks the same as a miss, so an id absent from the view is searched again
        // on every call.
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            View view1 = getView();
            if (view1 == null) {
                // Before the view exists or after it is destroyed there is nothing to search, and
                // nothing is cached.
                return null;
            }
            view = view1.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public boolean cancelable() {
        // Answers the base class's cancelable query with false; the only close path wired here is
        // iv_close.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
