/*
 * Registers the device with the API and keeps the session token it returns. A non-2xx reply throws
 * ApiException with the status code; otherwise the token is saved under "session_token" and
 * returned.
 */
package app.api

import app.prefs.PreferencesProvider
import app.vpn.VpnApiClient
import android.os.Build
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.RegisterRequest
import net.synoro.shared.data.model.RegisterResponse

class DeviceRegistrar(
    private val service: VpnApiClient,
) {
    suspend fun register(): String {
        val response = service.tertiary.post("https://api.vpnservice.example/api/auth/register") {
            contentType(ContentType.Application.Json)
            // The name joins manufacturer, model and the build fingerprint's Int hash with
            // underscores; the hash may be negative, which gives the name a minus sign.
            setBody(RegisterRequest(Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.FINGERPRINT.hashCode()))
        }

        if (!response.status.isSuccess()) {
            throw ApiException("HTTP ${response.status.value}", response.status.value)
        }

        val token = response.body<RegisterResponse>().token
        (service.primary as PreferencesProvider).preferences.value
            .edit().putString("session_token", token).apply()
        return token
    }
}
