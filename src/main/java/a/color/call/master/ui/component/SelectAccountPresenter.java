/*
 * Shows a SIM chooser for a call that is waiting for a phone account. It reads the active
 * subscriptions, fills two rows with carrier name and number, and hands the chosen SIM's account
 * to the call. Its view fields are filled by the generated ButterKnife binding, so a bind call
 * must come first. With one SIM, it selects that SIM without showing the bar. Without
 * READ_PHONE_STATE, it requests the permission and stops.
 */
package a.color.call.master.ui.component;

import a.color.call.master.R;
import a.color.call.master.bean.CallBean;
import a.color.call.master.ui.call.CallingActivity;
import a.color.call.master.utils.LogUtils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telecom.PhoneAccountHandle;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectAccountPresenter {
    TextView mTvDisplay1;
    TextView mTvNum1;
    TextView mTvDisplay2;
    TextView mTvNum2;
    ViewGroup mRootView;

    public void bind(CallingActivity calling) {
        ButterKnife.bind(this, calling);
    }

    public void bind(View row) {
        ButterKnife.bind(this, row);
    }

    /**
     * Runs in order: visibility, permission check, subscription lookup, then either auto-select or
     * filling the two rows and their click handlers.
     */
    public void updateSelectAccount(final CallingActivity calling, final CallBean callBean) {
        if (mRootView == null) {
            return;
        }
        mRootView.setVisibility(callBean == null ? View.INVISIBLE : View.VISIBLE);
        if (callBean == null) {
            return;
        }

        if (calling.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Returns right after the request. Nothing in this method reacts to the grant.
            calling.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 0xff);
            return;
        }


        // 获取 Suscription manager
        final SubscriptionManager sm = (SubscriptionManager) calling.getApplication()
                .getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        if (sm == null) {
            LogUtils.e("core_call", "wtf, SubscriptionManager is null");
            return;
        }

        // then get the list of active subscriptions
        List<SubscriptionInfo> list = sm.getActiveSubscriptionInfoList();

        // Fewer than two active SIMs hides the bar. A null list or an empty list returns without
        // selecting anything.
        if (list == null || list.size() < 2) {
            mRootView.setVisibility(View.INVISIBLE);
            LogUtils.e("core_call", "wtf, list size < 2");
            // 单卡情况下
            if (list != null && list.size() == 1) {
                // 隐藏底部选择卡栏
                mRootView.setVisibility(View.INVISIBLE);
                // 自动选定第一张卡
                selectAccount(callBean, list.get(0).getIccId());
            }

            return;
        }

        // 根据插槽下标升序排序
        Collections.sort(list, (x, y1) -> x.getSimSlotIndex() - y1.getSimSlotIndex());

        // Falls back to the subscription's display name when the carrier name is null or empty.
        CharSequence displayName1 = list.get(0).getCarrierName() == null ||
                TextUtils.isEmpty(list.get(0).getCarrierName()) ?
                list.get(0).getDisplayName() :
                list.get(0).getCarrierName();

        CharSequence displayName2 = list.get(1).getCarrierName() == null ||
                TextUtils.isEmpty(list.get(1).getCarrierName()) ?
                list.get(1).getDisplayName() :
                list.get(1).getCarrierName();

        // A number that is null, empty or the literal text "null" shows the no-number string
        // instead.
        String num1 = list.get(0).getNumber() == null ||
                TextUtils.isEmpty(list.get(0).getNumber()) || list.get(0).getNumber().equals("null") ?
                calling.getString(R.string.select_account_no_num) :
                list.get(0).getNumber();

        String num2 = list.get(1).getNumber() == null ||
                TextUtils.isEmpty(list.get(1).getNumber()) || list.get(1).getNumber().equals("null") ?
                calling.getString(R.string.select_account_no_num) :
                list.get(1).getNumber();

        mTvDisplay1.setText(displayName1);
        mTvDisplay2.setText(displayName2);
        mTvNum1.setText(num1);
        mTvNum2.setText(num2);
        LogUtils.i("ccc", "updateSelectAccount: num 1 : " + list.get(0).getNumber() + "    num 2 : " + list.get(1).getNumber());
        // The handlers capture this list and callBean. Picking a row selects that SIM and hides
        // the bar.
        calling.findViewById(R.id.layout_select_one).setOnClickListener((x) -> {
            selectAccount(callBean, list.get(0).getIccId());
            mRootView.setVisibility(View.INVISIBLE);
        });
        calling.findViewById(R.id.layout_select_two).setOnClickListener((x) -> {
            selectAccount(callBean, list.get(1).getIccId());
            mRootView.setVisibility(View.INVISIBLE);
        });

        // Cancelling disconnects the call and closes the activity.
        calling.findViewById(R.id.layout_finish).setOnClickListener((x) -> {
            callBean.getmCall().disconnect();
            calling.finish();
        });
    }

    /**
     * Searches the call's "selectPhoneAccountAccounts" intent extra for the first handle whose id
     * equals or contains the ICCID. It selects that handle without making it the default and
     * returns true. It returns false if there are no extras, no list or no match. Callers ignore
     * the result.
     */
    private boolean selectAccount(CallBean callBean, String iccId) {
        if (callBean.getmCall().getDetails().getIntentExtras() != null) {
            ArrayList<PhoneAccountHandle> accountHandleList =
                    callBean.getmCall().getDetails().getIntentExtras().getParcelableArrayList("selectPhoneAccountAccounts");
            if (accountHandleList != null) {
                for (int i = 0; i < accountHandleList.size(); i++) {
                    if (accountHandleList.get(i).getId().equals(iccId) || accountHandleList.get(i).getId().contains(iccId)) {
                        PhoneAccountHandle accountHandle = accountHandleList.get(i);
                        callBean.getmCall().phoneAccountSelected(accountHandle, false);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
