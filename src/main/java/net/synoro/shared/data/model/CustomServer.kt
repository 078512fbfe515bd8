/*
 * Holds one server record read by kotlinx.serialization from snake_case keys, exposing its integer
 * flags as Booleans where any nonzero value counts as true.
 */
package net.synoro.shared.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomServer(
    val id: Int,
    val name: String,
    @SerialName("ip_address") val ipAddress: String,
    @SerialName("vless_uri") val vlessUri: String? = null,
    @SerialName("is_active") val isActive: Int = 1,
    @SerialName("allow_relay") val allowRelay: Int = 0,
    @SerialName("created_at") val createdAt: String? = null,
) {
    /**
     * With is_active absent the default 1 applies, so the server reads as active; allow_relay
     * defaults to 0, so relay reads as off.
     */
    val active: Boolean get() = isActive != 0
    val relayEnabled: Boolean get() = allowRelay != 0
    val displayName: String get() = "🖥️ $name"
}
