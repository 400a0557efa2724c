/*
 * BaseVideoController subclass built from a Context alone, adding no behaviour to the library
 * controller.
 */
package a.color.call.master.widget;

import android.content.Context;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/** Controller of the vertical video pages: no controls of its own, only the page components. */
public class TikTokController extends BaseVideoController {
    public TikTokController(Context context) {
        super(context);
    }
}
