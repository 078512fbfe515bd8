/*
 * Draws the deploy result for a newly created custom server: a bold title in the success colour,
 * then the server's name and IP address. Like AddServerDialogBody, it is a function object that
 * takes a Composer and change flags and runs its composable content against the composer it is
 * given.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.strings.UiStrings
import app.ui.theme.AppColors
import net.synoro.shared.data.model.CustomServer

/** The deploy result: the success title, then the new server's name and address. */
class ServerSummaryContent(
    val form: UiStrings,
    val server: CustomServer,
    val k: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * The composer and flags come from the caller. AddServerDialogBody passes the current composer
     * and 0.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    text = form.deploySuccess,
                    style = MaterialTheme.typography.titleMedium.copy(
                        color = AppColors.success,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                // The name uses bodyMedium in onSurface and the address uses bodySmall in
                // onSurfaceVariant, so the name reads as the main line. Both come straight from
                // the CustomServer held by DeployState.Success.
                Text(text = server.name, style = MaterialTheme.typography.bodyMedium.copy(color = AppColors.onSurface))
                Text(text = server.ipAddress, style = MaterialTheme.typography.bodySmall.copy(color = AppColors.onSurfaceVariant))
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Any?).invoke(composer, changed)
    }
}
