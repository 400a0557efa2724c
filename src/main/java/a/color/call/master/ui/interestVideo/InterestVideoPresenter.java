/*
 * Declares a presenter with no members beyond what BasePresenter provides.
 */
package a.color.call.master.ui.interestVideo;

import a.color.call.master.mvp.BasePresenter;

public final class InterestVideoPresenter extends BasePresenter {
}
