/*
 * Opens the scratch-card rules web page in a dialog whenever the bound view is clicked, using the
 * detail activity as the dialog's context; it reports no statistics.
 */
package org.ixrenix.coingame.ui.game.scratchcard;

import android.view.View;

import org.ixrenix.coingame.dialog.WebRuleDialog;

final class RuleClickListener implements View.OnClickListener {
    final ScratchCardDetailActivity activity;

    RuleClickListener(ScratchCardDetailActivity scratchCardDetailActivity) {
        this.activity = scratchCardDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        new WebRuleDialog(this.activity, "http://static.example/html/guaguaka_rule.html").show();
    }
}
