package app.api

import app.vpn.VpnApiClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.http.isSuccess
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.Region

/** Fetches the list of regions. */
suspend fun VpnApiClient.fetchRegions(): List<Region> {
    val token = getSessionToken()
    var response = http.get("https://api.vpn-backend.example/api/regions") {
        header("X-Session-Token", token)
    }
    // An expired session (401) gets one re-registration and a single retry, never a loop.
    if (response.status.value == 401) {
        // Session expired: drop the stored token, register again and retry once
        primary.preferences.value.edit().remove("session_token").apply()
        val newToken = registerDevice()
        // The retried response meets the same status check as the first one, just
        // below.
        response = http.get("https://api.vpn-backend.example/api/regions") {
            header("X-Session-Token", newToken)
        }
    }
    if (!response.status.isSuccess()) {
        // Non-401 failures read no error body; the message is only the status code.
        throw ApiException("HTTP ${response.status.value}", response.status.value)
    }
    return response.body<List<Region>>()
}
