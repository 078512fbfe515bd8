/*
 * Supplies the sort key for regions to SelectorComparator: the region's name, unchanged.
 */
package common

import net.synoro.shared.data.model.Region

/** Picks the key regions are ordered by within a group: their name. */
class SortKeySelector(private val k: Int) : (Region) -> String {
    override fun invoke(region: Region): String = region.name
}
