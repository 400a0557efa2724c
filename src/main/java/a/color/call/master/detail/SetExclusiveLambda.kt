/*
 * Each invocation builds a new SetExclusiveCallback bound to this lambda, which is how the
 * callback reaches the fragment.
 */
package a.color.call.master.detail

import kotlin.jvm.internal.Lambda

// 既可以给全部人设置，也可以给联系人设置
class SetExclusiveLambda(val fragment: DetailFragment) : Lambda<SetExclusiveCallback>(0), Function0<SetExclusiveCallback> {
    override fun invoke(): SetExclusiveCallback {
        return SetExclusiveCallback(this)
    }
}
