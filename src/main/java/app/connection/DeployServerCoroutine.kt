/*
 * Asks the relay API to install a server on a remote host with the supplied login, and reports
 * progress through deployState. On success it publishes the returned server and reloads the
 * custom-server list in a separate coroutine on scope, which this function does not wait for.
 */
package app.connection

import kotlinx.coroutines.launch
import net.synoro.shared.data.model.DeployState

//  Deploy a new VPN server to a VDS via relay

internal suspend fun ConnectionViewModel.deployServer(
    host: String,
    port: Int?,
    username: String,
    authType: String,
    credential: String,
) {
    try {
        deployState.value = DeployState.Deploying("Connecting to VPS...")
        // Only host and port are logged. Username and credential stay out of the log.
        println("SynoRo: deploying to $host${if (port != null) ":$port" else " (auto port)"}")
        val element = relayApi.deployServer(
            host = host,
            username = username,
            authType = authType,
            credential = credential,
            port = port,
        )
        println("SynoRo: deploy SUCCESS, server id=${element.id}, name=${element.name}")
        deployState.value = DeployState.Success(element)
        scope.launch { loadCustomServers() }
    } catch (e: Exception) {
        println("SynoRo: deploy FAILED: ${e.message}")
        deployState.value = DeployState.Error(e.message ?: "Deploy failed")
    }
}
