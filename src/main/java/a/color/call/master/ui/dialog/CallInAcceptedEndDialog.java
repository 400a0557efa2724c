/*
 * Shows a full-screen summary after an accepted incoming call and reports a show event when it
 * appears. The host fills phoneNum, name and duration through the setters. onActivityCreated reads
 * them once to set the title, the duration subtitle and which action row is visible. A non-empty
 * name shows a redial row that calls phoneNum. An empty name shows a row that opens contact
 * insertion prefilled with the number. Both action rows, the OK button and the back key all finish
 * the hosting activity rather than only closing the dialog.
 */
package a.color.call.master.ui.dialog;

import kotlin.jvm.internal.Intrinsics;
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

public final class CallInAcceptedEndDialog extends BaseDialogFragment {

    private HashMap _$_findViewCache;
    /**
     * An empty string means not set. These defaults keep the title and subtitle text from being
     * null.
     */
    private String phoneNum = "";
    /**
     * An empty name is what selects the new-contact branch.
     */
    private String name = "";
    private String duration = "";
    private final int adId = AppAds.INSTANCE.getIN_CALL_ACCEPTED_AD();

    /**
     * Logs a timestamp at construction. onActivityCreated logs a second one.
     */
    public CallInAcceptedEndDialog() {
        LogUtils.e("CallInAcceptedEndD", "init: " + System.currentTimeMillis());
    }

    public final String getDuration() {
        return this.duration;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPhoneNum() {
        return this.phoneNum;
    }

    /**
     * The fields must be set before this runs, because they are read only here.
     */
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The show event goes to two reporting helpers, one queued and one sent in real time.
        UMSdkHelper.onEvent("comingcall_enddialog_show");
        StatisticSdkHelper.statisticActionRealTime(new ProtocolActionEntity("comingcall_enddialog_show"));
        Dialog dialog0 = getDialog();
        if (dialog0 != null) {
            Window window = dialog0.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    // -1 is MATCH_PARENT, so both window sizes are set to fill the screen.
                    attributes.width = -1;
                    attributes.height = -1;
                }
            }
        }
        // Known contacts offer a redial, unknown numbers offer "new contact"
        boolean hasName = !Intrinsics.areEqual(this.name, "");
        // Example: with name "" and phoneNum "5550100", the title reads 5550100 and the
        // new-contact row is shown.
        String sb = hasName ? this.name : this.phoneNum;
        TextView appCompatTextView = (TextView) _$_findCachedViewById(R.id.tv_title);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView, "tv_title");
        appCompatTextView.setText(sb);
        TextView appCompatTextView2 = (TextView) _$_findCachedViewById(R.id.tv_sub_title);
        Intrinsics.checkExpressionValueIsNotNull(appCompatTextView2, "tv_sub_title");
        // The duration string is passed as the single format argument of the in_call_end resource.
        appCompatTextView2.setText(getString(R.string.in_call_end, this.duration));
        if (hasName) {
            LinearLayout linearLayoutCompat = (LinearLayout) _$_findCachedViewById(R.id.ll_recall);
            Intrinsics.checkExpressionValueIsNotNull(linearLayoutCompat, "ll_recall");
            // Exactly one of the two actions is shown.
            linearLayoutCompat.setVisibility(View.VISIBLE);
            LinearLayout linearLayoutCompat2 = (LinearLayout) _$_findCachedViewById(R.id.ll_new_contact);
            Intrinsics.checkExpressionValueIsNotNull(linearLayoutCompat2, "ll_new_contact");
            linearLayoutCompat2.setVisibility(View.GONE);
            ((LinearLayout) _$_findCachedViewById(R.id.ll_recall)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    UMSdkHelper.onEvent("comingcall_enddialog_redialclick");
                    // Places the call directly with the CALL action, which needs the call
                    // permission, and then finishes the activity.
                    Intent intent = new Intent("android.intent.action.CALL");
                    intent.setData(Uri.parse("tel:" + CallInAcceptedEndDialog.this.getPhoneNum()));
                    CallInAcceptedEndDialog.this.startActivity(intent);
                    Activity activity = CallInAcceptedEndDialog.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        } else {
            LinearLayout linearLayoutCompat3 = (LinearLayout) _$_findCachedViewById(R.id.ll_new_contact);
            Intrinsics.checkExpressionValueIsNotNull(linearLayoutCompat3, "ll_new_contact");
            linearLayoutCompat3.setVisibility(View.VISIBLE);
            LinearLayout linearLayoutCompat4 = (LinearLayout) _$_findCachedViewById(R.id.ll_recall);
            Intrinsics.checkExpressionValueIsNotNull(linearLayoutCompat4, "ll_recall");
            linearLayoutCompat4.setVisibility(View.GONE);
            ((LinearLayout) _$_findCachedViewById(R.id.ll_new_contact)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    UMSdkHelper.onEvent("comingcall_enddialog_redialclick");
                    // Opens the contacts insert screen with the number passed in the phone extra,
                    // then finishes the activity.
                    Intent intent = new Intent("android.intent.action.INSERT", Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                    intent.setType("vnd.android.cursor.dir/person");
                    intent.setType("vnd.android.cursor.dir/contact");
                    intent.setType("vnd.android.cursor.dir/raw_contact");
                    intent.putExtra("phone", CallInAcceptedEndDialog.this.getPhoneNum());
                    CallInAcceptedEndDialog.this.startActivity(intent);
                    Activity activity = CallInAcceptedEndDialog.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
        ((TextView) _$_findCachedViewById(R.id.tv_negative)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // The OK button closes the whole hosting activity, not just the dialog.
                UMSdkHelper.onEvent("comingcall_enddialog_okclick");
                Activity activity = CallInAcceptedEndDialog.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        LogUtils.e("CallInAcceptedEndD", "onActivityCreated: " + System.currentTimeMillis());
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Back key closes the hosting activity
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                // Back finishes the activity but returns false, so the key also goes on to default
                // dialog handling. Other keys are ignored here.
                public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (i != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    Activity activity = CallInAcceptedEndDialog.this.getActivity();
                    // When the dialog is detached there is no activity, and nothing is done.
                    if (activity == null) {
                        return false;
                    }
                    activity.finish();
                    return false;
                }
            });
        }
    }

    /**
     * Clears the cached views so a recreated view is searched afresh.
     */
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    /**
     * Null is rejected by the parameter check. An empty string is the unset value.
     */
    public final void setDuration(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.duration = str;
    }

    /**
     * A non-empty name switches the dialog to the redial row the next time onActivityCreated runs.
     */
    public final void setName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.name = str;
    }

    /**
     * This number is used for both the redial call and the phone extra of the new contact.
     */
    public final void setPhoneNum(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.phoneNum = str;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns the cached view for the id. Otherwise it searches the root view and caches the
     * result. Before the view exists, it returns null without caching.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Answers false, marking this dialog as not cancelable for the base class.
     */
    public boolean cancelable() {
        return false;
    }

    /**
     * Layout id supplied to the base class for this dialog.
     */
    public int getMainView() {
        return R.layout.dialog_call_in_accepted_end;
    }
}
