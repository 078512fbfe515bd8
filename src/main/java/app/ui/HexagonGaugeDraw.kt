/*
 * Draws a layered hexagon gauge as a function applied to a DrawScope. Every size comes from the
 * shorter half of the canvas: a filled base hexagon scaled by radiusFraction, a gradient fill with
 * an outline at 88% of that radius, and a faint inner outline at 60%. Colours are read from State
 * objects on each call, so each draw uses their current values.
 */
package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

class HexagonGaugeDraw(
    private val radiusFraction: Float,
    private val alpha: Float,
    private val baseColor: State<Color>,
    private val accentColor: State<Color>
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val cx = drawScope.size.width / 2f
        val cy = drawScope.size.height / 2f
        // Taking the smaller half keeps the shape inside a non-square canvas. On a 300×200 canvas,
        // cx is 150 and cy is 100, so radius is 100.
        val radius = minOf(cx, cy)
        val r = radius * radiusFraction

        drawHexagon(drawScope, cx, cy, r, baseColor.value.copy(alpha = alpha), Fill)

        val brush = Brush.radialGradient(
            colors = listOf(accentColor.value, accentColor.value.copy(alpha = 0.7f)),
            center = Offset(cx, cy),
            radius = radius
        )
        val innerRadius = radius * 0.88f
        // Each hexagonVertices entry is scaled by innerRadius and shifted by the centre. The first
        // vertex starts the path, and close joins the last vertex back to it.
        val path = Path()
        for (i in 0 until 6) {
            val (vx, vy) = hexagonVertices[i]
            val x = vx * innerRadius + cx
            val y = vy * innerRadius + cy
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        drawScope.drawPath(path = path, brush = brush, style = Fill)

        drawHexagon(
            drawScope,
            cx,
            cy,
            innerRadius,
            accentColor.value,
            Stroke(width = 2f)
        )
        drawHexagon(
            drawScope,
            cx,
            cy,
            radius * 0.6f,
            accentColor.value.copy(alpha = 0.3f),
            Stroke(width = 1f)
        )
    }
}
