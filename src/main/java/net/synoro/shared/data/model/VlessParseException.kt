/*
 * Exception that carries only a message, named for VLESS parsing failures.
 */
package net.synoro.shared.data.model

class VlessParseException(message: String) : Exception(message)
