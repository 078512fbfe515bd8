/*
 * Draws a pointy-top hexagonal toggle button whose fill, outline glow and label follow two flags
 * supplied by the caller, connected and connecting. HoneyConnectButton picks target colors and a
 * label from those flags and animates color changes over 500 ms. While connecting, it also runs an
 * infinite transition that scales the hexagon and its outline alpha. Drawing goes through
 * drawHexagon, which walks the shared hexDirections unit vectors. ButtonHexagonShape builds a
 * matching outline through addHexagonPath for clipping.
 */
package app.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors
import kotlin.math.cos
import kotlin.math.sin

/**
 * Hexagonal shape for clipping the button in composables.
 */
private class ButtonHexagonShape : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val path = Path().apply { addHexagonPath(size.width, size.height) }
        return Outline.Generic(path)
    }
}

/**
 * Inscribes the hexagon in the smaller side, so a non-square size still gives a regular hexagon
 * centered in the box.
 */
private fun Path.addHexagonPath(width: Float, height: Float) {
    val cx = width / 2f
    val cy = height / 2f
    val radius = minOf(width, height) / 2f
    for (i in 0 until 6) {
        // Starting at -90 degrees puts the first vertex straight up, because screen y grows
        // downward; for a 100 by 100 size that vertex is (50, 0).
        val angle = Math.toRadians((i * 60.0 - 90.0)).toFloat()
        val x = cx + radius * cos(angle)
        val y = cy + radius * sin(angle)
        if (i == 0) moveTo(x, y) else lineTo(x, y)
    }
    close()
}

/** Pre-computed hexagon direction vectors (shared across all draws) */
private val hexDirections = Array(6) { i ->
    val angle = Math.toRadians((i * 60.0 - 90.0))
    // Holds unit vectors at -90, -30, 30, 90, 150 and 210 degrees; scaling one by a radius and
    // adding the center gives a vertex.
    Pair(cos(angle).toFloat(), sin(angle).toFloat())
}

internal val hexagonVertices get() = hexDirections

private fun DrawScope.drawHexagon(
    cx: Float, cy: Float, radius: Float,
    color: Color, style: DrawStyle
) {
    val path = Path()
    for (d in hexDirections) {
        val x = cx + radius * d.first
        val y = cy + radius * d.second
        // The identity check against the first element issues moveTo only for the first vertex. It
        // works because each array slot holds a separately created Pair.
        if (d === hexDirections[0]) path.moveTo(x, y) else path.lineTo(x, y)
    }
    path.close()
    drawPath(path, color, style = style)
}

@JvmName("drawHexagonOn")
internal fun drawHexagon(drawScope: DrawScope, cx: Float, cy: Float, radius: Float, color: Color, style: DrawStyle) =
    drawScope.drawHexagon(cx, cy, radius, color, style)

/**
 * Stateless hexagonal button — state is hoisted to the caller.
 * Hexagonal shape with idle, connecting (pulsing) and connected states.
 */
@Composable
@JvmName("HoneyConnectButton")
fun HoneyConnectButton(
    connected: Boolean,
    connecting: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp
) {
    // The pulse animation only runs while connecting
    val pulse: Float
    val glowA: Float
    // The infinite transition exists only in the connecting branch, so outside it pulse and glowA
    // keep their resting values of 1 and 0.3.
    if (connecting) {
        val inf = rememberInfiniteTransition(label = "btn")
        // The scale swings between 1 and 1.12 over 800 ms each way in reverse-repeat mode, which
        // makes a full cycle of 1.6 s.
        val pulseState = inf.animateFloat(
            initialValue = 1f, targetValue = 1.12f,
            animationSpec = infiniteRepeatable(tween(800, easing = EaseInOutSine), RepeatMode.Reverse), label = "pulse"
        )
        val glowState = inf.animateFloat(
            initialValue = 0.3f, targetValue = 0.7f,
            animationSpec = infiniteRepeatable(tween(800, easing = EaseInOutSine), RepeatMode.Reverse), label = "glowA"
        )
        pulse = pulseState.value
        glowA = glowState.value
    } else {
        pulse = 1f
        glowA = 0.3f
    }

    // connected is checked first, so when both flags are true the fill uses the connected color.
    val bg by animateColorAsState(
        targetValue = when {
            connected -> AppColors.connectedColor
            connecting -> AppColors.connectingColor
            else -> AppColors.idleColor
        },
        animationSpec = tween(500), label = "btnColor"
    )
    val glowColor by animateColorAsState(
        targetValue = if (connected) AppColors.glowOn else AppColors.glowOff,
        animationSpec = tween(500), label = "glowColor"
    )

    // connecting is checked before connected here, the reverse of the color choice, so with both
    // flags true the label reads "..." over the connected fill.
    val label = when {
        connecting -> "..."
        connected -> "OFF"
        else -> "ON"
    }

    // Clicks are ignored while connecting, and indication = null removes any press ripple.
    Box(
        modifier = modifier
            .size(size)
            .clip(HexagonShape())
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
                enabled = !connecting
            ),
        contentAlignment = Alignment.Center
    ) {
        Canvas(modifier = Modifier.size(size).graphicsLayer { }) {
            val cx = this.size.width / 2f
            val cy = this.size.height / 2f
            // For a 200 px canvas at pulse 1.12, the radius is 112 px and 100.8 px after the 0.9
            // factor. The tips then pass the 100 px half-size and are cut by the clip.
            val radius = minOf(this.size.width, this.size.height) / 2f * pulse

            drawHexagon(cx, cy, radius * 0.9f, bg, Fill)
            // The outline is drawn over the fill at the same radius. Its 2.5 dp width becomes 5 px
            // at density 2, and glowA replaces the color's own alpha.
            drawHexagon(cx, cy, radius * 0.9f, glowColor.copy(alpha = glowA), Stroke(width = 2.5f * density))
        }

        Text(text = label, style = MaterialTheme.typography.headlineLarge.copy(color = AppColors.textColor, fontSize = 28.sp, fontWeight = FontWeight.Bold))
    }
}
