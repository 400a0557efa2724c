/*
 * Keeps at most one visible dialog open at a time through a static list shared by all subclasses.
 * showExclusive dismisses every listed dialog that is still visible, records itself, and shows
 * itself tagged with its class name. Entries leave the list only in onDestroyView.
 */
package org.ixrenix.coingame.dialog;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public abstract class SingleInstanceDialog extends BaseDialogFragment {

    /**
     * Static, so it holds references to dialogs of every subclass until their views are destroyed.
     * It is touched only from these lifecycle and show calls.
     */
    private static final ArrayList<SingleInstanceDialog> dialogStack =
            new ArrayList<>();

    public void showExclusive(@Nullable AppCompatActivity act) {
        if (act != null) {

            // Dismiss every dialog of the stack that is still visible
            int size = dialogStack.size();
            if (size > 0) {
                // Dismissing does not remove entries right away, since removal happens later in
                // onDestroyView. Walking backwards keeps the indices stable, and non-visible
                // entries are left in the list.
                for (int i = size - 1; i >= 0; --i) {
                    Object dialog = dialogStack.get(i);
                    if (((SingleInstanceDialog) dialog).isVisible()) {
                        (dialogStack.get(i)).dismiss();
                    }
                }
            }

            // Added before show, so a second showExclusive call in the same frame will find it.
            // With a null activity nothing is added or shown.
            dialogStack.add(this);
            FragmentManager fragmentManager = act.getSupportFragmentManager();
            // Two instances of the same subclass share this tag.
            String tag = this.getClass().getSimpleName();
            this.show(fragmentManager, tag);
        }

    }

    public void dismiss() {
        super.dismiss();
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onDestroyView() {
        // Removed before super.onDestroyView, so the list no longer references the dialog once its
        // view is gone.
        dialogStack.remove(this);
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            viewCache.clear();
        }

    }

    private HashMap viewCache;

    public static final SingleInstanceDialog.Companion companion =
            new Companion();


    public static final class Companion {
        private Companion() {

        }
    }
}
