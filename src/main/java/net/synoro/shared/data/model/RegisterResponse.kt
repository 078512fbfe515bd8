/*
 * Holds a token string and a Long userId, serialized under their property names, since neither has
 * a SerialName.
 */
package net.synoro.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RegisterResponse(
    val token: String,
    val userId: Long,
)
