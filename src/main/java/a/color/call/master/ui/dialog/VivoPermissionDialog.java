/*
 * Shows a full-screen permission checklist as a dialog fragment, filling the list and wiring its
 * controls in onActivityCreated once the view exists. The confirm button logs a stay-open event,
 * runs onToOpenClick and dismisses. The close icon and the back key log a stay-close event, run
 * onCloseClick and dismiss. Each event goes to both UMSdkHelper and StatisticSdkHelper with type
 * value "4". The isFromDetail flag picks which of two permission lists and which not-granted count
 * are shown, so it should be set before the activity is created; the two callbacks are read only
 * at click time.
 */
package a.color.call.master.ui.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import lib.stat.statistic.entity.ProtocolActionEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.color.call.master.R;
import a.color.call.master.bean.PermissionBean;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.statistic.StatisticSdkHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import org.ixrenix.coingame.dialog.BaseDialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public final class VivoPermissionDialog extends BaseDialogFragment {
    /**
     * Views looked up by id, filled lazily by _$_findCachedViewById and emptied in onDestroyView
     * so a recreated view never returns views from the old tree.
     */
    private HashMap _$_findViewCache;
    /**
     * When true the second list and second count are used; it is read once when the adapter is
     * built and again on every item bind.
     */
    private boolean isFromDetail;
    /**
     * Optional; run by the close icon and the back key before dismiss. When null, only the logging
     * and the dismiss happen.
     */
    private Function0<Unit> onCloseClick;
    /**
     * Optional; run by the confirm button before dismiss. When null, only the logging and the
     * dismiss happen.
     */
    private Function0<Unit> onToOpenClick;

    public final Function0<Unit> getOnCloseClick() {
        return this.onCloseClick;
    }

    public final Function0<Unit> getOnToOpenClick() {
        return this.onToOpenClick;
    }

    public final boolean isFromDetail() {
        return this.isFromDetail;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Window animWindow;
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes2 = window.getAttributes();
                if (attributes2 != null) {
                    // -1 is MATCH_PARENT, so the window fills the screen in both directions; any
                    // null along the way just skips this step.
                    attributes2.width = -1;
                    attributes2.height = -1;
                }
            }
        }
        Dialog dialog2 = getDialog();
        if (!(dialog2 == null || (animWindow = dialog2.getWindow()) == null)) {
            animWindow.setWindowAnimations(R.style.dialogScaleAnim);
        }
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm path: logs set_authority_stayopen with type "4" to both statistics
                // helpers, then runs the callback; the logging happens even when no callback is
                // set.
                Map<String, String> params = new HashMap<>();
                params.put("type", "4");
                UMSdkHelper.onEvent("set_authority_stayopen", params);
                ProtocolActionEntity action = new ProtocolActionEntity("set_authority_stayopen");
                action.setValue("4");
                StatisticSdkHelper.statisticActionRealTime(action);
                Function0<Unit> listener = VivoPermissionDialog.this.getOnToOpenClick();
                if (listener != null) {
                    listener.invoke();
                }
                // Dismissed after the callback, whether or not one was set.
                VivoPermissionDialog.this.dismiss();
            }
        });
        ((ImageView) _$_findCachedViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close path mirrors the confirm path but logs set_authority_stayclose and runs
                // onCloseClick.
                Map<String, String> params = new HashMap<>();
                params.put("type", "4");
                UMSdkHelper.onEvent("set_authority_stayclose", params);
                ProtocolActionEntity action = new ProtocolActionEntity("set_authority_stayclose");
                action.setValue("4");
                StatisticSdkHelper.statisticActionRealTime(action);
                Function0<Unit> listener = VivoPermissionDialog.this.getOnCloseClick();
                if (listener != null) {
                    listener.invoke();
                }
                VivoPermissionDialog.this.dismiss();
            }
        });
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Only the key-up of the back key is handled, so one press runs the close path
                    // once rather than on both down and up.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        Map<String, String> params = new HashMap<>();
                        params.put("type", "4");
                        UMSdkHelper.onEvent("set_authority_stayclose", params);
                        ProtocolActionEntity action = new ProtocolActionEntity("set_authority_stayclose");
                        action.setValue("4");
                        StatisticSdkHelper.statisticActionRealTime(action);
                        Function0<Unit> listener = VivoPermissionDialog.this.getOnCloseClick();
                        if (listener != null) {
                            listener.invoke();
                        }
                        VivoPermissionDialog.this.dismiss();
                    }
                    // Returning false leaves the event unconsumed, so the dialog's own key
                    // handling still sees it.
                    return false;
                }
            });
        }
        Context context = getContext();
        // Without a context the fragment is detached, and a NullPointerException is thrown instead
        // of building the list.
        if (context == null) {
            throw new NullPointerException();
        }
        // Called with the context before either list getter or count getter is read below.
        VivoPermissionDialogKt.initPermissionList(context);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rv_list);
        // The data list is picked once here from isFromDetail; changing the flag later does not
        // swap the adapter's data, though the count shown does follow it.
        recyclerView.setAdapter(new BaseQuickAdapter<PermissionBean, BaseViewHolder>(R.layout.item_permission, this.isFromDetail ? VivoPermissionDialogKt.getPermissionList2() : VivoPermissionDialogKt.getPermissionList()) {
            @Override
            protected void convert(BaseViewHolder helper, PermissionBean bean) {
                // Null items are skipped and leave the row as it was last bound.
                if (bean == null) {
                    return;
                }
                // Granted items show getResIdGrant and others getResIdNotGrant; the indicator
                // below follows the same flag.
                helper.setImageResource(R.id.iv_permission, bean.getHasGrant() ? bean.getResIdGrant() : bean.getResIdNotGrant());
                // title view
                helper.setText(2131231781, bean.getTitle());
                Context itemContext = VivoPermissionDialog.this.getContext();
                if (itemContext == null) {
                    throw new NullPointerException();
                }
                // Granted rows use ringtone_tab_text_normal and ungranted rows
                // ringtone_tab_text_selected, applied to both the title and the usage text so the
                // two always match.
                int textColor = itemContext.getColor(bean.getHasGrant() ? R.color.ringtone_tab_text_normal : R.color.ringtone_tab_text_selected);
                // Same view id as the title text set just above.
                helper.setTextColor(2131231781, textColor);
                helper.setText(R.id.tv_usage, bean.getUsage());
                helper.setTextColor(R.id.tv_usage, textColor);
                helper.setImageResource(R.id.iv_indicator, bean.getHasGrant() ? R.drawable.ic_authorize_list_s : R.drawable.ic_authorize_list_n);
                // The count view belongs to the dialog layout, not the row, so every row bind
                // rewrites it with the current not-granted count for the chosen list; for example
                // a count of 2 is formatted into left_step.
                TextView countView = (TextView) VivoPermissionDialog.this._$_findCachedViewById(R.id.tv_not_grant_count);
                countView.setText(VivoPermissionDialog.this.getString(R.string.left_step,
                        Integer.valueOf(VivoPermissionDialog.this.isFromDetail() ? VivoPermissionDialogKt.getNotGrantCount2() : VivoPermissionDialogKt.getNotGrantCount())));
            }
        });
    }

    @Override
    public boolean cancelable() {
        // Reported to BaseDialogFragment as not cancelable.
        return false;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // The cache map is created on the first lookup.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            // Before the view is created or after it is gone there is no root view, so null is
            // returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            // The result is cached even when findViewById returns null; a null entry just triggers
            // another lookup next time.
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_permission_vivo;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is destroyed so lookups after recreation search the new view
        // tree.
        _$_clearFindViewByIdCache();
    }

    public final void setFromDetail(boolean isFromDetail) {
        this.isFromDetail = isFromDetail;
    }

    public final void setOnCloseClick(Function0<Unit> onCloseClick) {
        this.onCloseClick = onCloseClick;
    }

    public final void setOnToOpenClick(Function0<Unit> onToOpenClick) {
        this.onToOpenClick = onToOpenClick;
    }
}
