package net.synoro.socks

import kotlinx.coroutines.delay

/**
 * Suspends for 1800 milliseconds then invokes the callback.
 */
suspend fun delayedAction(action: () -> Unit) {
    // If the caller is cancelled during this delay, delay throws and action never runs.
    delay(1800L)

    action()
}
