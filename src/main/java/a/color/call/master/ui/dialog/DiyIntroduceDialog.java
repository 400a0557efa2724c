/*
 * Shows a full-screen dialog that explains the DIY feature for contacts. onActivityCreated logs a
 * show event, stretches the window, and wires both the confirm button and the Back key to onClose
 * followed by dismiss. onClose writes a true HAS_SHOWN_DIY_INTRODUCE flag through CallerSPUtils,
 * so closing by either path leaves the same stored state. Views come from an id cache that
 * onDestroyView clears.
 */
package a.color.call.master.ui.dialog;

import lib.stat.statistic.entity.ProtocolActionEntity;

import a.color.call.master.R;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.statistic.StatisticSdkHelper;
import a.color.call.master.utils.CallerSPUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import org.ixrenix.coingame.dialog.BaseDialogFragment;

import java.util.HashMap;

/**
 * diy介绍弹框
 *
 */
public final class DiyIntroduceDialog extends BaseDialogFragment {
    private HashMap _$_findViewCache;

    @Override
    public int getMainView() {
        return R.layout.dialog_diy_introduce;
    }

    /**
     * Writing the flag again on a later close makes no difference, since the value is always true.
     */
    private void onClose() {
        CallerSPUtils spUtils = CallerSPUtils.INSTANCE;
        spUtils.putBoolean("HAS_SHOWN_DIY_INTRODUCE", true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same event name goes to the event helper and to the real-time statistics helper.
        UMSdkHelper.onEvent("diy_contact_explain_show");
        StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("diy_contact_explain_show"));
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                if (lp != null) {
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                }
            }
        }

        Dialog keyDialog = this.getDialog();
        if (keyDialog != null) {
            keyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // Acting only on ACTION_UP means one Back press stores the flag and dismisses
                    // once, not twice.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        onClose();
                        dismiss();
                    }

                    // The event is not consumed; the dialog is already closing through dismiss.
                    return false;
                }
            });
        }

        ((AppCompatTextView) this._$_findCachedViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The click is logged to both helpers before the flag is stored.
                UMSdkHelper.onEvent("diy_contact_explain_okclick");
                StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("diy_contact_explain_okclick"));
                // Storing the flag before dismiss ensures it is written even though the view goes
                // away right after.
                onClose();
                dismiss();
            }
        });
    }

    /**
     * With outside taps and cancel disabled, the only ways to close are the button and the Back
     * handler, and both store the flag.
     */
    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Lazily creates the id map, returns null while no view exists, and caches each looked-up
        // view, null included.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

}
