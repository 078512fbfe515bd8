/*
 * Carries an address, login, password and name for a deploy call; port may be left null.
 */
package net.synoro.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class DeployRequest(
    val ip: String,
    val login: String,
    val password: String,
    val name: String,
    val port: Int? = null,
)
