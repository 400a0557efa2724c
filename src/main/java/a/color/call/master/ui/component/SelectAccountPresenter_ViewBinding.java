/*
 * ButterKnife binding that fills SelectAccountPresenter's five view fields from a source view and
 * clears them on unbind.
 */
package a.color.call.master.ui.component;

import a.color.call.master.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

public class SelectAccountPresenter_ViewBinding implements Unbinder {
  private SelectAccountPresenter target;

  /**
   * findRequiredViewAsType throws if an id is missing or its view is not the expected type, so
   * binding fails fast.
   */
  public SelectAccountPresenter_ViewBinding(SelectAccountPresenter target, View source) {
    this.target = target;

    target.mTvDisplay1 = Utils.findRequiredViewAsType(source, R.id.tv_display1, "field 'mTvDisplay1'", TextView.class);
    target.mTvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num1, "field 'mTvNum1'", TextView.class);
    target.mTvDisplay2 = Utils.findRequiredViewAsType(source, R.id.tv_display2, "field 'mTvDisplay2'", TextView.class);
    target.mTvNum2 = Utils.findRequiredViewAsType(source, R.id.tv_num2, "field 'mTvNum2'", TextView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.select_account_layout, "field 'mRootView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SelectAccountPresenter target = this.target;
    // A second unbind throws, since the target was already cleared to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDisplay1 = null;
    target.mTvNum1 = null;
    target.mTvDisplay2 = null;
    target.mTvNum2 = null;
    target.mRootView = null;
  }
}
