/*
 * Builds a lazy list of custom servers, always headed by an add-server row, with an extra row
 * shown only when the list is empty. Every server row receives the same selection id, callbacks
 * and shared `expandedMenuServerId` state, so all rows read and write one expanded-menu value.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.strings.UiStrings
import net.synoro.shared.data.model.CustomServer

@Composable
private fun ServerList(
    servers: List<CustomServer>,
    onAddClick: () -> Unit,
    strings: UiStrings,
    selectedServerId: Int?,
    onServerClick: (CustomServer) -> Unit,
    onServerMenuAction: (CustomServer, Int) -> Unit,
    expandedMenuServerId: MutableState<Int?>,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
    ) {
        // The helper returns a content lambda that is invoked here with the item scope.
        item(key = "add_server_btn") {
            AddServerItemLambda(onAddClick, strings)(this)
        }

        if (servers.isEmpty()) {
            item(key = "no_custom_servers") {
                ButtonLabelContent(strings, 4)(this)
            }
        }

        // Rows are keyed by server id, so ids must be unique; LazyColumn rejects duplicate keys.
        items(
            items = servers,
            key = { srv -> srv.id },
        ) { srv ->
            ServerItem(
                srv = srv,
                selectedServerId = selectedServerId,
                onClick = onServerClick,
                onMenuAction = onServerMenuAction,
                strings = strings,
                expandedMenuServerId = expandedMenuServerId,
            )
        }
    }
}
