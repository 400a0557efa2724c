/*
 * Shows a dialog whose content is the dialog_set_call_show_option layout, set in the constructor.
 */
package a.color.call.master.detail;

import a.color.call.master.R;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public final class CallShowOptionDialog extends AppCompatDialog {
    public CallShowOptionDialog(Context context) {
        super(context);
        setContentView((int) R.layout.dialog_set_call_show_option);
    }
}
