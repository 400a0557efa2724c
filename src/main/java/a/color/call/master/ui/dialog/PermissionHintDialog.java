/*
 * Tells the user a permission is needed and lets them go open it or close the prompt, picking one
 * of two layouts by isRingtone. Showing it stores IS_GRANT_FAILED as true and posts
 * RefreshGrantBanner before any button is pressed. Callers set onToOpenClick and onCloseClick;
 * each button runs its callback, if set, and then dismisses. The window is stretched to fill the
 * screen and given a scale animation. View lookups go through an id-keyed cache that onDestroyView
 * clears.
 */
package a.color.call.master.ui.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import a.color.call.master.R;
import a.color.call.master.event.RefreshGrantBanner;
import a.color.call.master.utils.CallerSPUtils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import org.ixrenix.coingame.dialog.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public final class PermissionHintDialog extends BaseDialogFragment {
    /**
     * Id-to-view map, null until the first lookup.
     */
    private HashMap _$_findViewCache;

    /**
     * 铃声权限
     */
    private final boolean isRingtone;

    private Function0<Unit> onCloseClick;
    private Function0<Unit> onToOpenClick;

    /**
     * Android uses this no-arg constructor when it re-creates the fragment, and that gives the
     * standard layout rather than the ringtone one.
     */
    public PermissionHintDialog() {
        this(false);
    }

    public PermissionHintDialog(boolean z) {
        this.isRingtone = z;
    }

    @Override
    public int getMainView() {
        // false gives dialog_permission_hint and true gives dialog_permission_hint_ringtone.
        return !this.isRingtone ? R.layout.dialog_permission_hint :R.layout.dialog_permission_hint_ringtone;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is written before the event is posted, so a subscriber that reads it on
        // RefreshGrantBanner already sees true. This runs on every onActivityCreated, including
        // after re-creation.
        CallerSPUtils.INSTANCE.putBoolean("IS_GRANT_FAILED", true);
        EventBus.getDefault().post(new RefreshGrantBanner());
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    // -1 is MATCH_PARENT, so the window is asked to fill the screen in both
                    // directions.
                    attributes.width = -1;
                    attributes.height = -1;
                }
            }
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window = dialog2.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.dialogScaleAnim);
            }
        }
        ((AppCompatTextView) _$_findCachedViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The callback is read when the click happens, so one set after the dialog is
                // shown still runs; when it is null the button only dismisses.
                Function0<Unit> onToOpenClick = PermissionHintDialog.this.getOnToOpenClick();
                if (onToOpenClick != null) {
                    onToOpenClick.invoke();
                }
                PermissionHintDialog.this.dismiss();
            }
        });
        ((ImageView) _$_findCachedViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // Same order as the confirm button: callback first, then dismiss.
                Function0<Unit> onCloseClick = PermissionHintDialog.this.getOnCloseClick();
                if (onCloseClick != null) {
                    onCloseClick.invoke();
                }
                PermissionHintDialog.this.dismiss();
            }
        });

        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            dialog3.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    // Returns false for every key, so no key event is consumed here and default
                    // handling applies.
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


    public final Function0<Unit> getOnCloseClick() {
        return this.onCloseClick;
    }

    public final Function0<Unit> getOnToOpenClick() {
        return this.onToOpenClick;
    }

    public final boolean isRingtone() {
        return this.isRingtone;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public final void setOnCloseClick(Function0<Unit> function0) {
        this.onCloseClick = function0;
    }

    public final void setOnToOpenClick(Function0<Unit> function0) {
        this.onToOpenClick = function0;
    }
}
