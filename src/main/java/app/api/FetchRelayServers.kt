package app.api

import app.vpn.VpnApiClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.encodeURLParameter
import io.ktor.http.isSuccess
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.RelayServer

/**
 * Fetches relay servers from the backend.
 *
 * @param targetIp Optional value sent as the `target_ip` query parameter.
 * @return List of relay servers.
 */
suspend fun VpnApiClient.fetchRelayServers(targetIp: String? = null): List<RelayServer> {
    // No 401 retry here; an expired session throws ApiException with status 401.
    val token = getSessionToken()
    // Encoding keeps reserved characters inside the parameter, e.g. "::1" is sent as "%3A%3A1". A
    // null targetIp omits the parameter entirely.
    val url = if (targetIp != null) "https://api.vpn-backend.example/api/relay-servers?target_ip=${targetIp.encodeURLParameter()}"
              else "https://api.vpn-backend.example/api/relay-servers"
    val response = http.get(url) {
        header("X-Session-Token", token)
    }
    if (!response.status.isSuccess()) {
        // The message is only the status code; the error body is not read.
        throw ApiException("HTTP ${response.status.value}", response.status.value)
    }
    return response.body<List<RelayServer>>()
}
