/*
 * View callback with a single argument-free action method, onAction.
 */
package org.ixrenix.coingame.lottery.callback;

import org.ixrenix.coingame.lottery.BaseView2;

public interface VoidListener extends BaseView2 {
    void onAction();
}
