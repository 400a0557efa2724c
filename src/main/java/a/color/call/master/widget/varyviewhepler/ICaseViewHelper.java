/*
 * Declares how a host switches its displayed content between the main data view and an alternate
 * layout given as a resource id or View, then restores it and releases held views.
 */
package a.color.call.master.widget.varyviewhepler;

import android.content.Context;
import android.view.View;

public interface ICaseViewHelper {
    /**
     * 显示切换布局view
     */
    void showCaseLayout(int resId);

    /**
     * 显示切换布局view
     */
    void showCaseLayout(View showView);

    /**
     * 恢复布局
     */
    void restoreLayout();

    /**
     * 释放持有的资源文件
     */
    void releaseView();

    /**
     * 加载布局view
     */
    View inflate(int resId);

    /**
     * 获取主view
     */
    View getDataView();

    /**
     * 获取上下文
     */
    Context getContext();

    /**
     * 获取当前的view
     */
    View getCurrentView();
}
