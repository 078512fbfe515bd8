/*
 * Describes a server region decoded from JSON and derives labels from it. The display name puts
 * the flag before the name, the continent comes from looking up the region id in a fixed table,
 * and availability depends on the server count. The continent table lives in the companion object,
 * so all instances share it.
 */
package net.synoro.shared.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Region(
    val id: String,
    val name: String,
    val flag: String,
    @SerialName("server_count") val serverCount: Int,
    /** Round-trip time to the region in ms, as the backend measured it; 0 when it gives none. */
    @SerialName("ping_ms") val pingMs: Int = 0,
) {
    /**
     * Joins the flag and name with a single space, so an empty flag leaves a leading space.
     */
    val displayName: String get() = "$flag $name"

    /**
     * The lookup is exact and case-sensitive: id "de" gives "Europe", but "DE", or any id not in
     * the table, falls back to "Other".
     */
    val continent: String get() =
        regionToContinent[id] ?: "Other"

    /**
     * True only for a positive count, so a region with zero or negative servers is unavailable.
     */
    val isAvailable: Boolean get() = serverCount > 0

    companion object {
        /**
         * Keys are lowercase two-letter ids. If a key were listed twice, mapOf would keep the
         * later value.
         */
        private val regionToContinent = mapOf(
            // Europe
            "fi" to "Europe", "de" to "Europe", "nl" to "Europe",
            "fr" to "Europe", "gb" to "Europe", "se" to "Europe",
            "no" to "Europe", "dk" to "Europe", "pl" to "Europe",
            "cz" to "Europe", "at" to "Europe", "ch" to "Europe",
            "es" to "Europe", "it" to "Europe", "pt" to "Europe",
            "ie" to "Europe", "be" to "Europe", "ro" to "Europe",
            "bg" to "Europe", "hu" to "Europe", "ua" to "Europe",
            "md" to "Europe", "lv" to "Europe", "lt" to "Europe",
            "ee" to "Europe", "sk" to "Europe", "hr" to "Europe",
            "rs" to "Europe", "is" to "Europe", "lu" to "Europe",
            "al" to "Europe", "mk" to "Europe",
            // CIS
            "ru" to "CIS", "kz" to "CIS", "by" to "CIS",
            "uz" to "CIS", "az" to "CIS", "ge" to "CIS",
            "am" to "CIS", "kg" to "CIS", "tj" to "CIS",
            "tm" to "CIS",
            // Americas
            "us" to "Americas", "ca" to "Americas", "br" to "Americas",
            "mx" to "Americas", "ar" to "Americas", "cl" to "Americas",
            "co" to "Americas", "pe" to "Americas",
            // Asia-Pacific
            "jp" to "Asia-Pacific", "kr" to "Asia-Pacific", "sg" to "Asia-Pacific",
            "hk" to "Asia-Pacific", "tw" to "Asia-Pacific", "in" to "Asia-Pacific",
            "au" to "Asia-Pacific", "nz" to "Asia-Pacific", "th" to "Asia-Pacific",
            "id" to "Asia-Pacific", "my" to "Asia-Pacific", "vn" to "Asia-Pacific",
            "ph" to "Asia-Pacific",
            // Middle East
            "tr" to "Middle East", "il" to "Middle East", "ae" to "Middle East",
            "sa" to "Middle East",
            // Africa
            "za" to "Africa", "ng" to "Africa", "eg" to "Africa",
        )
    }
}
