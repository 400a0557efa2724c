/*
 * Groups constant strings under a nested Config object, so callers read them as ID.Config plus the
 * constant's name.
 */
package a.color.call.master.config

/**
 * Fixed addresses the app opens.
 */
object ID {
    object Config {
        /** The privacy policy page, shown in WebActivity. */
        val PRIVACY_POLICY = "http://download.example/resources/a.color.call.master/PrivacyPolicy.html"
    }
}
