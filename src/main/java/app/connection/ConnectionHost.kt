/*
 * Records the active config, region or custom server in a private preferences file, and holds the
 * activity reference that callers set and clear from outside. Each setter and each clear writes
 * one key with apply(). The writes are asynchronous and the three keys are independent, so
 * clearing one leaves the other two.
 */
package app.connection

import android.content.Context
import net.synoro.shared.data.model.CustomServer
import net.synoro.shared.data.model.Region
import net.synoro.shared.data.model.VlessConfig
import net.synoro.socks.ComposeMainActivity

/**
 * Keeps the active connection in "vpn_state", the file StopVpnCoroutine clears, and holds the
 * activity that starts and stops the VPN while it is shown.
 */
class ConnectionHost(context: Context) {
    /**
     * This is null while no activity is attached, so users such as connectWithRelays reach it
     * through a safe call.
     */
    var activity: ComposeMainActivity? = null
    private val state = context.getSharedPreferences("vpn_state", Context.MODE_PRIVATE)

    /**
     * The config is stored as its toSummary() string, not the full object.
     */
    fun setActiveConfig(config: VlessConfig) = state.edit().putString("active_config", config.toSummary()).apply()
    fun setActiveRegion(region: Region) = state.edit().putString("active_region", region.id).apply()
    fun setActiveCustomServer(server: CustomServer) = state.edit().putInt("active_custom_server", server.id).apply()
    fun clearActiveConfig() = state.edit().remove("active_config").apply()
    fun clearActiveRegion() = state.edit().remove("active_region").apply()
    fun clearActiveCustomServer() = state.edit().remove("active_custom_server").apply()
}
