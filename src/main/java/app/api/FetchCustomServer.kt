package app.api

import app.vpn.VpnApiClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.isSuccess
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.CustomServer
import net.synoro.shared.data.model.ErrorResponse

/** Fetches the details of a single custom server. */
suspend fun VpnApiClient.fetchCustomServer(serverId: Int): CustomServer {
    val token = getSessionToken()
    // A 401 here is not retried with a new session, unlike the list fetches; it surfaces as
    // ApiException with status 401.
    val response = http.get("https://api.vpn-backend.example/api/custom-servers/$serverId") {
        header("X-Session-Token", token)
    }
    if (!response.status.isSuccess()) {
        // Prefer the server's error message, fall back to the status code
        val error = try {
            // Reading the body can fail on a non-JSON error page; the catch keeps the status code
            // as the message.
            response.body<ErrorResponse>().error
        } catch (e: Exception) {
            "HTTP ${response.status.value}"
        }
        throw ApiException(error, response.status.value)
    }
    // Only reached on a 2xx status.
    return response.body<CustomServer>()
}
