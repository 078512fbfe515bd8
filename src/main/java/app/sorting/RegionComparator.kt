package app.sorting

/** The primary order that RegionNameComparator falls back from on ties. */
interface RegionComparator : Comparator<Any?>
