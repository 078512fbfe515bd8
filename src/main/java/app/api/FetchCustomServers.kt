package app.api

import app.vpn.VpnApiClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.isSuccess
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.CustomServer

/**
 * Fetches all custom servers; an expired session (401) triggers one re-registration and a single
 * retry.
 */
suspend fun VpnApiClient.fetchCustomServers(): List<CustomServer> {
    val token = getSessionToken()
    var response = http.get("https://api.vpn-backend.example/api/custom-servers") {
        header("X-Session-Token", token)
    }
    if (response.status.value == 401) {
        // Session expired: drop the stored token, register again and retry once
        primary.preferences.value.edit().remove("session_token").apply()
        val newToken = registerDevice()
        // The retried response meets the same status check as the first one, just
        // below.
        response = http.get("https://api.vpn-backend.example/api/custom-servers") {
            header("X-Session-Token", newToken)
        }
    }
    if (!response.status.isSuccess()) {
        // Non-401 failures read no error body; the message is only the status code.
        throw ApiException("HTTP ${response.status.value}", response.status.value)
    }
    return response.body<List<CustomServer>>()
}
