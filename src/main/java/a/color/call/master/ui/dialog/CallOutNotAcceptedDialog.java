/*
 * Shows a full-screen, non-cancelable dialog after an outgoing call fails to connect, for one
 * number. The caller sets name, phoneNum and time before display. onActivityCreated logs a show
 * event to both analytics helpers, fills the title and subtitle, and wires a redial button and an
 * acknowledge button. Both buttons and the Back key finish the host activity. Views come from an
 * id cache that onDestroyView clears.
 */
package a.color.call.master.ui.dialog;

import lib.stat.statistic.entity.ProtocolActionEntity;

import a.color.call.master.R;
import a.color.call.master.ads.AppAds;
import a.color.call.master.sdk.UMSdkHelper;
import a.color.call.master.statistic.StatisticSdkHelper;
import a.color.call.master.utils.LogUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ixrenix.coingame.dialog.BaseDialogFragment;

import java.util.HashMap;

/**
 * 去电"未接通"提示框
 *
 */
public final class CallOutNotAcceptedDialog extends BaseDialogFragment {

    /**
     * When left empty, the title shows phoneNum instead.
     */
    private String name = "";
    /**
     * Serves both as the title fallback and as the dial target for redial.
     */
    private String phoneNum = "";
    /**
     * Formatted into the out_call_not_accepted string for the subtitle.
     */
    private String time = "";
    private HashMap _$_findViewCache;

    @Override
    public int getMainView() {
        return R.layout.dialog_call_out_not_accepted_end;
    }

    public CallOutNotAcceptedDialog() {
        LogUtils.e("CallOutNotAcceptedD", "init: " + System.currentTimeMillis());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sent to the event helper and as a real-time statistic under the same name.
        UMSdkHelper.onEvent("comingcall_notconnect_show");
        StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("comingcall_notconnect_show"));
        Dialog dialog = getDialog();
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
        TextView tv_title = (TextView) _$_findCachedViewById(R.id.tv_title);
        // Only an exact empty string falls back to the number; a null name is passed through as it
        // is.
        tv_title.setText(!"".equals(name) ? name : phoneNum);
        TextView tv_sub_title = (TextView) this._$_findCachedViewById(R.id.tv_sub_title);
        tv_sub_title.setText(getString(R.string.out_call_not_accepted, time));
        ((LinearLayout) this._$_findCachedViewById(R.id.ll_recall)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                UMSdkHelper.onEvent("comingcall_notconnect_redialclick");
                Intent intent = new Intent("android.intent.action.CALL");
                StringBuilder builder = new StringBuilder().append("tel:");
                // Dials phoneNum as stored. For "10086" the URI is "tel:10086", and ACTION_CALL
                // needs the CALL_PHONE permission.
                intent.setData(Uri.parse(builder.append(phoneNum).toString()));
                startActivity(intent);
                // Finishing the activity closes the dialog with it; a null activity means the
                // fragment has already detached.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }

            }
        });
        ((TextView) this._$_findCachedViewById(R.id.tv_negative)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                UMSdkHelper.onEvent("comingcall_notconnect_okclick");
                Activity activity = CallOutNotAcceptedDialog.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }

            }
        });
        LogUtils.e("CallOutNotAcceptedD", "onActivityCreated: " + System.currentTimeMillis());
        Dialog keyDialog = this.getDialog();
        if (keyDialog != null) {
            keyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // With no check on the key action, both the down and the up event of one press
                    // reach finish.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Activity activity = CallOutNotAcceptedDialog.this.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    // The event is not consumed, so the dialog's default key handling still runs.
                    return false;
                }
            });
        }

    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getPhoneNum() {
        return this.phoneNum;
    }

    public final void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    /**
     * Final field given its value by the instance initializer at the end of the class.
     */
    private final int adId;

    /**
     * Taps outside and ordinary cancel cannot close the dialog; the buttons and the Back handler
     * finish the activity instead.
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
        // The map is created on first use; while getView is null, lookups return null and nothing
        // is cached.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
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

    {
        // Runs before the constructor body, so adId is fixed by the time the constructor logs.
        adId = AppAds.INSTANCE.getOUT_CALL_NOT_ACCEPTED_AD();
    }


}
