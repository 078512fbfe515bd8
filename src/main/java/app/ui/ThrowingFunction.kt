/*
 * Builds a one-argument function chosen by kind: kind 0 keeps only the digits of a string and
 * passes them to delegate, and other kinds report a layout's pixel size as text.
 */
package app.ui

import androidx.compose.ui.layout.LayoutCoordinates


class ThrowingFunction(
    val delegate: ((Any?) -> Any?)?,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            // For example "a1-2b" becomes "12".
            val digits = (p as String).filter { it.isDigit() }
            delegate!!.invoke(digits)
            Unit
        }
        else -> {
            val coords = p as LayoutCoordinates
            val heightPx = coords.size.height
            val widthPx = coords.size.width
            // A null delegate makes this call do nothing.
            delegate?.invoke("Settings bar layout: size=${widthPx}x$heightPx px")
            Unit
        }
    }
}
