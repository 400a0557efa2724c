/*
 * Asks the user to confirm leaving the contact-selection screen. The caller stores a callback with
 * setOnConfirm before display. Cancel only dismisses, while Confirm logs an event, runs the
 * callback if one is set, and then dismisses. Views come from an id cache that onDestroyView
 * clears.
 */
package a.color.call.master.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.color.call.master.R;
import a.color.call.master.sdk.UMSdkHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.ixrenix.coingame.dialog.BaseDialogFragment;

import java.util.HashMap;

/**
 * @description 在"选择联系人页面"点击返回按钮时的二次确认提示框
 **/
public final class ContactsBackConfirmDialog extends BaseDialogFragment {

    /**
     * Optional action for the confirm button; if it is null, confirm just dismisses like cancel.
     */
    private Function0<Unit> onConfirm;
    private HashMap _$_findViewCache;

    public final Function0<Unit> getOnConfirm() {
        return this.onConfirm;
    }

    public final void setOnConfirm(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    /**
     * Outside taps cannot close the dialog; with no key listener set here, only the two buttons
     * close it.
     */
    @Override
    public boolean cancelable() {
        return false;
    }

    @Override
    public int getMainView() {
        return R.layout.dialog_back_confirm;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UMSdkHelper.onEvent("effectchoose_contact_backdialog_show");
        ((TextView) this._$_findCachedViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UMSdkHelper.onEvent("effectchoose_contact_backdialog_cancelclick");
                // Closes only the dialog and leaves the host activity as it is, unlike the call
                // dialogs.
                dismiss();
            }
        });
        ((TextView) _$_findCachedViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UMSdkHelper.onEvent("effectchoose_contact_backdialog_okclick");
                // Read through the getter when clicked, so a callback set after the view is built
                // still runs.
                Function0<Unit> confirm = getOnConfirm();
                if (confirm != null) {
                    confirm.invoke();
                }

                // Runs after the callback, so the dialog is still attached while the callback
                // executes.
                dismiss();
            }
        });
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
        // Returns null without caching while no view exists, and stores a missing id as null so it
        // is searched again.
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
}
