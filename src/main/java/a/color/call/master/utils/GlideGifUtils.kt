/*
 * Loads a GIF into an ImageView through Glide and, once the drawable is ready, sets it to play a
 * single loop. The ready callback uses reflection to follow Glide's private chain from
 * GifDrawable.state to GifState.frameLoader to GifFrameLoader.gifDecoder, then calls
 * GifDecoder.getDelay for each frame index. Any exception in that block is printed and swallowed.
 * The loop count is set only after every lookup succeeds, so a failed lookup also leaves the loop
 * count untouched. Both callbacks return false, so Glide still handles the result on the target
 * itself.
 */
package a.color.call.master.utils

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

object GlideGifUtils {

    fun loadOneTimeGif(context: Context, url: Any?, imageView: ImageView) {
        Glide.with(context).asGif().load(url)
            .listener(object :
                RequestListener<GifDrawable> {

                // 设置只播放一次，并通过反射逐帧读取延时
                override fun onResourceReady(
                    resource: GifDrawable?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    try {
                        // These members are looked up by name among Glide's private internals, so
                        // if one is absent getDeclaredField throws NoSuchFieldException and the
                        // catch below takes over.
                        val field = GifDrawable::class.java.getDeclaredField("state")
                        field.isAccessible = true
                        val field_frameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable\$GifState")
                            .getDeclaredField("frameLoader")
                        field_frameLoader.isAccessible = true
                        val field_gifDecoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                            .getDeclaredField("gifDecoder")
                        field_gifDecoder.isAccessible = true

                        val clazz_gifDecoder = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder")
                        val `object` = field.get(resource)
                        val `object_frameLoader` = field_frameLoader.get(`object`)
                        val `object_gifDecoder` = field_gifDecoder.get(`object_frameLoader`)
                        val getDelayMethod = clazz_gifDecoder.getDeclaredMethod("getDelay", Int::class.javaPrimitiveType)
                        getDelayMethod.isAccessible = true

                        resource?.setLoopCount(1)
                        // resource!! throws NullPointerException if Glide passes null, which the
                        // catch below absorbs.
                        for (index in 0 until resource!!.frameCount) {
                            // For a three-frame GIF this calls getDelay(0), getDelay(1) and
                            // getDelay(2) on the decoder.
                            getDelayMethod.invoke(`object_gifDecoder`, index) as Int
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                    // Returning false lets Glide go on and put the drawable into the ImageView.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<GifDrawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false leaves failure handling to Glide's default behaviour for the
                    // target.
                    return false
                }
            }).into(imageView)
    }

    interface GifListener {
        fun gifPlayComplete()
    }

}
