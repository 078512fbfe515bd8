/*
 * Turns configs into a running proxy core. onStartCommand hands them to startCore, which replaces
 * any running core, opens a tun interface when it can, writes the JSON from coreConfig to a file
 * and launches the core with that file. A watcher thread stops the whole service when the current
 * core exits. stopCore is the one place that releases the process and the tun, so stopVpn, a new
 * start and onDestroy all go through it.
 */
package net.synoro.socks

import android.content.Intent
import android.net.VpnService
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Log
import java.io.File
import java.io.InputStream
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import net.synoro.shared.data.model.VlessConfig

/**
 * Runs the proxy core (libxray.so) for the config startVpn hands over; with a relay, the relay
 * config comes first and the server config second, and the core reaches the server through the
 * relay. The core program is looked up in the app's native library folder, or in the folder the
 * system property "synoro.core.dir" names.
 */
class SocksVpnService : VpnService() {
    private var core: Process? = null
    private var tun: ParcelFileDescriptor? = null
    private val binder = IVpnServiceStub(this)

    /**
     * Binding with the system's VPN action goes to VpnService; any other intent, such as the empty
     * Intent in ConnectTest, gets the IVpnServiceStub binder.
     */
    override fun onBind(intent: Intent?): IBinder? =
        if (intent?.action == SERVICE_INTERFACE) super.onBind(intent) else binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_STOP) {
            stopVpn(this)
            return START_NOT_STICKY
        }
        // A missing or foreign extra, or the null intent a sticky restart delivers, starts nothing
        // and asks not to be restarted.
        @Suppress("DEPRECATION")
        val primary = intent?.getSerializableExtra(EXTRA_PRIMARY) as? VlessConfig ?: return START_NOT_STICKY
        @Suppress("DEPRECATION")
        startCore(primary, intent.getSerializableExtra(EXTRA_SECONDARY) as? VlessConfig)
        // Sticky, so the system may recreate the service after killing it.
        return START_STICKY
    }

    override fun onDestroy() {
        stopCore()
        super.onDestroy()
    }

    private fun startCore(primary: VlessConfig, secondary: VlessConfig?) {
        // Releases any earlier core and tun first, so a second start replaces the first instead of
        // running two cores.
        stopCore()
        // The tun interface belongs to the device; where the host cannot make one (a host without
        // the platform's networking fails even to link it), the core still runs with its local
        // SOCKS inbound.
        tun = try {
            Builder().addAddress("10.10.0.2", 32).addRoute("0.0.0.0", 0).setSession(primary.name).establish()
        } catch (e: Throwable) {
            Log.w(TAG, "No tun interface: ${e.message}")
            null
        }
        val config = File(filesDir, "core-config.json")
        // Rewritten on each start, so the file always matches the core that is launched next.
        config.writeText(coreConfig(primary, secondary).toString())
        val dir = System.getProperty("synoro.core.dir") ?: applicationInfo.nativeLibraryDir
        val process = ProcessBuilder(File(dir, "libxray.so").path, "run", "-c", config.path).start()
        core = process
        Log.i(TAG, "Core started for ${primary.name}")
        Thread(StreamDrainRunnable(process.inputStream, 0)).start()
        Thread(StreamDrainRunnable(process.errorStream, 1)).start()
        Thread {
            process.waitFor()
            // The identity check ignores the exit of a process that stopCore already cleared or a
            // later start replaced. Only the live core's exit stops the service, and it does so on
            // the main thread like the other calls.
            Handler(Looper.getMainLooper()).post { if (core === process) stopVpn(this) }
        }.start()
    }

    private fun stopCore() {
        // Null fields make repeat calls do nothing, so the onDestroy that follows stopVpn releases
        // nothing twice.
        core?.destroy()
        core = null
        tun?.close()
        tun = null
    }

    companion object {
        const val ACTION_STOP = "net.synoro.socks.STOP_VPN"
        const val EXTRA_PRIMARY = "primary_config"
        const val EXTRA_SECONDARY = "secondary_config"
        private const val TAG = "SocksVpnService"

        /**
         * False before any start, and after the core has exited or been stopped.
         */
        @JvmStatic
        fun isVpnRunning(service: SocksVpnService): Boolean = service.core?.isAlive == true

        @JvmStatic
        fun stopVpn(service: SocksVpnService) {
            service.stopCore()
            service.stopSelf()
        }

        @JvmStatic
        fun readProcessOutput(stream: InputStream) = stream.bufferedReader().forEachLine { Log.i(TAG, it) }

        @JvmStatic
        fun readProcessErrors(stream: InputStream) = stream.bufferedReader().forEachLine { Log.e(TAG, it) }

        /** The core's config: a local SOCKS inbound and the VLESS outbound, chained through the relay if given. */
        fun coreConfig(primary: VlessConfig, secondary: VlessConfig?): JsonObject = buildJsonObject {
            putJsonArray("inbounds") {
                add(buildJsonObject {
                    put("protocol", "socks")
                    put("listen", "127.0.0.1")
                    // The core accepts SOCKS clients only on the loopback address, port 10808.
                    put("port", 10808)
                })
            }
            putJsonArray("outbounds") {
                // With a relay, "proxy" targets the secondary server and dials through the "relay"
                // outbound, which targets the primary. Without one, "proxy" targets the primary
                // directly; either way the proxy outbound comes first.
                if (secondary == null) {
                    add(outbound("proxy", primary, null))
                } else {
                    add(outbound("proxy", secondary, "relay"))
                    add(outbound("relay", primary, null))
                }
            }
        }

        private fun outbound(tag: String, config: VlessConfig, via: String?) = buildJsonObject {
            put("tag", tag)
            put("protocol", "vless")
            putJsonObject("settings") {
                put("vnext", buildJsonArray {
                    add(buildJsonObject {
                        put("address", config.address)
                        put("port", config.port)
                        put("users", buildJsonArray {
                            add(buildJsonObject {
                                put("id", config.uuid)
                                put("encryption", "none")
                                // Encryption is fixed to "none", as VLESS requires; flow is copied
                                // as the config gives it.
                                put("flow", config.flow)
                            })
                        })
                    })
                })
            }
            putJsonObject("streamSettings") {
                put("network", "tcp")
                put("security", config.security)
                // A security value other than "tls" or "reality" adds no settings block.
                when (config.security) {
                    "tls" -> putJsonObject("tlsSettings") {
                        put("serverName", config.sni)
                        put("allowInsecure", config.allowInsecure)
                    }
                    "reality" -> putJsonObject("realitySettings") {
                        put("serverName", config.sni)
                        put("publicKey", config.publicKey)
                        put("shortId", config.shortId)
                    }
                }
                // dialerProxy makes this outbound open its connections through the outbound tagged
                // via.
                if (via != null) putJsonObject("sockopt") { put("dialerProxy", via) }
            }
        }
    }
}
