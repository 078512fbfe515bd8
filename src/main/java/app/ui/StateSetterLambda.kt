/*
 * Acts as a one-argument callback that stores an incoming value into a Compose MutableState, with
 * the kind fixed at construction deciding how the value is cast and applied.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

class StateSetterLambda(
    val state: MutableState<*>,
    val kind: Int,
) : Function1<Any, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        when (kind) {
            // Every kind except 1 casts the value to String and stores it unchanged, so a
            // non-String value throws ClassCastException.
            0 -> (state as MutableState<String>).value = value as String
            1 -> {
                val coordinates = value as LayoutCoordinates
                // Kind 1 sets the flag to true only once layout reports a positive width and
                // height, and never resets it, so a later zero-size layout leaves it true.
                if (coordinates.size.width > 0 && coordinates.size.height > 0) {
                    val current = state as MutableState<Boolean>
                    if (!current.value) {
                        current.value = true
                    }
                }
            }
            2 -> (state as MutableState<String>).value = value as String
            3 -> (state as MutableState<String>).value = value as String
            4 -> (state as MutableState<String>).value = value as String
            5 -> (state as MutableState<String>).value = value as String
            else -> (state as MutableState<String>).value = value as String
        }
    }
}
