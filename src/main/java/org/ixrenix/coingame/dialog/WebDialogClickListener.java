/*
 * Click handler for the rule dialog's confirm button; dismissing runs WebRuleDialog's WebView
 * teardown before closing.
 */
package org.ixrenix.coingame.dialog;

import android.view.View;

final class WebDialogClickListener implements View.OnClickListener {
    final WebRuleDialog dialog;

    WebDialogClickListener(WebRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
