package net.synoro.shared.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Server response carrying the caller's region and a VLESS URI.
 */
@Serializable
data class ServerResponse(
    val region: RegionInfo,
    /** VLESS URI */
    @SerialName("vless_uri") val vlessUri: String,
)
