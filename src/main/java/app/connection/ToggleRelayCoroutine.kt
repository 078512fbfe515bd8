/*
 * Switches relay use for one custom server on the backend, then mirrors the change in the local
 * list that the server sheet collects.
 */
package app.connection

import net.synoro.shared.data.model.CustomServer

internal suspend fun ConnectionViewModel.toggleRelay(serverId: Int, enabled: Boolean) {
    try {
        // The local list changes only after this call returns; if it throws, the list stays as it
        // was.
        relayApi.toggleRelay(serverId, enabled)
        // Update local state immediately
        _proximityServers.value = _proximityServers.value.map { server: CustomServer ->
            if (server.id == serverId) server.copy(allowRelay = if (enabled) 1 else 0) else server
        }
    } catch (e: Exception) {
        // Only the matching id is copied, with allowRelay set to 1 when enabled and 0 otherwise. A
        // failure is only logged; no error state reaches the UI.
        println("Orbitlink: toggleRelay FAILED: ${e.message}")
    }
}
