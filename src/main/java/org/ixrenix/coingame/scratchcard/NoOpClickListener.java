/*
 * A single shared click listener whose onClick does nothing, so a view given it has a listener but
 * no effect.
 */
package org.ixrenix.coingame.scratchcard;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
  public static final NoOpClickListener INSTANCE = new NoOpClickListener();

  @Override
  public final void onClick(View view) {
  }
}
