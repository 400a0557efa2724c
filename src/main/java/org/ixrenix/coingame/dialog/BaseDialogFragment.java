/*
 * Base for full-screen dialog fragments. Subclasses supply the layout id, say whether the dialog
 * may be cancelled, and may add setup in initOnCreateView. onCreateView applies the cancel rules
 * and the window background before it inflates the layout. show and dismiss commit with state loss
 * allowed, so neither one throws after the activity has saved its state. The subclass's view cache
 * is cleared when the view is destroyed.
 */
package org.ixrenix.coingame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.reflect.Field;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.ixrenix.coingame.R;
import org.jetbrains.annotations.NotNull;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Routes every dismiss through the state-loss variant, so dismissing after the host saved its
     * state does not throw.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    public abstract void _$_clearFindViewByIdCache();

    /**
     * Looks a view up in this dialog's layout; subclasses cache the lookups.
     */
    public View _$_findCachedViewById(int id) {
        // Returns null before onCreateView has run or after the view is destroyed, since getView
        // is null then.
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public boolean getShowsDialog() {
        return super.getShowsDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Untitled translucent theme, so only the inflated layout and the window background set in
        // onCreateView are drawn.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each getDialog result is null-checked, so these settings are skipped when no dialog
        // exists, for example when the fragment is embedded rather than shown as a dialog.
        if (cancelable()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.setCancelable(true);
            }

            Dialog touchDialog = getDialog();
            if (touchDialog != null) {
                touchDialog.setCanceledOnTouchOutside(true);
            }
        } else {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.setCancelable(false);
            }

            Dialog touchDialog = getDialog();
            if (touchDialog != null) {
                touchDialog.setCanceledOnTouchOutside(false);
            }

            Dialog keyDialog = getDialog();
            if (keyDialog != null) {
                // setCancelable(false) already stops back from cancelling; this listener also
                // consumes the back key before the dialog handles it.
                keyDialog.setOnKeyListener(BackKeyDismissListener.instance);
            }
        }

        // The hook runs before the layout is inflated, so subclass code here cannot find views of
        // its own layout yet.
        initOnCreateView(inflater, container, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                Context context = this.getContext();
                if (context == null) {
                    // A missing context here means the fragment is not attached; it fails at once
                    // rather than leaving the background unset.
                    throw new NullPointerException();
                }

                window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.game_bg_dialog)));
            }
        }

        // The view is inflated with the container as root, and that call's result is returned as
        // the fragment's view.
        return inflater.inflate(getMainView(), container);
    }

    public abstract int getMainView();

    public void initOnCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    }

    /**
     * True lets back and outside touches close the dialog; false blocks both and also installs the
     * back-key listener.
     */
    public abstract boolean cancelable();

    @Override
    public void show(@NotNull FragmentManager manager, @NotNull String tag) {
        // Sets the same two private DialogFragment flags its own show sets, then adds the fragment
        // with commitAllowingStateLoss. Any failure, such as a missing field, is only printed, and
        // the dialog is then not shown.
        try {
            // Mark the dialog as shown through DialogFragment's private flags before adding it
            final Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            dismissedField.setAccessible(true);
            dismissedField.set(this, false);
            final Field shownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMeField.setAccessible(true);
            shownByMeField.set(this, true);
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (final Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view and must not be reused when the view is
        // recreated.
        _$_clearFindViewByIdCache();
    }

}
