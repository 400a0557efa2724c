/*
 * ClassicsFooter subclass built from a Context alone, adding nothing to the library footer.
 */
package a.color.call.master.widget;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

/**
 * The app's load-more footer, made in code by SmartRefreshUtils.
 */
public class MyClassicsFooter extends ClassicsFooter {

    public MyClassicsFooter(Context context) {
        super(context);
    }
}
