/*
 * Renders a rounded card that sums up the current connection state. A single when expression turns
 * each ConnectionState into a badge label, a detail line and a colour, filling string templates by
 * plain text replacement of %d or %s. The card then shows the label uppercased on a tinted pill,
 * and crossfades the detail line whenever its text changes. The caller's modifier gets full width
 * and horizontal padding added, and it sizes only the outer surface.
 */
package app.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.strings.UiStrings
import app.ui.theme.AppColors
import net.synoro.shared.data.model.ConnectionState

@Composable
fun ConnectionStatus(
    state: ConnectionState,
    strings: UiStrings,
    modifier: Modifier
) {
    // Each branch yields a Triple in the order label, detail, colour, and the destructuring
    // depends on that order. Swapping two entries would put the detail text in the badge.
    val (statusText, detailText, statusColor) = when (state) {
        is ConnectionState.Disconnected ->
            Triple(strings.disconnected, strings.selectRegionAndConnect, AppColors.accent)
        is ConnectionState.Registering ->
            Triple(strings.initializing, strings.registering, AppColors.muted)
        is ConnectionState.LoadingRegions ->
            Triple(strings.loading, strings.loadingRegions, AppColors.muted)
        is ConnectionState.RegionsLoaded -> {
            val count = state.regions.size.toString()
            // This is a literal replace, not String.format, so every occurrence of %d becomes the
            // count. With three regions, a template such as "%d regions" reads "3 regions". A
            // template without %d is shown unchanged.
            val format = strings.regionsAvailable.replace("%d", count)
            Triple(strings.ready, format, AppColors.success)
        }
        is ConnectionState.FetchingConfig ->
            Triple(strings.connecting, strings.fetchingConfig.replace("%s", state.regionName), AppColors.muted)
        is ConnectionState.ValidatingConfig ->
            Triple(strings.connecting, strings.validating.replace("%s", state.address), AppColors.muted)
        is ConnectionState.CheckingServer ->
            Triple(strings.connecting, strings.checkingServer.replace("%s", state.address), AppColors.muted)
        is ConnectionState.Connecting ->
            Triple(strings.connecting, strings.connectingTo.replace("%s", state.serverName), AppColors.accent)
        is ConnectionState.Connected -> {
            // A non-null relay host adds a second line under the server name, joined by a newline,
            // so the detail Text grows to two lines. Without a relay, only the server name is
            // shown.
            val detail = if (state.relayHost != null) {
                "${state.serverName}\n🔗 ${strings.connectedViaRelay}: ${state.relayHost}"
            } else {
                state.serverName
            }
            Triple(strings.connected, detail, AppColors.connected)
        }
        is ConnectionState.Error -> {
            // Error types are matched by their declaration order
            val errorDetail = when (state.type.ordinal) {
                0 -> strings.networkError
                1 -> strings.sessionExpired
                2, 4 -> strings.serverError
                3, 5 -> strings.noRegions
                6 -> strings.serverNotFound
                7, 8, 9 -> strings.unknownError
                else -> throw NoWhenBranchMatchedException()
            }
            Triple(strings.error, errorDetail, AppColors.error)
        }
    }

    // Only this outer surface receives the caller's modifier. The inner elements start from a
    // fresh Modifier, so the outer padding is not applied again.
    Surface(
        modifier = modifier.fillMaxWidth().padding(horizontal = 24.dp),
        shape = RoundedCornerShape(16.dp),
        color = AppColors.surface.copy(alpha = 0.5f)
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Status badge
            Surface(
                shape = RoundedCornerShape(20.dp),
                color = statusColor.copy(alpha = 0.15f)
            ) {
                // The label is uppercased at display time, so the strings can be stored in any
                // case. The badge background is the same status colour at 15% alpha, which keeps
                // the pill and its text in one hue.
                Text(
                    text = statusText.uppercase(),
                    style = MaterialTheme.typography.labelLarge.copy(
                        color = statusColor,
                        fontWeight = FontWeight.Bold
                    ),
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                )
            }

            // Detail text
            AnimatedContent(
                targetState = detailText,
                transitionSpec = remember {
                    {
                        // remember keeps one transition lambda across recompositions. The new
                        // detail fades in while the old one fades out, both over 200 ms, so the
                        // two overlap instead of playing one after the other.
                        fadeIn(animationSpec = tween(200))
                            .togetherWith(fadeOut(animationSpec = tween(200)))
                    }
                },
                label = "msg"
            ) { msg ->
                Text(
                    text = msg,
                    style = MaterialTheme.typography.bodyMedium.copy(color = AppColors.textPrimary),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
