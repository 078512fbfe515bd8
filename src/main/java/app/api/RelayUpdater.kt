/*
 * Sends one authenticated PATCH that sets whether relaying is allowed for a custom server, with
 * the id and flag fixed at construction. update returns nothing on success and throws ApiException
 * on any non-2xx status.
 */
package app.api

import app.vpn.VpnApiClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.ErrorResponse

class RelayUpdater(
    private val service: VpnApiClient,
    private val customServerId: Int,
    private val allowRelay: Boolean,
) {
    suspend fun update() {
        val token = service.getSessionToken()
        val response = service.tertiary.patch("https://api.vpnservice.example/api/custom-servers/$customServerId/relay") {
            header("X-Session-Token", token)
            contentType(ContentType.Application.Json)
            // The body is a one-entry map, for example allow_relay set to true.
            setBody(mapOf("allow_relay" to allowRelay))
        }
        if (!response.status.isSuccess()) {
            val errorMsg = try {
                response.body<ErrorResponse>().error
            } catch (e: Exception) {
                "HTTP ${response.status.value}"
            }
            throw ApiException(errorMsg, response.status.value)
        }
    }
}
