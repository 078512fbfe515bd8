/*
 * Connects the VPN to one user-added server. It fetches the server's VLESS URI from the relay API,
 * parses and validates it, then probes whether the server is reachable directly. A reachable
 * server is started through the activity on the main thread. An unreachable one goes through
 * connectWithRelays, and a non-null result is kept as relayHost. On either success the host stores
 * the config and the custom server and clears any active region. connectionState moves through
 * FetchingConfig, ValidatingConfig and CheckingServer to Connected, and any exception clears the
 * active config and ends in a retryable Error.
 */
package app.connection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.ConnectionState
import net.synoro.shared.data.model.CustomServer
import vless.VlessConfigParser

//  Connect to a custom server
//  Flow: fetch VLESS URI from relay → check direct reachability →
//        if blocked, try connecting through a relay

internal suspend fun ConnectionViewModel.connectCustomServer(server: CustomServer) {
    try {
        println("SynoRo: connectToCustomServer id=${server.id} name=${server.name}")
        connectionState.value = ConnectionState.FetchingConfig(server.displayName)
        val element = relayApi.fetchServerConfig(server.id)
        // A null URI becomes an ApiException, so it reaches the catch below as an Error instead of
        // reaching the parser.
        val vlessUri = element.vlessUri
            ?: throw ApiException("No VLESS URI for custom server")
        // The URI carries the client credential, so only its length is logged
        println("SynoRo: got VLESS URI (${vlessUri.length} chars)")

        connectionState.value = ConnectionState.ValidatingConfig(server.ipAddress)
        val config = VlessConfigParser.parse(vlessUri)
        println("SynoRo: parsed config: ${config.address}:${config.port} security=${config.security}")
        // validate returns a list of problems, and any non-empty list aborts. All problems are
        // joined into one message, so two problems a and b give "Invalid config: a, b".
        val errors = VlessConfigParser.validate(config)
        if (errors.isNotEmpty()) {
            println("SynoRo: validation problems: $errors")
            throw ApiException("Invalid config: ${errors.joinToString(", ")}")
        }

        connectionState.value = ConnectionState.CheckingServer(config.address)
        val reachable = checkReachable(config.address, config.port)
        if (!reachable) {
            println("SynoRo: direct connection blocked, trying relay...")
            val proxyInfo = connectWithRelays(config, server.name)
            if (proxyInfo != null) {
                host.setActiveConfig(config)
                host.setActiveCustomServer(server)
                host.clearActiveRegion()
                connectionState.value = ConnectionState.Connected(
                    serverName = server.name,
                    config = config,
                    relayHost = proxyInfo
                )
                println("SynoRo: connected to custom server ${server.name} via relay $proxyInfo")
                // Returning here skips the direct VPN start below, so the relay path never calls
                // VpnPermissionStart in this function.
                return
            }
            throw ApiException("Direct connection blocked and no relay available")
        }

        connectionState.value = ConnectionState.Connecting(server.name)
        // Only the activity call runs on the main dispatcher. The host bookkeeping after it runs
        // back on the caller's context.
        withContext(Dispatchers.Main) {
            host.activity?.VpnPermissionStart(config, null)
        }
        host.setActiveConfig(config)
        host.setActiveCustomServer(server)
        host.clearActiveRegion()
        connectionState.value = ConnectionState.Connected(
            serverName = server.name,
            config = config,
            relayHost = null
        )
        println("SynoRo: connected to custom server ${server.name}")
    } catch (e: Exception) {
        // The ApiExceptions thrown above are caught here too, so every failure path ends in this
        // branch.
        println("SynoRo: connectToCustomServer FAILED: ${e.message}")
        host.clearActiveConfig()
        connectionState.value = ConnectionState.Error(
            type = e.toErrorType(),
            message = e.message ?: "",
            retryable = true
        )
    }
}
