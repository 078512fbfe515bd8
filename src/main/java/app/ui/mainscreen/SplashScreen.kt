/*
 * Draws the splash screen: a full-size honeycomb background with a centered column that holds
 * optional caller content above two lines of title text. The column's opacity is the product of
 * two animations: an endless pulse between 0.85 and 1, and a one-time fade from 0 to 1. The fade
 * begins because LaunchedEffect flips a remembered flag after the first composition. As a result,
 * animateFloatAsState starts at 0 and animates upward.
 */
package app.ui.mainscreen

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.EaseInOutSine
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.HoneycombBackground
import app.ui.theme.AppColors

@Composable
fun SplashScreen(
    modifier: Modifier,
    content: @Composable (() -> Unit)?
) {
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first inside the Box, so it sits beneath the logo column that follows.
        HoneycombBackground(Modifier.fillMaxSize(), 40f, false)

        // Pulse animation: logo subtly throbs like a living honeycomb
        val infiniteTransition = rememberInfiniteTransition(label = "splashPulse")
        // With RepeatMode.Reverse, each 1200 ms leg runs 0.85 to 1 and then back, so one full
        // throb takes 2400 ms.
        val pulseAlpha by infiniteTransition.animateFloat(
            initialValue = 0.85f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(1200, easing = EaseInOutSine),
                repeatMode = RepeatMode.Reverse
            ),
            label = "pulse"
        )

        // Fade-in on appearance (panel emerging from honeycomb)
        val fadeIn = remember { mutableStateOf(false) }
        // Keyed on Unit, so this runs once per entry into composition. The first frame still reads
        // false, which gives the fade a starting value of 0.
        LaunchedEffect(Unit) { fadeIn.value = true }
        // Multiplied with pulseAlpha in the column's alpha. At a fade of 0.5 and a pulse of 0.85,
        // the opacity is 0.425. Once the fade reaches 1 after 600 ms, opacity only swings between
        // 0.85 and 1.
        val alpha by animateFloatAsState(
            targetValue = if (fadeIn.value) 1f else 0f,
            animationSpec = tween(durationMillis = 600, easing = EaseOutCubic),
            label = "fadeIn"
        )

        // Logo — centered in the screen
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.Center)
                .alpha(pulseAlpha * alpha),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Null content draws nothing here and also skips the spacer below, so the title starts
            // at the top of the column.
            content?.invoke()
            if (content != null) Spacer(Modifier.height(4.dp))
            // copy keeps the theme's displayLarge size and other settings, overriding only color,
            // weight and letter spacing.
            Text(
                text = "EXAMPLE",
                style = MaterialTheme.typography.displayLarge.copy(
                    color = AppColors.Primary,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 4.sp
                )
            )
            // Light weight and 8 sp spacing set this line apart from the black-weight, 4 sp title
            // above.
            Text(
                text = "APP",
                style = MaterialTheme.typography.headlineMedium.copy(
                    color = AppColors.Subtitle,
                    fontWeight = FontWeight.Light,
                    letterSpacing = 8.sp
                )
            )
        }
    }
}
