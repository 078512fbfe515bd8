package net.synoro.shared.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A relay server entry.
 */
@Serializable
data class RelayServer(
    val id: String,
    val type: String,
    val name: String = "",
    /** VLESS URI for this relay. */
    @SerialName("vless_uri") val vlessUri: String,
    /** Distance to this relay, in km; optional. */
    @SerialName("distance_km") val distanceKm: Int? = null,
)
