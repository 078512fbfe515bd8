/*
 * The backend client. It owns the JSON settings, an OkHttp-backed Ktor client and the preferences
 * that hold the session token, and exposes suspend calls that delegate to request helpers in
 * app.api, each given this client. httpClient and tertiary return the same HttpClient instance as
 * http. getSessionToken is the first call in the refresh code, and it registers the device only
 * when no token is stored.
 */
package app.vpn

import android.content.Context
import app.api.ClientConfigurer
import app.api.ConfigAction
import app.api.DeviceRegistrar
import app.api.RelayUpdater
import app.api.ServerUriFetcher
import app.api.deleteServerRequest
import app.api.deployServerRequest
import app.api.fetchCustomServer
import app.prefs.PreferencesProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.http.Url
import kotlinx.serialization.json.Json
import net.synoro.shared.data.model.CustomServer

/**
 * The backend's client. Every call keeps the URL the code gives it, unless the system property
 * "synoro.api.base" (e.g. "http://127.0.0.1:8080") names another server for all of them.
 */
class VpnApiClient(context: Context) {
    val primary = PreferencesProvider(context)
    val json = Json { ConfigAction(0).invoke(this) }
    val http = HttpClient(OkHttp) {
        ClientConfigurer(this@VpnApiClient, 0).invoke(this)
        // apiBase is installed on every client. When the property is absent, the plugin registers
        // no request hook.
        install(apiBase)
    }
    val httpClient get() = http
    val tertiary get() = http

    /** The stored session token, or a new one from a registration. */
    suspend fun getSessionToken(): String =
        primary.preferences.value.getString("session_token", null) ?: registerDevice()

    suspend fun registerDevice(): String = DeviceRegistrar(this).register()

    suspend fun fetchServerConfig(serverId: Int): CustomServer = fetchCustomServer(serverId)

    suspend fun fetchServerAddress(regionId: String): String = ServerUriFetcher(this, regionId).fetch()

    /**
     * port may be null. saveServer passes it through unchanged from the dialog.
     */
    suspend fun deployServer(host: String, username: String, authType: String, credential: String, port: Int?): CustomServer =
        deployServerRequest(this, host, username, authType, credential, port)

    suspend fun deleteServer(id: Int) = deleteServerRequest(this, id)

    suspend fun toggleRelay(serverId: Int, enabled: Boolean) = RelayUpdater(this, serverId, enabled).update()
}

private val apiBase = createClientPlugin("ApiBase") {
    // The property is read once, when the plugin is installed, so setting it later does not affect
    // a client that already exists.
    val base = System.getProperty("synoro.api.base")?.let(::Url) ?: return@createClientPlugin
    onRequest { request, _ ->
        request.url.protocol = base.protocol
        request.url.host = base.host
        request.url.port = base.port
    }
}
