package net.synoro.shared.data.model

/**
 * Parsed VLESS proxy configuration.
 */
data class VlessConfig(
    val address: String,
    val port: Int,
    val uuid: String,
    val publicKey: String,
    val shortId: String,
    val sni: String,
    val flow: String,
    val security: String,
    val allowInsecure: Boolean,
    val name: String,
) : java.io.Serializable {
    /** Human-readable summary. */
    fun toSummary(): String = "$address:$port [$security] flow=$flow"
}
