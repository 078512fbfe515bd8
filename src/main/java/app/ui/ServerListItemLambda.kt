/*
 * Supplies two lazy-list item bodies for the server list: a continent header that shows how many
 * of its regions are available, and a tinted, bordered card that runs onClick when tapped.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.strings.UiStrings
import app.ui.theme.AppColors
import net.synoro.shared.data.model.Region

internal class ServerListItemLambda(
    private val primary: String?,
    private val secondary: List<Region>?
) : (@Composable (LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Both constructor values are asserted non-null, so a null continent or region list throws
        // during composition. The count covers only available regions; for example, three regions
        // with two available give 2.
        ContinentHeader(continent = primary!!, count = secondary!!.count { it.isAvailable })
    }
}

// List item that opens the dialog for adding an own server.
internal class AddServerItemLambda(
    private val onClick: () -> Unit,
    private val labels: UiStrings
) : (@Composable (LazyItemScope) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The clickable modifier comes after padding, so the 24 dp side margins and 8 dp vertical
        // margins are not tappable; only the card area is.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 8.dp)
                .clickable(onClick = onClick),
            shape = RoundedCornerShape(12.dp),
            color = AppColors.accent.copy(alpha = 0.1f),
            border = BorderStroke(1.dp, AppColors.accent.copy(alpha = 0.3f))
        ) {
            AddServerButtonContent(labels = labels)
        }
    }
}
