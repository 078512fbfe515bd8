/*
 * Opens ComposeMainActivity on a fixed screen and checks what a user sees. That covers the region
 * count or a network error with RETRY, the server sheet with continent groups, search and
 * unavailable rows, the My servers tab, the language menu and the banner's place. Each test starts
 * the backend itself, so a test can begin with it stopped.
 */
package net.synoro.socks

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The main screen as a new user meets it: loading regions, the server sheet, the language menu and the banner. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MainScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var activity: ComposeMainActivity

    /**
     * Whole-text match, unlike ConnectTest's substring search, so "Lab" does not match a longer
     * label.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    /**
     * Each poll calls TestHost.pumpServices before looking, for up to 20 seconds by default.
     */
    private fun waitShows(text: String, ms: Long = 20_000) = compose.waitUntil(ms) { TestHost.pumpServices(); shows(text) }

    private fun open(until: String = "8 regions available") {
        activity = Robolectric.buildActivity(ComposeMainActivity::class.java).setup().get()
        waitShows(until)
    }

    /** The sheet is open while its "Shared" tab is on screen (the search field's hint hides once text is typed). */
    private fun sheetOpen() = shows("Shared")

    private fun openSheet(button: String) {
        compose.onNodeWithText(button).performClick()
        waitShows("Shared", 5_000)
        assertTrue(shows("Search by name or code"))
    }

    /**
     * The search field holds the typed text too, so the row is the matching node that takes no
     * text input.
     */
    private fun tapRow(name: String) = compose.onNode(hasText(name) and !hasSetTextAction()).performClick()

    /** The continent headers on screen, top to bottom. */
    private fun headers() = CONTINENTS.flatMap { h -> compose.onAllNodesWithText(h).fetchSemanticsNodes().map { h to it.boundsInRoot.top } }
        .sortedBy { it.second }.map { it.first }

    @Test
    fun networkFailureShowsRetryWhichLoadsRegions() {
        TestHost.startBackend()
        // The port is the digits after the last colon of synoro.api.base, so the backend can start
        // again on the same port after the activity's first load has failed.
        val port = System.getProperty("synoro.api.base")!!.substringAfterLast(':').toInt()
        TestHost.stopBackend()
        open(until = "Network error. Check your connection.")
        assertTrue(shows("RETRY"))
        assertFalse(shows("8 regions available"))
        TestHost.startBackend(port)
        compose.onNodeWithText("RETRY").performClick()
        waitShows("8 regions available")
        assertFalse(shows("RETRY") || shows("Network error. Check your connection."))
    }

    @Test
    fun serverSheetGroupsSearchesAndChoosesOnlyAvailableRegions() {
        TestHost.startBackend()
        open()
        openSheet("Choose server")
        val shown = headers()
        assertTrue("headers shown: $shown", shown.size >= 3)
        // headers pairs each header with its top edge and sorts by it, so the visible headers must
        // be the first ones of CONTINENTS in that order; at least three are expected at this
        // screen size.
        assertEquals(CONTINENTS.take(shown.size), shown)
        compose.onNode(hasSetTextAction()).performTextInput("r")
        // Filtering by "r" leaves regions in four groups, with AMERICAS dropped.
        assertEquals(listOf("EUROPE", "CIS", "ASIA-PACIFIC", "MIDDLE EAST"), headers())
        compose.onNode(hasSetTextAction()).performTextReplacement("ne")
        assertTrue(shows("Netherlands"))
        assertFalse(shows("Germany"))

        tapRow("Netherlands")
        compose.waitUntil(5_000) { !sheetOpen() }
        assertEquals("nl", activity.viewModel.selectedRegion.value?.id)
        assertTrue(shows("Netherlands"))
        // Once a region is chosen, the button shows its name in place of "Choose server".
        assertFalse(shows("Choose server"))

        openSheet("Netherlands")
        for (unavailable in listOf("Finland", "Singapore")) {
            compose.onNode(hasSetTextAction()).performTextReplacement(unavailable)
            assertTrue(shows("Unavailable"))
            tapRow(unavailable)
            // Tapping an unavailable row leaves the selection and the open sheet as they were.
            TestHost.pumpServices()
            compose.waitForIdle()
            assertEquals("nl", activity.viewModel.selectedRegion.value?.id)
            assertTrue("sheet stays open", sheetOpen())
        }
    }

    @Test
    fun myServersTabListsTheUsersServers() {
        // The count in the tab label below must therefore be exactly 1.
        TestHost.stopBackend() // a fresh stand-in: this user has no servers yet
        TestHost.startBackend()
        open()
        // refresh makes the view model load the server deployed just before.
        runBlocking { activity.viewModel.relayApi.deployServer("203.0.113.7", "root", "pw", "Lab", null) }
        activity.viewModel.refresh()
        openSheet("Choose server")
        waitShows("My servers (1)", 5_000)
        // The server is listed only on its own tab, not on the default one.
        assertFalse(shows("Lab"))
        compose.onNodeWithText("My servers (1)").performClick()
        waitShows("Lab", 5_000)
        assertTrue(shows("203.0.113.7"))
    }

    @Test
    fun settingsMenuSwitchesLanguageAndBack() {
        TestHost.startBackend()
        open()
        val prefs = activity.getSharedPreferences("Settings", 0)
        // The menu's button shows the current language; tapping it, then the popup entry with the
        // same text, switches to Russian and saves "ru".
        pickLanguageItem("EN")
        waitShows("Доступно регионов: 8", 5_000)
        // The button now reads RU and the region count is worded in Russian.
        assertTrue(shows("Выберите сервер") && shows("RU"))
        assertFalse(shows("Choose server") || shows("EN"))
        assertEquals("ru", prefs.getString("My_Lang", null))

        pickLanguageItem("RU")
        waitShows("8 regions available", 5_000)
        assertTrue(shows("Choose server") && shows("EN"))
        assertFalse(shows("Выберите сервер"))
        assertEquals("en", prefs.getString("My_Lang", null))
    }

    private fun pickLanguageItem(label: String) {
        compose.onNodeWithText(label).performClick()
        // The button and the menu entry share their text, so the entry is told apart by its popup
        // ancestor.
        val item = hasText(label) and hasAnyAncestor(isPopup())
        compose.waitUntil(5_000) { compose.onAllNodes(item).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(item).performClick()
    }

    @Test
    fun adsInitialiseAndBannerSitsInBottomSlot() {
        TestHost.startBackend()
        open()
        val decor = activity.window.decorView
        compose.waitUntil(5_000) { TestHost.pumpServices(); activity.adsInitialized.value && findAdView(decor) != null }
        val logs = { ShadowLog.getLogsForTag("ComposeMainActivity").map { it.msg } }
        // Waits until the banner's load attempt has logged its failure, then checks that
        // initialisation was logged as well.
        compose.waitUntil(5_000) { TestHost.pumpServices(); logs().any { it.startsWith("Ad failed to load: code=3, ") } }
        assertTrue(logs().any { it.startsWith("AdMob initialized: ") })
        val location = IntArray(2).also { findAdView(decor)!!.getLocationInWindow(it) }
        // The banner's top edge must lie in the lowest quarter of the window.
        assertTrue("banner at y=${location[1]} of ${decor.height}", location[1] > decor.height * 3 / 4)
    }

    /**
     * Searches the view tree depth-first and returns the first AdView found, or null.
     */
    private fun findAdView(view: View): AdView? = view as? AdView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findAdView(group.getChildAt(it)) } }

    companion object {
        /**
         * Listed in the order the sheet shows its groups.
         */
        val CONTINENTS = listOf("EUROPE", "CIS", "AMERICAS", "ASIA-PACIFIC", "MIDDLE EAST")
    }
}
