package a.color.call.master.detail

import io.reactivex.functions.BiFunction

internal object DownloadAndSetCombiner :
    BiFunction<String, String, Array<String>> {
    override fun apply(t1: String, t2: String): Array<String> {
        // Keeps the two strings in argument order.
        return arrayOf(t1, t2)
    }
}
