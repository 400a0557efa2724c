/*
 * IdiomView passes a result boxed from a primitive boolean, so it is never null.
 */
package org.ixrenix.coingame.view.idiom;

import org.ixrenix.coingame.bean.IdiomItemBean;

/**
 * Told by IdiomView when an option has been placed in the blank: the question and whether the
 * option was right.
 */
public interface IdiomAnswerListener {
    void onAnswerResult(IdiomItemBean bean, Boolean result);
}
