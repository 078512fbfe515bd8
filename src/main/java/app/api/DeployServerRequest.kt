/*
 * Asks the backend to deploy a new custom server and returns the created record. It posts the
 * region, protocol, admin key, display name and nullable station port as a JSON DeployRequest
 * under the session token.
 */
package app.api

import app.vpn.VpnApiClient
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.timeout
import io.ktor.client.request.header
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.CustomServer
import net.synoro.shared.data.model.DeployRequest
import net.synoro.shared.data.model.ErrorResponse

internal suspend fun deployServerRequest(
    deps: VpnApiClient,
    regionId: String,
    protocol: String,
    adminKey: String,
    displayName: String,
    stationPort: Int?,
): CustomServer {
    val token = deps.getSessionToken()
    // Use longer timeout for deploy (10 min)
    val resp =
        (deps.httpClient as HttpClient)
            .prepareRequest {
                url("https://server.example/api/custom-servers/deploy")
                header("X-Session-Token", token)
                contentType(ContentType.Application.Json)
                setBody(
                    DeployRequest(
                        regionId,
                        protocol,
                        adminKey,
                        displayName,
                        stationPort,
                    ),
                )
                // Overrides the client-wide 15 s request limit set by ClientConfigurer, which lets
                // a deploy run for up to 600 s before the request is cut off.
                timeout { (ConfigAction(2)).invoke(this) }
                method = HttpMethod.Post
            }.execute()
    if (!resp.status.isSuccess()) {
        // Same error handling as deleteServerRequest: ErrorResponse text or "HTTP <code>", thrown
        // as ApiException.
        val errorMsg =
            try {
                resp.body<ErrorResponse>().error
            } catch (e: Exception) {
                "HTTP ${resp.status.value}"
            }
        throw ApiException(errorMsg, resp.status.value)
    }
    // Decoding runs outside the try above, so a 2xx body that isn't a CustomServer throws from
    // body() rather than as ApiException.
    return resp.body<CustomServer>()
}
