/*
 * Behaves exactly like SetUserVisibleHintVideoViewReference, reading and writing mVideoView on the
 * bound fragment. The cast in set checks only the raw VideoView type and throws on null.
 */
package a.color.call.master.detail

import com.dueeeke.videoplayer.ijk.IjkPlayer
import com.dueeeke.videoplayer.player.VideoView
import kotlin.jvm.internal.MutablePropertyReference0Impl

class SetUserVisibleHintVideoViewReference2(fragment: DetailFragment) : MutablePropertyReference0Impl(
        fragment,
        DetailFragment::class.java,
        "mVideoView",
        "getMVideoView()Lcom/dueeeke/videoplayer/player/VideoView;", 0) {
    override fun get(): Any? {
        return (receiver as DetailFragment).mVideoView
    }

    override fun set(value: Any?) {
        (receiver as DetailFragment).mVideoView = @Suppress("UNCHECKED_CAST") (value as VideoView<IjkPlayer>)
    }
}
