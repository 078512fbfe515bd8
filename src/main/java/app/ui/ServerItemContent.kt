/*
 * Draws one custom server row at a list index. It wires the row's three callbacks to tasks that
 * are remembered across recompositions. Each task is rebuilt only when the server changes, or when
 * the callback it wraps changes.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.strings.UiStrings
import net.synoro.shared.data.model.CustomServer

class ServerItemContent(
    val servers: List<CustomServer>,
    val selectedId: Int?,
    val onSelect: Function1<*, *>,
    val onChange: Function2<*, *, *>,
    val style: UiStrings,
    val expandedState: MutableState<Boolean?>,
) {
    @Composable
    operator fun invoke(
        items: LazyItemScope,
        index: Int
    ) {
        val server = servers[index]
        // A null selectedId marks no row active, even if a server's id could otherwise match.
        val isSelected = selectedId != null && server.id == selectedId
        val onSelectTask = remember(onSelect, server) { ServerActionTask(onSelect, 0, server) }
        // This task is keyed only on the server, so a changed expandedState object leaves the old
        // one in use.
        val onEdit = remember(server) { ServerActionTask(1, server, expandedState) }
        val startDeletion = remember(onChange, server) { ServerToggleCallback(onChange, server) }
        CustomServerListItem(
            server = server,
            isActive = isSelected,
            onClick = { onSelectTask.invoke() },
            onDelete = { onEdit.invoke() },
            onUpdateRelay = { startDeletion.invoke(it) },
            strings = style
        )
    }
}
