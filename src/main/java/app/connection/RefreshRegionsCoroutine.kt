/*
 * Gets a session token and loads the region list. When not connected, it steps connectionState
 * through Registering and LoadingRegions to RegionsLoaded or an error. The view model's initial
 * action runs it, so retry after a failed first load runs it again.
 */
package app.connection

import app.api.fetchRegions
import net.synoro.shared.data.model.ConnectionState
import net.synoro.shared.data.model.ErrorType

internal suspend fun ConnectionViewModel.refreshRegions() {
    try {
        // While connected, the state is never changed here; only the relay list is refreshed.
        val wasConnected = connectionState.value is ConnectionState.Connected
        if (!wasConnected) connectionState.value = ConnectionState.Registering
        relayApi.getSessionToken()
        if (!wasConnected) connectionState.value = ConnectionState.LoadingRegions
        val relayResponses = relayApi.fetchRegions()
        _relayServers.value = relayResponses
        // The relay list is stored before this return, so a refresh while connected still updates
        // what the sheet shows.
        if (wasConnected) return

        // An empty list becomes a NO_REGIONS error instead of an empty RegionsLoaded. That means a
        // loaded state always has at least one region to pick.
        if (relayResponses.isEmpty()) {
            connectionState.value = ConnectionState.Error(
                type = ErrorType.NO_REGIONS,
            )
        } else {
            connectionState.value = ConnectionState.RegionsLoaded(relayResponses)
        }
    } catch (e: Exception) {
        // A failure while connected leaves the Connected state alone; otherwise it becomes a
        // retryable error.
        if (connectionState.value !is ConnectionState.Connected) {
            connectionState.value = ConnectionState.Error(
                type = e.toErrorType(),
                message = e.message ?: "",
                retryable = true,
            )
        }
    }
}
