/*
 * Drives ComposeMainActivity end to end through its UI: choosing a region or custom server in the
 * sheet, tapping ON, answering the consent dialog, then checking the connection state, the saved
 * state and the core SocksVpnService runs. It covers the relay route, a broken URI, a refusal and
 * the binder client. TestHost records the started service, and each wait calls
 * TestHost.pumpServices while it polls.
 */
package net.synoro.socks

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLog
import vless.VlessConfigParser
import net.synoro.shared.data.model.ConnectionState
import net.synoro.shared.data.model.ErrorType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A fixed phone-sized screen of 411 by 891 dp, so the controls the tests tap are laid out on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ConnectTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var activity: ComposeMainActivity

    /**
     * Substring match, so "regions available" finds the count line whatever the number.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    private val state get() = activity.viewModel.connectionState.value

    @Before
    fun start() {
        TestHost.startBackend()
        activity = Robolectric.buildActivity(ComposeMainActivity::class.java).setup().get()
        compose.waitUntil(20_000) { shows("regions available") }
    }

    @After
    fun stop() {
        // Destroys any service a test left running and forgets it, so the next test starts without
        // one.
        TestHost.service?.destroy()
        TestHost.service = null
    }

    private fun choose(region: String) {
        compose.onNodeWithText("Choose server").performClick()
        compose.waitUntil(5_000) { shows("Search by name") }
        compose.onNode(hasSetTextAction()).performTextInput(region)
        // The typed name also sits in the search field, so the row is the node with that text that
        // takes no text input.
        compose.onNode(hasText(region) and !hasSetTextAction()).performClick()
        compose.waitUntil(5_000) { activity.viewModel.selectedRegion.value?.name == region }
    }

    private fun coreRunning() = TestHost.service?.get()?.let { SocksVpnService.isVpnRunning(it) } == true

    private fun tapButton(label: String, until: () -> Boolean) {
        compose.onNodeWithText(label).performClick()
        compose.waitUntil(15_000) { TestHost.pumpServices(); until() }
    }

    /** Answers the system's VPN consent dialog, which the app asks for with request code 100. */
    private fun answerConsent(granted: Boolean) {
        // The consent request is the activity started for a result; 100 is VPN_REQUEST_CODE, and
        // receiveResult delivers the answer to onActivityResult.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(100, request.requestCode)
        shadowOf(activity).receiveResult(request.intent, if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
    }

    /** Taps ON, grants consent and waits for the service's core to run. */
    private fun connectWithConsent() {
        // The state already reads Connected while the consent request is pending; the core runs
        // only after the grant.
        tapButton("ON") { state is ConnectionState.Connected }
        answerConsent(granted = true)
        compose.waitUntil(5_000) { TestHost.pumpServices(); coreRunning() }
    }

    @Test
    fun connectsToRegionAndDisconnects() {
        choose("Germany")
        connectWithConsent()
        assertTrue(shows("Germany"))
        compose.waitUntil(5_000) { ShadowLog.getLogsForTag("SocksVpnService").any { it.msg.startsWith("core started") } }
        val prefs = activity.getSharedPreferences("vpn_state", 0)
        // The region id is kept under vpn_state while connected; OFF clears it and the saved
        // config.
        assertEquals("de", prefs.getString("active_region", null))

        val service = TestHost.service!!.get()
        tapButton("OFF") { state is ConnectionState.Disconnected && TestHost.service == null }
        // The service object was taken before OFF, because TestHost forgets it once the service
        // stops.
        assertFalse(SocksVpnService.isVpnRunning(service))
        assertNull(prefs.getString("active_region", null))
        assertNull(prefs.getString("active_config", null))
    }

    @Test
    fun unreachableServerConnectsViaRelay() {
        choose("Japan")
        connectWithConsent()
        // Japan's connection is routed through Relay Frankfurt, and the screen names that relay.
        assertEquals("Relay Frankfurt", (state as ConnectionState.Connected).relayHost)
        assertTrue(shows("Connected via relay: Relay Frankfurt"))
    }

    @Test
    fun brokenServerUriShowsInvalidConfigWithRetry() {
        choose("Turkey")
        // Waits for Error right after ON without answering any consent request.
        tapButton("ON") { state is ConnectionState.Error }
        assertEquals(ErrorType.INVALID_CONFIG, (state as ConnectionState.Error).type)
        assertTrue(shows("invalid server configuration") && shows("RETRY"))
    }

    @Test
    fun refusedConsentShowsPermissionError() {
        choose("Germany")
        tapButton("ON") { state is ConnectionState.Connected }
        answerConsent(granted = false)
        compose.waitUntil(5_000) { state is ConnectionState.Error }
        assertEquals(ErrorType.VPN_PERMISSION_DENIED, (state as ConnectionState.Error).type)
        TestHost.pumpServices()
        // After a refusal no service is left running.
        assertNull(TestHost.service)
    }

    @Test
    fun customServerConnectsAndBoundClientControlsService() {
        val api = activity.viewModel.relayApi
        // The loopback server uses the port from Germany's VLESS URI.
        val port = runBlocking { VlessConfigParser.parse(api.fetchServerAddress("de")).port }
        val server = runBlocking { api.deployServer("127.0.0.1", "root", "pw", "Home box", port) }
        activity.viewModel.refresh()
        compose.onNodeWithText("Choose server").performClick()
        compose.waitUntil(5_000) { TestHost.pumpServices(); shows("My servers (") }
        compose.onNodeWithText("My servers (", substring = true).performClick()
        compose.waitUntil(5_000) { shows("Home box") }
        compose.onNodeWithText("Home box").performClick()
        compose.waitUntil(5_000) { activity.viewModel.selectedServer.value?.id == server.id }
        connectWithConsent()
        assertEquals("Home box", (state as ConnectionState.Connected).serverName)

        // An Intent without the VPN action gets the IVpnService binder from onBind, and
        // IVpnServiceProxy sends transactions 1 and 2 over it.
        val client = IVpnServiceProxy().apply { remote = TestHost.service!!.get().onBind(Intent()) }
        assertTrue(client.isRunning)
        client.stop()
        // After stop, the service reports that its core is no longer running.
        assertFalse(client.isRunning)
    }
}
