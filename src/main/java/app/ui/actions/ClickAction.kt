/*
 * Wraps any no-argument function as a click handler and discards its result.
 */
package app.ui.actions

/** A click that runs the action it wraps. */
class ClickAction(
    private val action: Function0<*>,
    private val k: Int,
) : () -> Unit {
    override fun invoke() {
        action()
    }
}
