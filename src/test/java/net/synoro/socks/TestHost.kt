/*
 * Test host that starts the Python backend as a separate process and points the app at it through
 * system properties: API base URL and core folder. It also plays the system's part for
 * SocksVpnService. The process ID is kept in a system property, so any code in the same JVM finds
 * and reuses the same process. Tests call startBackend before launching the activity and
 * pumpServices while waiting, and clear service afterwards.
 */
package net.synoro.socks

import android.os.Looper
import java.io.File
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Test host: runs the backend stand-in (stubs/backend) on a free port and points the app at it,
 * and points the VPN service at the core stand-in (stubs/core).
 */
object TestHost {
    /** The stand-in's process, kept JVM-wide: test classes in other Robolectric sandboxes share it. */
    private val backend get() = System.getProperty("synoro.test.backend")?.let { ProcessHandle.of(it.toLong()).orElse(null) }

    /** Starts the stand-in; port 0 picks a free one, another value reuses that port (e.g. after stopBackend). */
    fun startBackend(port: Int = 0) {
        // A running backend is reused, and the port argument is then ignored.
        if (backend?.isAlive == true) return
        // Standard error goes to target/backend.log; standard output is read below for the port.
        val process = ProcessBuilder("python3", "stubs/backend/backend.py", "--port", "$port")
            .redirectError(File("target/backend.log"))
            .start()
        // Blocks until the backend prints its first line. If the process exits first, readLine
        // gives null and start-up fails here.
        val line = process.inputStream.bufferedReader().readLine() ?: error("backend stand-in did not start")
        System.setProperty("synoro.test.backend", process.pid().toString())
        // Kills the process when the JVM exits, since nothing else is sure to stop it.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        System.setProperty("synoro.api.base", "http://127.0.0.1:${line.removePrefix("LISTENING ").trim()}")
        System.setProperty("synoro.core.dir", File("stubs/core").absolutePath)
    }

    /**
     * Waits up to 5 s for the process to exit; get throws if it has not. Clearing the property
     * makes the next startBackend start a new process. synoro.api.base is left unchanged.
     */
    fun stopBackend() {
        backend?.let {
            it.destroy()
            it.onExit().get(5, TimeUnit.SECONDS)
        }
        System.clearProperty("synoro.test.backend")
    }

    /**
     * Kept between pumps, so later start intents reach the same service instance.
     */
    var service: ServiceController<SocksVpnService>? = null

    /** Plays the system's part: delivers the service intents the app sent, as a device would. */
    fun pumpServices() {
        // Idles the main looper first, so work already posted there can send its intents before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedService ?: break
            // The first intent creates the service; every intent, including the first, is then
            // delivered with flags 0 and start ID 1.
            val controller = service ?: Robolectric.buildService(SocksVpnService::class.java, intent).create()
            service = controller
            controller.withIntent(intent).startCommand(0, 1)
        }
        // Drains every stop record. Any stop destroys the one service, and the next start intent
        // creates a new one.
        while (app.nextStoppedService != null) {
            service?.destroy()
            service = null
        }
    }
}
