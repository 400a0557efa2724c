/*
 * Empty marker interface; SwipeBackActivity implements it, but it declares nothing.
 */
package org.ixrenix.coingame.view.swipeback.activity;

public interface SwipeBackActivityBase {

}
