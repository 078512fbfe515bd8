package net.synoro.socks

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Suspends for 80 milliseconds then sets the Boolean state to true.
 * Used to delay showing the main content after the intro screen.
 */
suspend fun delayedState(state: MutableState<Boolean>) {
    // If the effect is cancelled before 80 ms pass, the state stays false.
    delay(80L)

    state.value = true
}
