package app.connection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.synoro.shared.data.model.ConnectionState

// Disconnect from VPN (works for both relay and custom server connections)

internal suspend fun ConnectionViewModel.disconnect() {
    try {
        withContext(Dispatchers.Main) {
            host.activity?.StopVpnCoroutine()
        }
    } catch (e: Exception) {
        // Ignore stop errors
    }
    // Local state is cleared even if stopping threw, so the state always ends as Disconnected.
    host.clearActiveConfig()
    host.clearActiveRegion()
    host.clearActiveCustomServer()
    connectionInfo.value = null
    lastError.value = null
    connectionState.value = ConnectionState.Disconnected
}
