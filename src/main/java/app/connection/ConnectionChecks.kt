/*
 * Probes a server with a plain TCP connect, falls back to the server's relays, and maps exceptions
 * to the ErrorType values that connection errors carry. connectWithRelays calls checkReachable on
 * each parsed relay and hands the first one that passes to the activity on the main thread.
 * toErrorType classifies whatever a connect or refresh throws.
 */
package app.connection

import app.api.fetchRelayServers
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.ErrorType
import net.synoro.shared.data.model.VlessConfig
import net.synoro.shared.data.model.VlessParseException
import vless.VlessConfigParser

/** True when a TCP connection to the server opens within 3 s. */
internal suspend fun checkReachable(address: String, port: Int): Boolean = withContext(Dispatchers.IO) {
    try {
        // use closes the socket whether connect succeeds or throws. The 3_000 is the connect
        // timeout in milliseconds, and a timeout arrives as an IOException, so it yields false. A
        // port outside 0..65535 makes InetSocketAddress throw IllegalArgumentException, which is
        // not caught here.
        Socket().use { it.connect(InetSocketAddress(address, port), 3_000) }
        true
    } catch (e: IOException) {
        false
    }
}

/**
 * Tries the relays offered for the server: the first whose config is valid and reachable starts
 * the VPN with the relay config first and the server config second. Returns its name, or null.
 */
internal suspend fun ConnectionViewModel.connectWithRelays(config: VlessConfig, label: String): String? {
    val relays = try {
        relayApi.fetchRelayServers(config.address)
    } catch (e: Exception) {
        println("SynoRo: relay list for $label FAILED: ${e.message}")
        return null
    }
    // Relays are tried in list order. An unparsable, invalid or unreachable relay is skipped, so
    // if the list is empty or every relay is skipped, the result is null.
    for (relay in relays) {
        val relayConfig = try {
            VlessConfigParser.parse(relay.vlessUri)
        } catch (e: VlessParseException) {
            continue
        }
        if (VlessConfigParser.validate(relayConfig).isNotEmpty()) continue
        if (!checkReachable(relayConfig.address, relayConfig.port)) continue
        // The VPN start runs on the main thread because it goes through the activity. If no
        // activity is attached, the start is skipped but the relay's name is still returned.
        withContext(Dispatchers.Main) {
            host.activity?.VpnPermissionStart(relayConfig, config)
        }
        return relay.name
    }
    return null
}

/**
 * The branches are checked in order, so the type tests come before the HTTP codes. For an
 * ApiException, 401 gives SESSION_EXPIRED and 404 gives SERVER_NOT_FOUND, and any other code of
 * 400 or more, such as 503, gives SERVER_ERROR. The message text is consulted only below 400.
 */
internal fun Exception.toErrorType(): ErrorType = when {
    this is VlessParseException -> ErrorType.INVALID_CONFIG
    this is IOException -> ErrorType.NETWORK
    this !is ApiException -> ErrorType.UNKNOWN
    httpCode == 401 -> ErrorType.SESSION_EXPIRED
    httpCode == 404 -> ErrorType.SERVER_NOT_FOUND
    httpCode >= 400 -> ErrorType.SERVER_ERROR
    message.orEmpty().startsWith("Invalid config") -> ErrorType.INVALID_CONFIG
    message == "Empty configuration received" -> ErrorType.EMPTY_CONFIG
    else -> ErrorType.UNKNOWN
}
