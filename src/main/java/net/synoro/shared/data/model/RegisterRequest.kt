/*
 * Wraps a device id, which kotlinx serialization writes and reads under the key device_id instead
 * of deviceId.
 */
package net.synoro.shared.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequest(
    @SerialName("device_id") val deviceId: String,
)
