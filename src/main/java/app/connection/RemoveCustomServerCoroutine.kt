package app.connection

//  Remove custom server

internal suspend fun ConnectionViewModel.removeCustomServer(id: Int) {
    try {
        // If this throws, the local list and lastError stay unchanged and the failure is only logged.
        relayApi.deleteServer(id)
        // Remove from local proximity list immediately
        proximityServers.value = proximityServers.value.filter { it.id != id }
        if (lastError.value?.id == id) {
            lastError.value = null
        }
    } catch (e: Exception) {
        println("Orbitlink: removeCustomServer FAILED: ${e.message}")
    }
}
