/*
 * Holds one request extra as an int key and as its String form. extraKey is computed once from
 * sparseKey, so it reads "3".
 */
package org.ixrenix.coingame.ads.extras

/**
 * Keys of the extras a page passes with an ad request: the sparse key it is passed under to
 * loadAd, and the name the ad SDK files it under in the request's extra Bundle.
 */
class AdExtras {
    companion object {
        @JvmStatic
        val sparseKey: Int = 3

        @JvmStatic
        val extraKey: String = sparseKey.toString()
    }
}
