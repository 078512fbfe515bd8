/*
 * Gives content a hexagon outline inscribed in the smaller dimension of its bounds, with one
 * vertex at the top.
 */
package app.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.cos
import kotlin.math.sin

class HexagonShape : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        val w = size.width
        val h = size.height
        val cx = w / 2f
        val cy = h / 2f
        val radius = minOf(w, h) / 2f

        for (i in 0 until 6) {
            // Subtracting 90 degrees starts the hexagon at the top. For a 200×100 size, radius is
            // 50 and vertex 0 lands at (100, 0). The remaining vertices follow clockwise every 60
            // degrees, because screen y grows downward.
            val angle = Math.toRadians((60.0 * i) - 90.0)
            val x = cx + radius * cos(angle).toFloat()
            val y = cy + radius * sin(angle).toFloat()
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        return Outline.Generic(path)
    }
}
