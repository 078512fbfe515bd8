/*
 * Fills a lazy list from a sorted map of region groups, adding one header item and then that
 * group's sorted regions. Each region row gets a key from CallbackLambda, and its content comes
 * from RegionItemContent with the selected id and click handler taken from label and extra.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.api.ConfigAction
import common.SortKeySelector
import java.util.SortedMap
import net.synoro.shared.data.model.Region

class ContentLambda(
    val primary: Any?,
    val label: Any?,
    val extra: Any?,
    val caseId: Int,
) : Function1<Any?, Any?> {

    override operator fun invoke(p: Any?): Any? {
        when (caseId) {
            else -> {
                @Suppress("UNCHECKED_CAST")
                val scope = p as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val groups = primary as SortedMap<String, List<Region>>
                // One header item per group, followed by the group's sorted regions
                for ((key, value) in groups) {
                    val header = ServerListItemLambda(key, value)
                    // The header key is the group key prefixed with "header_", e.g. "header_eu"
                    // for group "eu".
                    scope.item(key = "header_$key") { header(this) }
                    val list = value.sortedWith(SelectorComparator(SortKeySelector(2)))
                    val keySelector = ConfigAction(6)
                    @Suppress("UNCHECKED_CAST")
                    val itemKey = CallbackLambda(1, keySelector, list) as (Int) -> Any
                    val content = RegionItemContent(list, label as String?, extra as Function1<*, *>)
                    // Row count and keys both come from the same sorted list, so index i always
                    // refers to the same region in all three lambdas.
                    scope.items(list.size, key = itemKey, contentType = ListAccessLambda(list, 1)) { index ->
                        content(this, index)
                    }
                }
                return Unit
            }

        }
    }
}
