/*
 * Connects to a region served by the relay. It requests a session token, fetches the region's
 * VLESS URI, validates the parsed config and renames it to the region's display name. After a
 * reachability probe it either starts the VPN directly on the main thread or falls back to
 * connectWithRelays. It then marks the region active and clears any active custom server. Any
 * exception clears the active config and yields a retryable Error.
 */
package app.connection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.ConnectionState
import net.synoro.shared.data.model.Region
import vless.VlessConfigParser

//  Connect to a relay region

internal suspend fun ConnectionViewModel.connectRegion(region: Region) {
    val regionName = region.displayName
    try {
        // Fetch server config from relay
        connectionState.value = ConnectionState.FetchingConfig(regionName)
        // The returned token is discarded. The call still comes first, so a failure here aborts
        // before any address fetch.
        relayApi.getSessionToken()
        val vlessUri = relayApi.fetchServerAddress(region.id)

        // isBlank also rejects a URI made only of whitespace, turning it into an Error instead of
        // a parse attempt.
        if (vlessUri.isBlank()) {
            throw ApiException("Empty configuration received")
        }

        // Parse and validate
        connectionState.value = ConnectionState.ValidatingConfig(region.name)
        val parsed = VlessConfigParser.parse(vlessUri)
        val errors = VlessConfigParser.validate(parsed)
        if (errors.isNotEmpty()) {
            throw ApiException("Invalid config: ${errors.joinToString(", ")}")
        }

        // Use display name instead of raw remark
        val config = parsed.copy(name = regionName)

        // Check if server is reachable directly
        connectionState.value = ConnectionState.CheckingServer(config.address)
        val reachable = checkReachable(config.address, config.port)
        if (!reachable) {
            // Server IP is blocked — try connecting through relay proxy
            val proxyInfo = connectWithRelays(config, regionName)
            if (proxyInfo != null) {
                host.setActiveConfig(config)
                host.setActiveRegion(region)
                host.clearActiveCustomServer()
                connectionState.value = ConnectionState.Connected(
                    serverName = regionName,
                    config = config,
                    relayHost = proxyInfo
                )
                // Return skips the direct start below. The Connected state carries proxyInfo as
                // relayHost.
                return
            }
            throw ApiException("Direct connection blocked and no relay available")
        }

        // Direct connection works
        connectionState.value = ConnectionState.Connecting(regionName)
        withContext(Dispatchers.Main) {
            host.activity?.VpnPermissionStart(config, null)
        }
        host.setActiveConfig(config)
        host.setActiveRegion(region)
        host.clearActiveCustomServer()
        connectionState.value = ConnectionState.Connected(
            serverName = regionName,
            config = config,
            relayHost = null
        )
    } catch (e: Exception) {
        // Only the config is cleared here. The active region and custom server keep whatever
        // values they had before.
        host.clearActiveConfig()
        connectionState.value = ConnectionState.Error(
            type = e.toErrorType(),
            message = e.message ?: "",
            retryable = true
        )
    }
}
