/*
 * Deletes a custom server by id using the stored session token; it returns nothing on a 2xx status
 * and throws otherwise.
 */
package app.api

import app.vpn.VpnApiClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.ErrorResponse

internal suspend fun deleteServerRequest(
    deps: VpnApiClient,
    id: Int,
) {
    val token = deps.getSessionToken()
    val resp =
        (deps.httpClient as HttpClient)
            .prepareRequest {
                url("https://server.example/api/custom-servers/$id")
                header("X-Session-Token", token)
                method = HttpMethod.Delete
            }.execute()
    if (!resp.status.isSuccess()) {
        // Uses the server's error text when the body parses as ErrorResponse, and otherwise falls
        // back to a message such as "HTTP 404" for a 404.
        val errorMsg =
            try {
                resp.body<ErrorResponse>().error
            } catch (e: Exception) {
                "HTTP ${resp.status.value}"
            }
        // ApiException carries both the message and the numeric status.
        throw ApiException(errorMsg, resp.status.value)
    }
}
