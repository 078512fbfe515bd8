/*
 * Fetches a server's VLESS URI by id with the stored session token and recovers once from a
 * rejected session. On 401 it removes the stored token, gets a new one through registerDevice and
 * repeats the request. Any other failure throws ApiException; on success it reads vlessUri from
 * the ServerResponse body.
 */
package app.api

import app.prefs.PreferencesProvider
import app.vpn.VpnApiClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.http.isSuccess
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.ErrorResponse
import net.synoro.shared.data.model.ServerResponse

class ServerUriFetcher(
    private val service: VpnApiClient,
    private val serverId: String,
) {
    suspend fun fetch(): String {
        var token = service.getSessionToken()
        var response = requestServer(token)

        if (response.status.value == 401) {
            // Сессия инвалидирована сервером — сбрасываем и перерегистрируемся
            (service.primary as PreferencesProvider).preferences.value
                .edit().remove("session_token").apply()
            token = service.registerDevice()
            response = requestServer(token)
            // Only one retry is made. A second 401 or any other failure throws with just "HTTP
            // <code>", without reading an ErrorResponse body.
            if (!response.status.isSuccess()) {
                throw ApiException("HTTP ${response.status.value}", response.status.value)
            }
            return readServerUri(response)
        }

        if (!response.status.isSuccess()) {
            val errorMsg = try {
                // A body that cannot be read as ErrorResponse falls back to the status, for
                // example "HTTP 500".
                response.body<ErrorResponse>().error
            } catch (e: Exception) {
                "HTTP ${response.status.value}"
            }
            throw ApiException(errorMsg, response.status.value)
        }

        return readServerUri(response)
    }

    private suspend fun requestServer(token: String): HttpResponse =
        service.tertiary.get("https://api.vpnservice.example/api/servers/$serverId") {
            header("X-Session-Token", token)
        }

    private suspend fun readServerUri(response: HttpResponse): String =
        response.body<ServerResponse>().vlessUri
}
