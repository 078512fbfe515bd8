/*
 * After a 400 ms delay, sets the visible flag to true if it is still false.
 */
package app.ui.mainscreen

import androidx.compose.runtime.MutableState

suspend fun SplashRevealEffect(visible: MutableState<Boolean>) {
    kotlinx.coroutines.delay(400)
    if (!visible.value) {
        visible.value = true
    }
}
