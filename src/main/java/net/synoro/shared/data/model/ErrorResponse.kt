/*
 * Serializable body that carries a single error message string.
 */
package net.synoro.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(
    val error: String,
)
