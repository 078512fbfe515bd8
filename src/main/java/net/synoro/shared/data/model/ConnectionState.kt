/*
 * Models each stage of a connection as one sealed set of states, so a when over ConnectionState
 * can cover every case without an else branch; most stages carry the region, address or server
 * name they concern.
 */
package net.synoro.shared.data.model

sealed class ConnectionState {
    data object Disconnected : ConnectionState()
    data object Registering : ConnectionState()
    data object LoadingRegions : ConnectionState()
    data class RegionsLoaded(val regions: List<Region>) : ConnectionState()
    data class FetchingConfig(val regionName: String) : ConnectionState()
    data class ValidatingConfig(val address: String) : ConnectionState()
    data class CheckingServer(val address: String) : ConnectionState()
    data class Connecting(val serverName: String) : ConnectionState()
    /**
     * relayHost defaults to null, so a connection without a relay needs no third argument.
     */
    data class Connected(
        val serverName: String,
        val config: VlessConfig,
        val relayHost: String? = null
    ) : ConnectionState()
    /**
     * retryable defaults to true, so errors that must not offer a retry need false passed
     * explicitly.
     */
    data class Error(
        val type: ErrorType,
        val message: String = "",
        val retryable: Boolean = true
    ) : ConnectionState()
}
