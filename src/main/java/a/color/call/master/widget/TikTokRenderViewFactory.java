/*
 * Render view factory for the player: create() gives a new factory, and each createRenderView call
 * gives a fresh TextureRenderView for the context passed in.
 */
package a.color.call.master.widget;

import android.content.Context;

import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

/** Render views for full-screen call-show videos (a TextureView). */
public class TikTokRenderViewFactory extends RenderViewFactory {
    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context);
    }
}
