/*
 * Holds one test ringtone's artist, name, weight and url.
 */
package a.color.call.master.test

data class TestRingtoneBean(val artist: String, val name: String, val weight: Int,
        val url: String)
