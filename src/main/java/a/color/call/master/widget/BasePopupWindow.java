/*
 * Base for full-screen popups whose layout a subclass supplies through getLayoutId. The super
 * constructor inflates that layout before any subclass fields are set, so getLayoutId must not
 * depend on them. show picks the vertical offset, applies a transparent background and animation,
 * and shows the popup over parentView. It then dims what lies behind unless dim is overridden to
 * return false; outsideClickable and the animation hook can also be overridden.
 */
package a.color.call.master.widget;

import a.color.call.master.utils.PopupWindowUtil;
import a.color.call.master.utils.StatusBarUtil;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class BasePopupWindow extends PopupWindow {

    protected Activity activity;
    protected View parentView;
    protected View contentView;
    /**
     * Vertical offset passed to showAtLocation; it becomes the navigation bar height when a bar is
     * shown, or a non-zero y passed to show.
     */
    private int y;


    public BasePopupWindow(View parentView, Activity activity) {
        this.activity = activity;
        this.parentView = parentView;
        contentView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * This only runs on API 19 and up; when no navigation bar is shown, y keeps its earlier value.
     */
    public void initNavigationBarIfHas() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (StatusBarUtil.isNavigationBarShow(activity)) {
                int height = StatusBarUtil.getNavigationBarHeight(activity);
                y = height;
            }
        }
    }

    protected boolean dim() {
        return true;
    }

    protected abstract int getLayoutId();

    protected int setAnimationStyle() {
        return android.R.style.Animation_Toast;
    }

    /**
     * A y of 0 keeps the offset set by initNavigationBarIfHas; for example, show(Gravity.BOTTOM,
     * 0) with a 120 px bar places the popup 120 px up from the bottom.
     */
    public void show(int gravity, int y) {
        initNavigationBarIfHas();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(setAnimationStyle());
        // When outside clicks are not allowed, touches outside are not delivered and the window
        // takes no focus.
        if (!outsideClickable()) {
            setTouchable(true);
            setOutsideTouchable(false);
            setFocusable(false);
        }

        if (y != 0) {
            this.y = y;
        }
        showAtLocation(parentView, gravity, 0, this.y);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            this.update();
        }
        // 使背景昏暗
        if (dim()) {
            PopupWindowUtil.dimBehind(this);
        }
        // The listener returns false, so it consumes no touch and events keep their normal
        // handling.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    protected boolean outsideClickable() {
        return true;
    }
}
