/*
 * Refreshes the lists on demand: ensures a session token, then reloads regions and custom servers
 * while the busy flag is raised.
 */
package app.connection

import app.api.fetchCustomServers
import app.api.fetchRegions

internal suspend fun ConnectionViewModel.refreshAll() {
    // The finally block lowers the flag on success and on failure alike, so the refresh indicator
    // stops either way.
    _isBusy.value = true
    try {
        relayApi.getSessionToken()
        val relays = relayApi.fetchRegions()
        _relayServers.value = relays
        // If the session token or region fetch fails, custom servers are not refreshed either.
        _proximityServers.value = relayApi.fetchCustomServers()
    } catch (e: Exception) {
        println("Orbitlink: refresh FAILED: ${e.message}")
    } finally {
        _isBusy.value = false
    }
}
