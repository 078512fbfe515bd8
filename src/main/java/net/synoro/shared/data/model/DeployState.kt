/*
 * Models a deployment as exactly one of four states: idle, deploying, succeeded or failed.
 */
package net.synoro.shared.data.model

sealed class DeployState {
    data object Idle : DeployState()
    data class Deploying(val message: String) : DeployState()
    data class Success(val server: CustomServer) : DeployState()
    data class Error(val message: String) : DeployState()
}
