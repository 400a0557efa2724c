/*
 * Shows a full-screen dialog fragment for missed incoming calls, with one layout for a single call
 * and another for several. The caller fills name, phoneCount, time, phoneNums and phoneNameMap
 * through the setters before the view is built, because getMainView and onActivityCreated read
 * them. onActivityCreated reports a show event to both analytics helpers, stretches the window,
 * and then wires either the single-call views (redial, dismiss) or the multi-call views (call log,
 * acknowledge, number list). Every button and the Back key finish the host activity instead of
 * only dismissing the dialog. Views are fetched through a per-instance id cache that onDestroyView
 * clears.
 */
package a.color.call.master.ui.dialog;

import lib.stat.statistic.entity.ProtocolActionEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Pair;
import kotlin.TuplesKt;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import org.ixrenix.coingame.dialog.BaseDialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * "未接来电"提示框
 *
 */
public final class CallInNotAcceptedDialog extends BaseDialogFragment {
    /**
     * Title text for the single-call layout; the empty default makes the title fall back to the
     * first number.
     */
    private String name = "";
    /**
     * Drives the layout choice, the analytics flag, the count text and the gradient; 1 means a
     * single call and any other value, 0 included, means several.
     */
    private int phoneCount;
    private String time = "";
    /**
     * Entries shown in the multi-call list; in the single-call case the first entry is the title
     * fallback and the key used for dialing.
     */
    private List<String> phoneNums;
    /**
     * Read only by the redial button, which looks up the first number here and dials the value it
     * finds.
     */
    private HashMap<String, String> phoneNameMap;
    private CardView cvAdNative;
    private FrameLayout flAd;
    private FrameLayout flAdExpress;
    private HashMap _$_findViewCache;
    private final int adId = AppAds.INSTANCE.getIN_CALL_NOT_ACCEPTED_AD();

    /**
     * Returning false keeps taps outside and ordinary cancel from closing the dialog; the Back
     * handler below finishes the activity itself.
     */
    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        // Only an exact count of 1 picks the single-call layout, so phoneCount must be set before
        // the view is inflated.
        return phoneCount == 1 ? R.layout.dialog_call_in_not_accepted_end : R.layout.dialog_call_in_not_accepted_end_mul_num;
    }

    public CallInNotAcceptedDialog() {
        LogUtils.e("CallInNotAcceptedDialog", "init: " + System.currentTimeMillis());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The "miscalls" value is "0" for one call and "1" for anything else, and the real-time
        // entity below carries the same flag as its type.
        UMSdkHelper.onEvent("comingcall_misscalldialog_show", MapsKt.mapOf(new Pair[]{TuplesKt.to("miscalls", phoneCount == 1 ? "0" : "1")}));
        ProtocolActionEntity entity = new ProtocolActionEntity("comingcall_misscalldialog_show");
        entity.setType(phoneCount == 1 ? "0" : "1");
        StatisticSdkHelper.statisticActionRealTime(entity);
        // Each step is null-checked because the dialog or its window may not exist yet; the width
        // and height change the window's attribute object in place.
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
        // Each branch touches only ids from its own layout, so this test must agree with the one
        // in getMainView.
        if (phoneCount == 1) {
            TextView tvTitle = (TextView) _$_findCachedViewById(R.id.tv_title);
            // A null name is not equal to "" and is shown as it is. An empty name falls back to
            // phoneNums.get(0), so the list must then hold at least one entry.
            tvTitle.setText(!"".equals(name) ? name : (phoneNums != null ? phoneNums.get(0) : null));
            TextView tvSubTitle = (TextView) _$_findCachedViewById(R.id.tv_sub_title);
            tvSubTitle.setText(getString(R.string.in_call_not_accepted, time));
            ((LinearLayout) _$_findCachedViewById(R.id.ll_recall)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Logs the same event name as the multi-call "查看未接" button, told apart by the
                    // "button" attribute.
                    UMSdkHelper.onEvent("comingcall_misscalldialog_redialclick", MapsKt.mapOf(new Pair[]{TuplesKt.to("button", "回拨")}));
                    Intent intent = new Intent("android.intent.action.CALL");
                    StringBuilder builder = new StringBuilder().append("tel:");
                    // The dial target is the value stored in phoneNameMap under the first number,
                    // not the list entry itself. For a map {"10086" -> "10086"} and list
                    // ["10086"], the URI becomes "tel:10086".
                    HashMap<String, String> nameMap = CallInNotAcceptedDialog.this.getPhoneNameMap();
                    String number = null;
                    if (nameMap != null) {
                        List<String> nums = CallInNotAcceptedDialog.this.getPhoneNums();
                        number = nameMap.get(nums != null ? nums.get(0) : null);
                    }
                    builder = builder.append(number);
                    intent.setData(Uri.parse(builder.toString()));
                    // ACTION_CALL places the call at once and needs the CALL_PHONE permission,
                    // otherwise Android throws a SecurityException here.
                    CallInNotAcceptedDialog.this.startActivity(intent);
                    // Finishing the host activity also removes this dialog; a null activity means
                    // the fragment is already detached.
                    Activity activity = CallInNotAcceptedDialog.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            ((TextView) _$_findCachedViewById(R.id.tv_negative)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    UMSdkHelper.onEvent("comingcall_misscalldialog_okclick");
                    Activity activity = CallInNotAcceptedDialog.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        } else {
            ((TextView) _$_findCachedViewById(R.id.tv_watch_unaccepted)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    UMSdkHelper.onEvent("comingcall_misscalldialog_redialclick", MapsKt.mapOf(new Pair[]{TuplesKt.to("button", "查看未接")}));
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    // A VIEW intent with this call-directory MIME type opens the system call log
                    // rather than any one entry.
                    intent.setType("vnd.android.cursor.dir/calls");
                    CallInNotAcceptedDialog.this.startActivity(intent);
                    Activity activity = CallInNotAcceptedDialog.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            ((TextView) _$_findCachedViewById(R.id.tv_known)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    LogUtils.e("CallInNotAcceptedDialog", "ok click");
                    UMSdkHelper.onEvent("comingcall_misscalldialog_okclick");
                    Activity activity = CallInNotAcceptedDialog.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            TextView tvInNotAccepted = (TextView) _$_findCachedViewById(R.id.tv_in_call_not_accepted);
            // The count comes from phoneCount, not from the list size, so the two can differ.
            tvInNotAccepted.setText(getString(R.string.several_in_call_not_accepted, phoneCount));
            if (phoneNums != null) {
                // Reverses the caller's own list in place, so the order the caller holds changes
                // too, and the adapter below shows that reversed order.
                CollectionsKt.reverse(phoneNums);
            }
            RecyclerView rvRecordList = (RecyclerView) _$_findCachedViewById(R.id.rv_unaccepted_list);
            // Each row binds the raw string to tv_name_or_num, whether it holds a number or a
            // name.
            rvRecordList.setAdapter(new BaseQuickAdapter<String, com.chad.library.adapter.base.BaseViewHolder>(R.layout.item_unaccepted_title, phoneNums) {
                @Override
                protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, String item) {
                    helper.setText(R.id.tv_name_or_num, item);
                }
            });
            // The gradient overlay is visible from three calls up, so a count of 2 hides it and a
            // count of 3 shows it.
            if (phoneCount >= 3) {
                View vGradient = _$_findCachedViewById(R.id.v_gradient);
                vGradient.setVisibility(View.VISIBLE);
            } else {
                View vGradient = _$_findCachedViewById(R.id.v_gradient);
                vGradient.setVisibility(View.GONE);
            }
        }

        LogUtils.e("CallInNotAcceptedDialog", "onActivityCreated: " + System.currentTimeMillis());
        // Back is caught here because cancelable() is false and the dialog would not close on its
        // own.
        Dialog keyDialog = this.getDialog();
        if (keyDialog != null) {
            keyDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                    // There is no action check, so both the key-down and the key-up of one press
                    // call finish.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Activity activity = CallInNotAcceptedDialog.this.getActivity();
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    // Returning false leaves the key event unconsumed, so default handling still
                    // runs after finish.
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

    public final int getPhoneCount() {
        return this.phoneCount;
    }

    public final void setPhoneCount(int phoneCount) {
        this.phoneCount = phoneCount;
    }

    public final String getTime() {
        return this.time;
    }

    public final void setTime(String time) {
        this.time = time;
    }

    public final List<String> getPhoneNums() {
        return this.phoneNums;
    }

    public final void setPhoneNums(List<String> phoneNums) {
        this.phoneNums = phoneNums;
    }

    public final HashMap<String, String> getPhoneNameMap() {
        return this.phoneNameMap;
    }

    public final void setPhoneNameMap(HashMap<String, String> phoneNameMap) {
        this.phoneNameMap = phoneNameMap;
    }

    /**
     * Clearing the cache after the view is torn down stops a recreated view from getting stale
     * views from the old hierarchy.
     */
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

    /**
     * Lazily builds the id-to-view map; it returns null without caching while no view exists yet.
     */
    @Override
    public View _$_findCachedViewById(int id) {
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
            // A missing id is stored as null, so a later call for that id searches the tree again.
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
