/*
 * Builds the two-tab header that switches between shared servers (tab 0) and the user's own
 * servers (tab 1). Both classes read and write one MutableState<Int>, so a click in
 * ServerTabsLambda recomposes every label that reads selectedTab.value and moves the highlight.
 * TabSwitcherLambda is the text of the second tab, and it adds a badge beside its label only when
 * the server list has entries.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.strings.UiStrings
import app.ui.theme.AppColors
import net.synoro.shared.data.model.CustomServer

internal class TabSwitcherLambda(
    private val labels: UiStrings,
    private val servers: List<CustomServer>,
    private val selectedTab: MutableState<Int>
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                text = labels.myServers,
                color = if (selectedTab.value == 1) AppColors.accent else AppColors.textSecondary,
                fontWeight = if (selectedTab.value == 1) FontWeight.Bold else FontWeight.Normal
            )
            if (servers.isNotEmpty()) {
                Surface(
                    shape = RoundedCornerShape(8.dp),
                    color = AppColors.accent.copy(alpha = 0.2f)
                ) {
                    // Runs SwitchLambda's invoke with the composer of the current composition and
                    // 0, so its content is emitted inside this Surface.
                    SwitchLambda(servers, 0).invoke(currentComposer, 0)
                }
            }
        }
    }
}

// Tab row content: tab 0 shows the shared servers, tab 1 the user's own servers.
internal class ServerTabsLambda(
    private val labels: UiStrings,
    private val servers: List<CustomServer>,
    private val selectedTab: MutableState<Int>
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // remember keeps one click lambda across recompositions, so Tab receives the same instance
        // each time. Clicking sets the shared state to 0.
        val onSharedClick = remember { { selectedTab.value = 0 } }
        Tab(
            selected = selectedTab.value == 0,
            onClick = onSharedClick,
            text = {
                Text(
                    text = labels.sharedServers,
                    color = if (selectedTab.value == 0) AppColors.accent else AppColors.textSecondary,
                    fontWeight = if (selectedTab.value == 0) FontWeight.Bold else FontWeight.Normal
                )
            }
        )
        val onMyServersClick = remember { { selectedTab.value = 1 } }
        // The second tab reuses TabSwitcherLambda as its text and passes it the same state, so its
        // label colouring follows the selection.
        Tab(
            selected = selectedTab.value == 1,
            onClick = onMyServersClick,
            text = TabSwitcherLambda(labels, servers, selectedTab)
        )
    }
}
