package net.synoro.socks

import android.view.View
import androidx.core.view.ViewCompat
import kotlinx.coroutines.delay

/**
 * Suspends for 50 milliseconds then posts to the View handler.
 */
suspend fun postView(view: View) {
    delay(50L)

    // The posted runnable runs later on the view's UI thread, after work already queued there.
    view.post { ViewCompat.requestApplyInsets(view) }
}
