/*
 * Robolectric UI tests for the server sheet's list of the device's own servers, run against the
 * backend process that TestHost starts. Setup starts that backend and launches
 * ComposeMainActivity. It waits until the view model's proximityServers holds as many servers as
 * the backend already stores, then opens Choose server and My servers, so every test begins on
 * that section. Every wait polls through waitShows or a waitUntil block that first calls
 * TestHost.pumpServices, which idles the main looper and delivers the service intents the app has
 * sent. Counts are always compared with a value read just before the change.
 */
package net.synoro.socks

import app.api.fetchCustomServers
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * My servers in the server sheet: deploying, deleting and the relay switch, against the backend stand-in.
 * Width 320dp, not 411dp: at 340dp and wider a Compose Dialog holding a text field never gets idle
 * under Robolectric (robolectric/robolectric#8460), and the add-server dialog holds five.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h891dp")
class MyServersTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var activity: ComposeMainActivity

    /**
     * Matches by substring, so shows("My servers (") is true for any count in the heading, and
     * shows("Delete me") is true for any text that contains it.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
    /**
     * Polls for up to 15 s until the text's presence equals shown; waitUntil throws on timeout, so
     * a missing text fails the test here.
     */
    private fun waitShows(text: String, shown: Boolean = true) =
        compose.waitUntil(15_000) { TestHost.pumpServices(); shows(text) == shown }
    /**
     * Found by its label, so the same field matches whether empty or filled: the Login field
     * matches both "Login" and its prefilled "root".
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))
    /**
     * A getter, so each use runs a fresh query; onNode fails if no node, or more than one, has
     * both the text and a click action.
     */
    private val deploy get() = compose.onNode(hasText("Deploy") and hasClickAction())
    /**
     * Reads the view model's list, not the screen, so it can differ from the heading until the UI
     * has caught up.
     */
    private val count get() = activity.viewModel.proximityServers.value.size

    @Before
    fun start() {
        // Returns at once if the backend is already running, so servers added by earlier tests are
        // still there.
        TestHost.startBackend()
        activity = Robolectric.buildActivity(ComposeMainActivity::class.java).setup().get()
        compose.waitUntil(20_000) { shows("regions available") }
        // The backend keeps this device's servers across tests; counts below are relative to them.
        val stored = runBlocking { activity.viewModel.relayApi.fetchCustomServers().size }
        // Makes the starting count settled: if the backend stores 2, tests only read count once it
        // has reached 2.
        compose.waitUntil(15_000) { TestHost.pumpServices(); count == stored }
        compose.onNodeWithText("Choose server").performClick()
        waitShows("My servers")
        compose.onNodeWithText("My servers", substring = true).performClick()
        waitShows("Add server")
    }

    @After
    fun stop() {
        TestHost.service?.destroy()
        TestHost.service = null
    }

    private fun fillAndDeploy(name: String, ip: String) {
        compose.onNodeWithText("Add server").performClick()
        waitShows("IP address")
        field("Server name").performTextInput(name)
        field("IP address").performTextInput(ip)
        field("Password").performTextInput("secret")
        deploy.performClick()
    }

    private fun addServer(name: String) {
        val before = count
        fillAndDeploy(name, "203.0.113.${before + 10}")
        waitShows("Server deployed")
        compose.onNodeWithText("Done").performClick()
        // The heading carries the count, so with 2 servers before it must read "My servers (3)".
        waitShows("My servers (${before + 1})")
        waitShows(name)
    }

    /** The node matching [m] nearest below the top of the list row that shows [name]. */
    private fun inRow(name: String, m: SemanticsMatcher): SemanticsNodeInteraction {
        // Top edge of the row's name text, in root coordinates.
        val top = compose.onNodeWithText(name).fetchSemanticsNode().boundsInRoot.top
        val nodes = compose.onAllNodes(m)
        // Keeps the nodes whose bottom lies below that top and picks the one whose top is
        // smallest. Example: with the name's top at 200, a trash icon spanning 150 to 190 belongs
        // to the row above and is dropped, while one spanning 205 to 245 is chosen. The index
        // refers to the full collection, so nodes[i] is that node. minBy throws if no node lies
        // below.
        val i = nodes.fetchSemanticsNodes().withIndex()
            .filter { it.value.boundsInRoot.bottom > top }.minBy { it.value.boundsInRoot.top }.index
        return nodes[i]
    }

    @Test
    fun deployNeedsIpLoginPasswordAndAddsServer() {
        val before = count
        compose.onNodeWithText("Add server").performClick()
        waitShows("IP address")
        // Login is prefilled with "root", so an untouched login field counts as filled.
        field("Login").assert(hasText("root"))
        field("IP address").performTextInput("203.0.113.7")
        deploy.assertIsNotEnabled() // password empty
        field("Password").performTextInput("secret")
        deploy.assertIsEnabled()
        field("Login").performTextClearance()
        deploy.assertIsNotEnabled() // login empty
        field("Login").performTextInput("admin")
        deploy.assertIsEnabled()
        field("IP address").performTextClearance()
        deploy.assertIsNotEnabled() // IP empty
        field("IP address").performTextInput("203.0.113.7")
        // The address is typed again after it was cleared. The server name is never filled.
        deploy.performClick()
        waitShows("Server deployed")
        compose.onNodeWithText("Done").performClick()
        waitShows("My servers (${before + 1})")
        assertTrue(shows("VPS 203.0.113.7")) // no name typed: the backend names it after the IP
    }

    @Test
    fun malformedIpShowsErrorAndKeepsFields() {
        val before = count
        // 999 is outside an IPv4 octet's range of 0 to 255, so the backend rejects the address.
        fillAndDeploy("Bad box", "999.1.1.1")
        waitShows("Deployment failed")
        assertTrue(shows("Invalid IP address: 999.1.1.1"))
        // After the failure the dialog keeps every field as typed, and Deploy stays enabled for
        // another try.
        field("IP address").assert(hasText("999.1.1.1"))
        field("Server name").assert(hasText("Bad box"))
        field("Login").assert(hasText("root"))
        deploy.assertIsEnabled()
        // The failed deploy added no server.
        assertEquals(before, count)
    }

    @Test
    fun deleteAsksAndOnlyConfirmRemoves() {
        addServer("Delete me")
        // Read after the add, so before includes the new server.
        val before = count
        inRow("Delete me", hasText("🗑️")).performClick()
        waitShows("Delete server?")
        // Cancel must close the dialog without deleting anything.
        compose.onNodeWithText("Cancel").performClick()
        waitShows("Delete server?", shown = false)
        assertTrue(shows("Delete me") && shows("My servers ($before)"))

        inRow("Delete me", hasText("🗑️")).performClick()
        waitShows("Delete server?")
        compose.onNodeWithText("Delete").performClick()
        waitShows("Delete me", shown = false)
        // Deleting the last server removes the heading's count entirely rather than showing "(0)":
        // with before at 1 no "My servers (" text may remain, with before at 3 it must read "My
        // servers (2)".
        assertTrue(if (before == 1) !shows("My servers (") else shows("My servers (${before - 1})"))
        assertFalse(activity.viewModel.proximityServers.value.any { it.name == "Delete me" })
    }

    @Test
    fun relaySwitchFlipsAndSurvivesRefresh() {
        addServer("Relay box")
        // A freshly added server starts with its relay switch off.
        inRow("Relay box", isToggleable()).assertIsOff().performClick()
        // Waits on the view model rather than the screen, so the switch is then checked against
        // state that has landed.
        compose.waitUntil(15_000) { TestHost.pumpServices(); activity.viewModel.proximityServers.value.any { it.name == "Relay box" && it.relayEnabled } }
        inRow("Relay box", isToggleable()).assertIsOn()
        compose.onNodeWithText("🔄").performClick()
        // Waits for the refresh to finish. The switch must still be on afterwards, so its state
        // comes back from the backend and not only from local UI state.
        compose.waitUntil(15_000) { TestHost.pumpServices(); !activity.viewModel.isBusyFlow.value }
        waitShows("Relay box")
        inRow("Relay box", isToggleable()).assertIsOn()
    }
}
