/*
 * Prompts for the lock-screen display permission and reports each step to UMSdkHelper and
 * StatisticSdkHelper. Showing logs authoritylock_dialog_show. tv_ok logs goclick, runs onOkClick
 * if set, and dismisses. iv_close and the back key log closeclick and only dismiss. The prompt
 * text is built from HTML so that part of it is coloured, the window is stretched to fill the
 * screen, and views come from an id-keyed cache cleared in onDestroyView.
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
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.ixrenix.coingame.dialog.BaseDialogFragment;

import java.util.HashMap;

public final class SetLockShowDialog extends BaseDialogFragment {
    /**
     * Id-to-view map, null until the first lookup.
     */
    private HashMap _$_findViewCache;

    /**
     * Set by the caller; only tv_ok runs it.
     */
    private Function0<Unit> onOkClick;

    @Override
    public int getMainView() {
        return R.layout.dialog_set_lock_show;
    }

    public final Function0<Unit> getOnOkClick() {
        return this.onOkClick;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UMSdkHelper.onEvent("authoritylock_dialog_show");
        StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("authoritylock_dialog_show"));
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

        TextView tv_text = (TextView) _$_findCachedViewById(R.id.tv_text);
        // Html.fromHtml turns the font tag into a coloured span over the permission name and turns
        // <br/> into a line break.
        tv_text.setText(Html.fromHtml("请开启<font color='#FF5900'>锁屏展示</font>权限<br/>否则锁屏时无法展示来电哦~"));
        ((ImageView) _$_findCachedViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Logged under the same closeclick name as the back key, so both ways of closing
                // count together.
                UMSdkHelper.onEvent("authoritylock_dialog_closeclick");
                StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("authoritylock_dialog_closeclick"));
                SetLockShowDialog.this.dismiss();
            }
        });

        ((TextView) _$_findCachedViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                UMSdkHelper.onEvent("authoritylock_dialog_goclick");
                StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("authoritylock_dialog_goclick"));
                // Read at click time; when it is null the button only logs and dismisses.
                Function0<Unit> onOkClick = SetLockShowDialog.this.getOnOkClick();
                if (onOkClick != null) {
                    onOkClick.invoke();
                }
                SetLockShowDialog.this.dismiss();
            }
        });

        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Back logs a close and only dismisses; onOkClick is not
                    // run. Only the up event of one press reaches this branch.
                    if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        UMSdkHelper.onEvent("authoritylock_dialog_closeclick");
                        StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("authoritylock_dialog_closeclick"));
                        SetLockShowDialog.this.dismiss();
                    }
                    // Returns false for every key, including the handled back release, so the
                    // event is not marked consumed.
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
        // A stored null looks the same as a miss, so an absent id is searched again on every call.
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
