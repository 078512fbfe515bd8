/*
 * Orders regions first by a supplied RegionComparator and breaks its ties by region name.
 */
package app.ui;

import app.sorting.RegionComparator;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import net.synoro.shared.data.model.Region;

public final class RegionNameComparator implements Comparator {
    public final RegionComparator primaryComparator;

    public RegionNameComparator(RegionComparator primaryComparator) {
        this.primaryComparator = primaryComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // compareValues puts a null name before any other. If the primary order ties "Oslo" and
        // "Lima", the result is positive, so "Lima" sorts first.
        int iCompare = this.primaryComparator.compare(obj, obj2);
        // Falls back to the region names when the primary order sees no difference.
        return iCompare == 0 ? ComparisonsKt.compareValues(((Region) obj).getName(), ((Region) obj2).getName()) : iCompare;
    }
}
