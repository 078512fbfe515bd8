/*
 * A layout callback that forwards the value it receives to ThrowingFunction, together with a
 * lambda that logs the value's toString() under the ComposeMainActivity tag.
 */
package callbacks

import android.util.Log
import app.ui.ThrowingFunction

/** Receives the settings bar's layout and logs its size. */
class MainScreenCallback(private val k: Int) : (Any) -> Unit {
    override fun invoke(coordinates: Any) {
        ThrowingFunction({ message -> Log.d("ComposeMainActivity", message.toString()) }, 1).invoke(coordinates)
    }
}
