/*
 * Forwards a click on a scratch-card row to the presenter's item listener. It passes the holder's
 * current adapter position and the bean captured when the listener was built.
 */
package org.ixrenix.coingame.scratchcard;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

import org.ixrenix.coingame.bean.ScratchItemBean;

final class ScratchItemClickListener implements View.OnClickListener {
  ScratchItemClickListener(ScratchCardPresenter presenter, BaseViewHolder baseViewHolder, ScratchItemBean scratchItemBean) {
    this.presenter = presenter;
    this.holder = baseViewHolder;
    this.item = scratchItemBean;
  }

  @Override 
  public final void onClick(View view) {
    // The position is read at click time, so it follows the row if items moved. It can be
    // RecyclerView.NO_POSITION while the holder is not bound to a position.
    ScratchCardPresenter.getItemListener(this.presenter).onItemClick(this.holder.getAdapterPosition(), this.item);
  }

  private final ScratchCardPresenter presenter;
  private final BaseViewHolder holder;
  private final ScratchItemBean item;
}
