/*
 * Wraps Toast creation for short, long, top-aligned and resource-string messages, mostly through
 * the application context, and can suppress quick repeats of the same text.
 */
package a.color.call.master.utils;

import a.color.call.master.CallerApplication;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * @ Description: ToastUtil
 */
public class ToastHelper {

    /**
     * Lazily created single instance; content and lastTime remember the last message shown by
     * showToastNotRepeat and when it was shown.
     */
    private static ToastHelper helper;
    private long lastTime;
    private long currentTime;
    private String content;

    public static ToastHelper getInstance() {
        if (helper == null) {
            helper = new ToastHelper();
        }
        return helper;
    }

    public void showLongToast(String title) {
        Toast.makeText(CallerApplication.Companion.getContext(), title, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String title) {
        Toast.makeText(CallerApplication.Companion.getContext(), title, Toast.LENGTH_SHORT).show();
    }

    /**
     * 默认在顶部弹出
     */
    public void showShortToastTop(String title) {
        Toast toast = Toast.makeText(CallerApplication.Companion.getContext(), title, Toast.LENGTH_SHORT);
        // Places the toast at the top with a 10-pixel vertical offset.
        toast.setGravity(Gravity.TOP, 0, 10);
        toast.show();
    }
    public void showToast(Context context, int id) {
        // A null context shows nothing.
        if (context != null) {
            String text = context.getResources().getString(id);
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastNotRepeat(String content) {
        currentTime = System.currentTimeMillis();
        // Shows when the text differs from the last one or more than 3000 ms have passed; the same
        // text 2 seconds later is skipped, but 4 seconds later it is shown.
        if (this.content == null || !this.content.equals(content) || (currentTime - lastTime) > 3 * 1000) {
            this.content = content;
            showShortToast(content);
            lastTime = System.currentTimeMillis();
        }
    }

    public void showShortToast(int tetxId) {
        Toast.makeText(CallerApplication.Companion.getContext(), CallerApplication.Companion.getContext().getResources().getString(tetxId), Toast.LENGTH_SHORT).show();
    }


    public void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

}
