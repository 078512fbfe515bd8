/*
 * Configures the HTTP client used by the API calls: idx 0 installs content negotiation and
 * timeouts, and any other idx registers the shared Json from deps on a negotiation config.
 */
package app.api

import app.vpn.VpnApiClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

internal class ClientConfigurer(
    private val deps: VpnApiClient,
    private val idx: Int,
) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any =
        when (idx) {
            0 -> {
                val httpClientConfig = p1 as HttpClientConfig<*>
                httpClientConfig.run {
                    // Re-enters this class with idx 1 so that the else branch adds the JSON
                    // converter.
                    install(ContentNegotiation) { ClientConfigurer(deps, 1).invoke(this) }
                    // Client-wide limits: 15 s request, 10 s connect, 15 s socket.
                    install(HttpTimeout) { ConfigAction(1).invoke(this) }
                }
            }

            else -> {
                val configureJson = p1 as ContentNegotiationConfig
                configureJson.run { json(deps.json as Json) }
            }
        }
}
