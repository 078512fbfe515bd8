/*
 * Holds a region's id, name and flag as three strings that kotlinx serialization can encode and
 * decode.
 */
package net.synoro.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RegionInfo(
    val id: String,
    val name: String,
    val flag: String,
)
