/*
 * Packs several small composable bodies and one click handler into a single two-argument function
 * object, with kind choosing which one runs and receiver supplying its data. The composable kinds
 * read the arguments as a Composer and change flags. They run their content through composeWith
 * when the composer says to execute, and otherwise skip the group. Kind 3 instead takes a
 * CustomServer and a Boolean and launches a relay toggle on the view model's scope. Every branch
 * returns Unit.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import net.synoro.shared.data.model.CustomServer
import net.synoro.shared.data.model.Region
import app.connection.ConnectionViewModel
import app.connection.toggleRelay
import app.ui.theme.AppColors
import coil3.request.ImageRequest
import coil3.compose.AsyncImage

/**
 * The receiver's expected type depends on kind: a List for 0, a Region for 1, a CustomServer for
 * 2, a ConnectionViewModel for 3, a String for 4 and a Context otherwise, and a mismatch throws
 * ClassCastException on invoke.
 */
@OptIn(InternalComposeApi::class)
class SwitchLambda(
    val receiver: Any?,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(a1: Any?, a2: Any?): Any? = when (kind) {
        0 -> {
            val composer = a1 as Composer
            val changed = a2 as Int
            // The low two bits of changed equal 2 only when the caller reports the inputs
            // unchanged; for example changed = 2 gives false, letting the composer skip, and
            // skipToGroupEnd then moves past this group's recorded content.
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                composeWith(composer, changed) {
                    Text(
                        (receiver as List<*>).size.toString(),
                        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = AppColors.Accent,
                        ),
                    )
                }
            } else composer.skipToGroupEnd()
            Unit
        }
        1 -> {
            val composer = a1 as Composer
            val changed = a2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                composeWith(composer, changed) {
                    // Same badge shape as kind 0, but the count comes from the region's
                    // serverCount and uses the badge text color and wider padding.
                    Text(
                        (receiver as Region).serverCount.toString(),
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = AppColors.BadgeText,
                        ),
                    )
                }
            } else composer.skipToGroupEnd()
            Unit
        }
        2 -> {
            val composer = a1 as Composer
            val changed = a2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                composeWith(composer, changed) {
                    val server = receiver as CustomServer
                    val isActive = server.active
                    // An active server shows a check mark in the success color, an inactive one a
                    // cross in the error color.
                    Text(
                        text = if (isActive) "\u2713" else "\u2717",
                        modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
                        style = MaterialTheme.typography.labelSmall.copy(
                            color = if (isActive) AppColors.Success else AppColors.Error,
                        ),
                    )
                }
            } else composer.skipToGroupEnd()
            Unit
        }
        3 -> {
            val server = a1 as CustomServer
            val active = a2 as Boolean
            // The id and flag are taken from this call's arguments before launching, and invoke
            // returns as soon as the coroutine is started rather than waiting for toggleRelay.
            val id = server.id
            val viewModel = receiver as ConnectionViewModel
            viewModel.scope.launch {
                viewModel.toggleRelay(id, active)
            }
            Unit
        }
        4 -> {
            val composer = a1 as Composer
            val changed = a2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                composeWith(composer, changed) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(text = "🌐")
                        // Only the exact code "EN" puts English first in the label; any other
                        // receiver puts Russian first, and the raw code is shown again as the
                        // trailing badge.
                        Text(
                            text = if ((receiver as String) == "EN") "Language / Язык" else "Язык / Language",
                            style = MaterialTheme.typography.bodyLarge,
                        )
                        Text(
                            text = receiver,
                            style = MaterialTheme.typography.labelMedium.copy(
                                color = AppColors.Accent,
                                fontWeight = FontWeight.SemiBold,
                            ),
                        )
                    }
                }
            } else composer.skipToGroupEnd()
            Unit
        }
        else -> {
            val composer = a1 as Composer
            val changed = a2 as Int
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                composeWith(composer, changed) {
                    // Builds a Coil request with the Context receiver for an SVG in the app's
                    // assets, filling the width while Fit scaling keeps it within the 240 dp
                    // height cap.
                    AsyncImage(
                        model = ImageRequest.Builder(receiver as Context)
                            .data("file:///android_asset/bee_splash.svg")
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 240.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
            } else composer.skipToGroupEnd()
            Unit
        }
    }
}

// A composable lambda is compiled to a (Composer, Int) function; this runs it in the given composer.
@Suppress("UNCHECKED_CAST")
private fun composeWith(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
