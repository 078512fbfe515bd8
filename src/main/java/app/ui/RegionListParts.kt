/*
 * Shared pieces of the server list: the continent group order, the ping colours, a region
 * comparator built from a key selector, the add-server button's content, and the custom server
 * row. ServerItem adapts the row's callbacks to list-level ones. The delete tap becomes an
 * expanded-menu id, and the relay switch becomes an int code.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.strings.UiStrings
import app.ui.theme.AppColors
import common.SortKeySelector
import net.synoro.shared.data.model.CustomServer
import net.synoro.shared.data.model.Region

/** The order of the continent groups in the shared list; unknown continents go last. */
val continentOrder = listOf("Europe", "CIS", "Americas", "Asia-Pacific", "Middle East", "Africa", "Other")

/** Green below 100 ms, amber below 250 ms, red above. */
fun getPingColor(pingMs: Int): Color = when {
    // The thresholds are strict. For example, 99 ms is green, 100 and 249 ms are amber, and 250 ms
    // is red.
    pingMs < 100 -> AppColors.success
    pingMs < 250 -> AppColors.accent
    else -> AppColors.error
}

/** Orders regions by the key its selector picks. */
class SelectorComparator(private val selector: SortKeySelector) : Comparator<Region> {
    /**
     * compareValues uses the keys' natural order. With SortKeySelector that is String.compareTo on
     * region names, which is case-sensitive, so upper-case initials sort before lower-case ones.
     */
    override fun compare(a: Region, b: Region): Int = compareValues(selector(a), selector(b))
}

@Composable
fun AddServerButtonContent(labels: UiStrings) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The plus is a text glyph rather than an icon, so its size follows the 16 sp font size.
        Text(text = "➕", fontSize = 16.sp)
        Text(
            text = labels.addServer,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium, color = AppColors.accent),
        )
    }
}

/** One custom server row; its delete button opens the server's menu. */
@Composable
fun ServerItem(
    srv: CustomServer,
    selectedServerId: Int?,
    onClick: (CustomServer) -> Unit,
    onMenuAction: (CustomServer, Int) -> Unit,
    strings: UiStrings,
    expandedMenuServerId: MutableState<Int?>,
) {
    // A row is active only when its id equals selectedServerId, so a null selection marks no row.
    // The delete tap only records the row's id in expandedMenuServerId to open its menu. The relay
    // switch passes 1 for on and 0 for off to onMenuAction.
    CustomServerListItem(
        server = srv,
        isActive = srv.id == selectedServerId,
        onClick = { onClick(srv) },
        onDelete = { expandedMenuServerId.value = srv.id },
        onUpdateRelay = { enabled -> onMenuAction(srv, if (enabled) 1 else 0) },
        strings = strings,
    )
}
