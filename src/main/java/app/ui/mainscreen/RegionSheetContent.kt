/*
 * Connects the server bottom sheet to the view model. It passes in the region list, the custom
 * servers, the current selections and the busy flag, and routes each sheet callback to a
 * view-model call. The two selection callbacks also dismiss the sheet; delete, relay toggle and
 * refresh leave it open.
 */
package app.ui.mainscreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import app.connection.ConnectionViewModel
import app.ui.ServerBottomSheetContent
import app.ui.SwitchLambda
import app.ui.strings.UiStrings
import net.synoro.shared.data.model.CustomServer
import net.synoro.shared.data.model.Region

/** The server sheet's body: choosing a region or a custom server selects it and closes the sheet. */
@Composable
fun RegionSheetContent(
    viewModel: ConnectionViewModel,
    strings: UiStrings,
    relayServers: List<Region>,
    selectedRegion: Region?,
    lastError: CustomServer?,
    selectedServer: CustomServer?,
    isBusy: Boolean,
    onDismiss: () -> Unit,
    onAddServer: () -> Unit,
) {
    // Custom servers are collected here from the view model, while regions arrive as a parameter,
    // so the caller decides which region list the sheet shows.
    val customServers by viewModel.proximityServers.collectAsState()
    // The refresh indicator follows isBusy, which refreshAll raises for its whole run. A selection
    // clears the other kind of selection in the view model before the sheet closes.
    ServerBottomSheetContent(
        regions = relayServers,
        currentRegionId = selectedRegion?.id.orEmpty(),
        onRegionSelected = {
            viewModel.selectRegion(it)
            onDismiss()
        },
        customServers = customServers,
        activeCustomServerId = selectedServer?.id,
        onCustomServerSelected = {
            viewModel.selectCustomServer(it)
            onDismiss()
        },
        onAddServerClick = onAddServer,
        onDeleteServer = { viewModel.removeServer(it) },
        onUpdateCustomServerRelay = { server, enabled -> SwitchLambda(viewModel, 3).invoke(server, enabled) },
        onRefresh = { viewModel.refresh() },
        isRefreshing = isBusy,
        strings = strings,
        modifier = Modifier,
    )
}
