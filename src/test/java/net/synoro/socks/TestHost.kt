package net.synoro.socks

import android.os.Looper
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.Shadows.shadowOf

/**
 * Test host: runs the backend stand-in (stubs/backend) on a free port and points the app at it,
 * and points the VPN service at the core stand-in (stubs/core).
 */
object TestHost {
    private var backend: Process? = null

    fun startBackend() {
        if (backend?.isAlive == true) return
        val process = ProcessBuilder("python3", "stubs/backend/backend.py")
            .redirectError(File("target/backend.log"))
            .start()
        val line = process.inputStream.bufferedReader().readLine() ?: error("backend stand-in did not start")
        backend = process
        System.setProperty("synoro.api.base", "http://127.0.0.1:${line.removePrefix("LISTENING ").trim()}")
        System.setProperty("synoro.core.dir", File("stubs/core").absolutePath)
    }

    fun stopBackend() {
        backend?.destroy()
        backend?.waitFor(5, TimeUnit.SECONDS)
        backend = null
    }

    /** Runs the main looper until the condition holds, letting background work finish. */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }
}
