/*
 * Robolectric UI test of app start-up against the backend that TestHost starts. It freezes the
 * Compose clock to check the first frame, then lets time run until the main screen lists the
 * regions. It checks a few fixed texts, prints every text in the semantics tree and saves a PNG of
 * the screen.
 */
package net.synoro.socks

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * The app's start: the intro, then the main screen with the regions the backend stand-in serves.
 * It prints the texts on the screen and writes target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartAppTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun introThenMainScreen() {
        // Sends Robolectric's log output to standard output, so the app's logs show up in the test
        // output.
        ShadowLog.stream = System.out
        TestHost.startBackend()
        Robolectric.buildActivity(ComposeMainActivity::class.java).setup()
        // With auto-advance off, exactly one frame passes before the check, so the first frame is
        // seen before any timed change.
        compose.mainClock.autoAdvance = false
        compose.mainClock.advanceTimeByFrame()
        assertTrue("intro shows", shows("EXAMPLE"))
        // Turned back on so waitUntil can let time pass.
        compose.mainClock.autoAdvance = true
        // An exact match, with no substring, so the backend must serve exactly eight regions.
        compose.waitUntil(20_000) { shows("8 regions available") }
        for (text in listOf("HONEY", "ON", "Choose server", "READY", "EN")) {
            // Each text must match exactly one node: onNodeWithText fails on none and on several.
            compose.onNodeWithText(text).assertExists()
        }
        // Walks the unmerged tree level by level, so each text node is listed on its own. The
        // sequence ends when a level has no children, because ifEmpty turns the empty list into
        // null. A node holding several texts gives them joined by spaces.
        val texts = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
            generateSequence(listOf(root)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }
                .flatten()
                .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
                .toList()
        }
        println("Screen texts: $texts")
        // The screenshotDir system property overrides the folder; the default is relative to the
        // working directory.
        val shot = File(System.getProperty("screenshotDir", "target/screenshots"), "main.png")
        shot.parentFile.mkdirs()
        // Capturing real pixels needs the NATIVE graphics mode set on the class. PNG is lossless,
        // so Bitmap.compress ignores the quality of 100.
        shot.outputStream().use { compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${shot.absolutePath}")
    }
}
