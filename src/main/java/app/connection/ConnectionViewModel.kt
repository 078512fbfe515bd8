/*
 * Holds the main screen's flows and turns UI events into coroutines on a main-thread supervisor
 * scope, leaving the work to the app.connection extension functions. Connect actions and the
 * initial load go through launchAction, which records them so that retry runs the same action
 * again. Refresh, remove, deploy and disconnect are launched directly and are never recorded.
 * Because the scope uses SupervisorJob, one failing coroutine does not cancel its siblings.
 */
package app.connection

import app.vpn.VpnApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import net.synoro.shared.data.model.ConnectionState
import net.synoro.shared.data.model.CustomServer
import net.synoro.shared.data.model.DeployState
import net.synoro.shared.data.model.ErrorType
import net.synoro.shared.data.model.Region

/**
 * The main screen's state. The app.connection extensions do the work; this class holds their
 * state, starts them in its scope and remembers the last one, so that retry repeats it.
 */
class ConnectionViewModel(val relayApi: VpnApiClient, val host: ConnectionHost) {
    /**
     * The scope runs on the Main dispatcher. Blocking work switches threads itself, as
     * checkReachable does with Dispatchers.IO.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The mutable flows are public so that the extension functions in other files can write them.
     * The UI reads the StateFlow views.
     */
    val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Disconnected)
    val connectionStateFlow: StateFlow<ConnectionState> = connectionState
    val _relayServers = MutableStateFlow<List<Region>>(emptyList())
    val relayServersFlow: StateFlow<List<Region>> = _relayServers
    val _proximityServers = MutableStateFlow<List<CustomServer>>(emptyList())
    val proximityServers get() = _proximityServers
    private val _selectedRegion = MutableStateFlow<Region?>(null)
    val selectedRegion: StateFlow<Region?> = _selectedRegion
    private val _selectedServer = MutableStateFlow<CustomServer?>(null)
    val selectedServer: StateFlow<CustomServer?> = _selectedServer
    val lastError = MutableStateFlow<CustomServer?>(null)
    val lastErrorFlow: StateFlow<CustomServer?> = lastError
    val connectionInfo = MutableStateFlow<String?>(null)
    val deployState = MutableStateFlow<DeployState>(DeployState.Idle)
    val deployStateFlow: StateFlow<DeployState> = deployState
    val _isBusy = MutableStateFlow(false)
    val isBusyFlow: StateFlow<Boolean> = _isBusy

    /**
     * The initial action loads regions and then custom servers in sequence. refreshRegions catches
     * its own exceptions, so loadCustomServers runs even when the region load fails.
     */
    private var lastAction: suspend () -> Unit = {
        refreshRegions()
        loadCustomServers()
    }

    /**
     * The initial load starts as soon as the view model is built. Until a connect is launched,
     * retry repeats this load.
     */
    init {
        launchAction(lastAction)
    }

    /**
     * The action is recorded before it is launched, so retry picks up the newest action even while
     * it is still running. Nothing here stops two runs of the same action from overlapping.
     */
    private fun launchAction(action: suspend () -> Unit) {
        lastAction = action
        scope.launch { action() }
    }

    /** Disconnects when connected; otherwise connects to the chosen custom server or region. */
    fun toggleConnection() {
        // Being connected takes precedence over any selection: a tap only disconnects. The
        // disconnect is not recorded, so a later retry repeats the last connect.
        if (connectionState.value is ConnectionState.Connected) {
            scope.launch { disconnect() }
            return
        }
        val server = selectedServer.value
        val region = selectedRegion.value
        // A custom server wins over a region, although the select methods keep at most one of them
        // non-null. With neither selected, the tap does nothing.
        if (server != null) launchAction { connectCustomServer(server) }
        else if (region != null) launchAction { connectRegion(region) }
    }

    fun retry() = launchAction(lastAction)

    /**
     * Selecting one kind clears the other, so toggleConnection always has a single target.
     */
    fun selectRegion(region: Region) {
        _selectedRegion.value = region
        _selectedServer.value = null
    }

    fun selectCustomServer(server: CustomServer) {
        _selectedServer.value = server
        _selectedRegion.value = null
    }

    fun refresh() = scope.launch { refreshAll() }

    fun removeServer(server: CustomServer) = scope.launch { removeCustomServer(server.id) }

    /** The add-server dialog's deploy, with the values in the order the dialog passes them. */
    fun saveServer(ipAddress: String, login: String, password: String, serverName: String, port: Int?) {
        // The dialog passes port last, but deployServer takes it second. This call does the
        // reordering.
        scope.launch { deployServer(ipAddress, port, login, password, serverName) }
    }

    fun resetDeployState() {
        deployState.value = DeployState.Idle
    }

    /**
     * The error is set directly, without going through toErrorType.
     */
    fun onVpnPermissionDenied() {
        connectionState.value = ConnectionState.Error(ErrorType.VPN_PERMISSION_DENIED)
    }
}
