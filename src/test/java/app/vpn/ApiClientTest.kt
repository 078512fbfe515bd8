/*
 * Drives VpnApiClient and the app.api helpers against the backend that TestHost starts before
 * every test. The tests check registration, the retry on a stale token, regions, the custom server
 * lifecycle, the error messages mapped into ApiException, and VlessConfigParser. Each test starts
 * from empty preferences, so its first call registers a new device.
 */
package app.vpn

import app.api.fetchCustomServer
import app.api.fetchCustomServers
import app.api.fetchRegions
import app.api.fetchRelayServers
import kotlinx.coroutines.runBlocking
import net.synoro.shared.data.model.ApiException
import net.synoro.shared.data.model.VlessParseException
import net.synoro.socks.TestHost
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import vless.VlessConfigParser

/** The data layer (VpnApiClient and app.api) against the backend stand-in, and the VLESS parser. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    private lateinit var client: VpnApiClient

    private val prefs get() = client.primary.preferences.value

    @Before
    fun setUp() {
        TestHost.startBackend()
        client = VpnApiClient(RuntimeEnvironment.getApplication())
        // commit rather than apply, so the clearing is written before the test body runs.
        prefs.edit().clear().commit()
    }

    private fun apiError(block: suspend () -> Unit): ApiException =
        try {
            runBlocking { block() }
            // fail throws AssertionError, not ApiException, so it escapes the catch; error only
            // gives the try the Nothing type it needs, since fail is declared to return Unit.
            fail("ApiException expected")
            error("unreachable")
        } catch (e: ApiException) {
            e
        }

    @Test
    fun vlessUriParsedAndValidatedBadOnesRefused() {
        val id = "0f8fad5b-d9cb-469f-a165-70867728950e"
        // The parser lower-cases REALITY, takes sni from the host when the URI names none, and
        // decodes the fragment into the name.
        val cfg = VlessConfigParser.parse("vless://$id@example.com:8443?security=REALITY&pbk=KEY&sid=ab#My%20Box")
        assertEquals("example.com", cfg.address)
        assertEquals(8443, cfg.port)
        assertEquals(id, cfg.uuid)
        assertEquals("reality", cfg.security)
        assertEquals("KEY", cfg.publicKey)
        assertEquals("example.com", cfg.sni)
        assertEquals("My Box", cfg.name)
        assertEquals(emptyList<String>(), VlessConfigParser.validate(cfg))

        val bad = mapOf(
            "http://$id@example.com:443" to "Invalid VLESS URI: must start with vless://",
            "vless://not-a-uuid@example.com:443" to "Invalid UUID format: not-a-uuid",
            "vless://$id@example.com:443?security=reality" to "REALITY security requires publicKey (pbk)",
        )
        for ((uri, message) in bad) {
            try {
                VlessConfigParser.parse(uri)
                fail("accepted $uri")
            } catch (e: VlessParseException) {
                // The URI is the assertion message, so a failure names the input that was let
                // through or misreported.
                assertEquals(uri, message, e.message)
            }
        }
    }

    @Test
    fun deviceRegisteredAndTokenKept() = runBlocking {
        val token = client.getSessionToken()
        assertTrue(token.isNotBlank())
        assertEquals(token, prefs.getString("session_token", null))
        // A second call returns the stored token without registering again.
        assertEquals(token, client.getSessionToken())
    }

    @Test
    fun unauthorizedAnsweredByOneReRegistrationAndRetry() = runBlocking {
        prefs.edit().putString("session_token", "stale").commit()
        // The stale token is refused, so the client registers once more and retries. The call
        // still returns all 8 regions, and the new token replaces "stale".
        assertEquals(8, client.fetchRegions().size)
        val token = prefs.getString("session_token", null)
        assertNotNull(token)
        assertNotEquals("stale", token)
    }

    @Test
    fun regionsTheirVlessUriAndRegionWithoutServers() {
        val regions = runBlocking { client.fetchRegions() }
        assertEquals(8, regions.size)
        // Finland is listed but has no servers, so asking for its address gives the 404 below.
        assertFalse(regions.single { it.id == "fi" }.isAvailable)
        assertTrue(regions.single { it.id == "de" }.isAvailable)

        val uri = runBlocking { client.fetchServerAddress("de") }
        assertTrue(uri, uri.startsWith("vless://"))
        assertEquals("de.vpn.test", VlessConfigParser.parse(uri).sni)

        val e = apiError { client.fetchServerAddress("fi") }
        assertEquals(404, e.httpCode)
        assertEquals("No servers available in this region", e.message)
    }

    @Test
    fun customServerDeployedListedRelayedAndDeleted() {
        val server = runBlocking { client.deployServer("203.0.113.10", "root", "pw", "Box", 8443) }
        assertEquals("Box", server.name)
        assertEquals("203.0.113.10", server.ipAddress)
        val id = server.id
        assertTrue(runBlocking { client.fetchCustomServers() }.any { it.id == id })
        val config = runBlocking { client.fetchServerConfig(id) }
        assertEquals(id, config.id)
        assertTrue(config.vlessUri.orEmpty().startsWith("vless://"))

        runBlocking { client.toggleRelay(id, true) }
        assertTrue(runBlocking { client.fetchCustomServer(id) }.relayEnabled)
        // With relay on, a custom server appears among the relays under "custom-" plus its own id,
        // keeping its name.
        assertTrue(runBlocking { client.fetchRelayServers() }.any { it.id == "custom-$id" && it.name == "Box" })

        runBlocking { client.deleteServer(id) }
        assertFalse(runBlocking { client.fetchCustomServers() }.any { it.id == id })
        // After deletion a direct fetch gives 404 rather than an empty result.
        val gone = apiError { client.fetchCustomServer(id) }
        assertEquals(404, gone.httpCode)
        assertEquals("Server not found", gone.message)
    }

    @Test
    fun deployWithBadIpRefused() {
        // 999 is outside the 0 to 255 octet range, so the backend answers 400 and puts the address
        // in the message.
        val e = apiError { client.deployServer("999.1.1.1", "root", "pw", "Box", 8443) }
        assertEquals(400, e.httpCode)
        assertEquals("Invalid IP address: 999.1.1.1", e.message)
    }

    companion object {
        /**
         * Runs once after all tests in the class, whereas setUp starts the backend before each
         * one.
         */
        @JvmStatic
        @AfterClass
        fun stopBackend() = TestHost.stopBackend()
    }
}
