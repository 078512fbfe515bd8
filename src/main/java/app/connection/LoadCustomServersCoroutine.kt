/*
 * Loads the custom server list from the backend into the flow that the server sheet collects,
 * logging the count on success and the message on failure.
 */
package app.connection

import app.api.fetchCustomServers

internal suspend fun ConnectionViewModel.loadCustomServers() {
    try {
        println("Orbitlink: loadCustomServers() called")
        val servers = relayApi.fetchCustomServers()
        println("Orbitlink: loaded ${servers.size} custom servers")
        // On failure the previous server list is kept and the error is only logged.
        _proximityServers.value = servers
    } catch (e: Exception) {
        println("Orbitlink: loadCustomServers FAILED: ${e.message}")
    }
}
