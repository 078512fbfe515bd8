/*
 * Draws one region row at a list index, marking it selected when its id matches selectedId.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import net.synoro.shared.data.model.Region

class RegionItemContent(
    val regions: List<Region>,
    val selectedId: String?,
    val onClick: Function1<*, *>,
) {
    @Composable
    operator fun invoke(items: LazyItemScope, index: Int) {
        val region = regions[index]
        // The comparison uses ==, so a null selectedId matches only a region whose id is also
        // null.
        val isSelected = region.id == selectedId
        ServerListItem(
            region = region,
            isSelected = isSelected,
            onClick = remember(onClick, region) { ServerActionTask(onClick, 2, region) }.let { task -> { task.invoke() } }
        )
    }
}
