package net.synoro.shared.data.model

/**
 * Exception type for API communication errors.
 *
 * Carries the HTTP status code of the failed response, or -1 if none.
 */
class ApiException(
    message: String,
    val httpCode: Int = -1,
    cause: Throwable? = null
) : Exception(message, cause)
