/*
 * Fills the canvas with the background color and strokes a grid of pointy-top hexagons whose alpha
 * breathes between 0.15 and 0.35 on a 3 s reversing tween. The whole grid is one Path, rebuilt
 * inside the draw block when the canvas size differs from lastSize and stroked on every draw. The
 * stroke color depends on pulsing, and a translucent circle is added above center when pulsing is
 * true.
 */
package app.ui

import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import app.ui.theme.AppColors
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Honeycomb / hexagon grid background with pulsing glow animation.
 * Renders a subtle hex grid pattern using Canvas.
 *
 * @param pulsing true = grid drawn in the glow color with an extra glow circle
 */
@Composable
fun HoneycombBackground(
    modifier: Modifier = Modifier,
    hexRadius: Float = 40f,
    pulsing: Boolean
) {
    val inf = rememberInfiniteTransition(label = "honeycomb")
    // Both branches of each if give the same numbers, so pulsing changes only the color and the
    // circle below, not the timing.
    val glowAlpha by inf.animateFloat(
        initialValue = if (pulsing) 0.15f else 0.15f,
        targetValue = if (pulsing) 0.35f else 0.35f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = if (pulsing) 3000 else 3000,
                easing = EaseInOutSine
            ),
            repeatMode = RepeatMode.Reverse
        ), label = "glow"
    )

    // The draw block compares lastSize with the current size and reassigns both of these locals
    // when it rebuilds.
    var lastSize = remember { Size.Zero }
    var pathHolder = remember { Path() }

    Canvas(
        modifier = modifier
            .fillMaxSize()
            .graphicsLayer { }
    ) {
        drawRect(AppColors.background)

        // Only regenerate the hex mesh when the size changes
        if (lastSize != size) {
            lastSize = size
            pathHolder = androidx.compose.ui.graphics.Path().apply {
                val w = size.width
                val h = size.height
                // Pointy-top hexagons sit sqrt(3)·r apart across and 1.5·r apart down; with r = 40
                // that is about 69.28 px and 60 px.
                val hexWidth = sqrt(3f) * hexRadius
                val hexHeight = 1.5f * hexRadius
                // A 360 by 640 canvas gives cols 7 and rows 12. Because the loops start at -1,
                // they build 9 columns and 14 rows, which covers the edges.
                val cols = (w / hexWidth).toInt() + 2
                val rows = (h / hexHeight).toInt() + 2

                val offsets = Array(6) { i ->
                    val a = Math.toRadians((i * 60.0 - 30.0))
                    Pair(cos(a).toFloat(), sin(a).toFloat())
                }

                for (row in -1..rows) {
                    for (col in -1..cols) {
                        // Odd rows shift half a hexagon right so the rows interlock. Row -1 gives
                        // -1 % 2 = -1, which is nonzero, so the alternation continues above row 0.
                        val x = col * hexWidth + if (row % 2 != 0) hexWidth / 2f else 0f
                        val y = row * hexHeight
                        for (i in offsets.indices) {
                            val dx = offsets[i].first
                            val dy = offsets[i].second
                            val px = x + hexRadius * dx
                            val py = y + hexRadius * dy
                            if (i == 0) moveTo(px, py) else lineTo(px, py)
                        }
                        // Each hexagon closes as its own subpath, so edges shared by neighbors are
                        // stroked twice.
                        close()
                    }
                }
            }
        }

        val path = pathHolder

        // Both colors take the animated alpha; pulsing only selects the glow hue over the plain
        // stroke hue.
        val strokeColor = if (pulsing) {
            AppColors.hexGlow.copy(alpha = glowAlpha)
        } else {
            AppColors.hexStroke.copy(alpha = glowAlpha)
        }
        drawPath(path, strokeColor, style = Stroke(width = 1f))

        // A subtle glow circle in the upper middle while pulsing
        if (pulsing) {
            // The circle's radius is 40% of the shorter side, centered horizontally at 35% of the
            // height. Its alpha is 0.3 times the grid alpha, so it runs from 0.045 to 0.105.
            val glowRadius = size.minDimension * 0.4f
            drawCircle(
                color = AppColors.glowOff.copy(alpha = glowAlpha * 0.3f),
                radius = glowRadius,
                center = Offset(size.width / 2f, size.height * 0.35f)
            )
        }
    }
}
