/*
 * Reports each ad load lifecycle callback only to the Android log, under the ComposeMainActivity
 * tag, and takes no other action.
 */
package net.synoro.socks

import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * AdListener that logs ad loading lifecycle events (success, failure,
 * impression, and open).
 */
class AdLoadListener : AdListener() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Logged at error level with code, message, domain and cause, unlike the info-level events
        // below.
        Log.e("ComposeMainActivity", "Ad failed to load: code=${loadAdError.code}, msg=${loadAdError.message}, domain=${loadAdError.domain}, cause=${loadAdError.cause}")
    }

    override fun onAdImpression() {
        Log.i("ComposeMainActivity", "Ad impression recorded")
    }

    override fun onAdLoaded() {
        Log.i("ComposeMainActivity", "Ad loaded successfully!")
    }

    override fun onAdOpened() {
        Log.i("ComposeMainActivity", "Ad opened")
    }
}
