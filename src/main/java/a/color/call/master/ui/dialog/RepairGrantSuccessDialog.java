/*
 * Reports that the permission repair succeeded and waits for the user to acknowledge it. When
 * shown, it logs the show event to both UMSdkHelper and StatisticSdkHelper. tv_ok and the back key
 * each log the close event to both, run onOkClick if set, and dismiss. The window is stretched to
 * fill the screen, and views come from an id-keyed cache that onDestroyView clears.
 */
package a.color.call.master.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.color.call.master.R;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.statistic.StatisticSdkHelper;

import lib.stat.statistic.entity.ProtocolActionEntity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.ixrenix.coingame.dialog.BaseDialogFragment;

import java.util.HashMap;

public final class RepairGrantSuccessDialog extends BaseDialogFragment {
    private HashMap _$_findViewCache;

    /**
     * Set by the caller and shared by the tv_ok path and the back-key path.
     */
    private Function0<Unit> onOkClick;

    @Override
    public int getMainView() {
        return R.layout.dialog_repair_grant_success;
    }

    public final Function0<Unit> getOnOkClick() {
        return this.onOkClick;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same event name goes to both analytics helpers; the two calls stay paired here and
        // in both close paths.
        UMSdkHelper.onEvent("authorityfix_resultdialog_show");
        StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("authorityfix_resultdialog_show"));
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    // -1 is MATCH_PARENT, asking for a full-screen window.
                    attributes.width = -1;
                    attributes.height = -1;
                }
            }
        }
        ((TextView) _$_findCachedViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                UMSdkHelper.onEvent("authorityfix_resultdialog_close");
                StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("authorityfix_resultdialog_close"));
                // Read at click time, so a callback set after showing still runs; when it is null
                // the dialog only logs and dismisses.
                Function0<Unit> onOkClick = RepairGrantSuccessDialog.this.getOnOkClick();
                if (onOkClick != null) {
                    onOkClick.invoke();
                }
                RepairGrantSuccessDialog.this.dismiss();
            }
        });

        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Back does the same as tv_ok. Only the up event
                    // of one press reaches this branch.
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        UMSdkHelper.onEvent("authorityfix_resultdialog_close");
                        StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("authorityfix_resultdialog_close"));
                        Function0<Unit> onOkClick = RepairGrantSuccessDialog.this.getOnOkClick();
                        if (onOkClick != null) {
                            onOkClick.invoke();
                        }
                        RepairGrantSuccessDialog.this.dismiss();
                    }
                    // Returns false even after handling back, so the event is not marked consumed
                    // and default key handling still runs.
                    return false;
                }
            });
        }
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
        // A hit returns the stored view; a miss searches getView() and stores the result,
        // including a null when the id is absent.
        View view = (View) _$_findViewCache.get(i);
        if (view == null) {
            View view1 = getView();
            if (view1 == null) {
                return null;
            }
            view = view1.findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    @Override
    public boolean cancelable() {
        return false;
    }

    public final void setOnOkClick(Function0<Unit> function0) {
        this.onOkClick = function0;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }
}
