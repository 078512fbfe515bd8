/*
 * Names the failures the app can report; a value's position, not only its name, decides which
 * message the user sees.
 */
package net.synoro.shared.data.model

/**
 * ConnectionStatus picks each error's message by ordinal, so the order here is part of the
 * contract: 2 and 4 read as a server error, 3 and 5 as no servers, 7 to 9 as unknown.
 */
enum class ErrorType {
    NETWORK,
    SESSION_EXPIRED,
    SERVER_ERROR,
    NO_REGIONS,
    INVALID_CONFIG,
    EMPTY_CONFIG,
    SERVER_NOT_FOUND,
    VPN_PERMISSION_DENIED,
    VPN_START_FAILED,
    UNKNOWN,
}
