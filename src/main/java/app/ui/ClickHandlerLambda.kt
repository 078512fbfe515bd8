/*
 * A no-argument click handler that sets the boolean state it holds to false, which recomposes
 * whatever reads that state.
 */
package app.ui

import androidx.compose.runtime.MutableState

/** Clears the flag it holds; the intro uses it to end itself. */
class ClickHandlerLambda(
    private val state: MutableState<Boolean>,
    private val k: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
