/*
 * Splits a URI into the pieces a VLESS config needs, decoding each query key and value.
 */
package util

import java.net.URI
import java.net.URLDecoder

/** The parts of a URI that VlessConfigParser reads. */
data class ParsedUri(
    val uuid: String?,
    val host: String?,
    val port: Int,
    val query: Map<String, String>,
    val name: String?,
)

object FailureChecker {
    /** Splits an http:// URI; a malformed one throws. The port is -1 when the URI names none. */
    fun parseUri(uri: String): ParsedUri {
        val parsed = URI(uri)
        // Pairs are decoded only after splitting, so an encoded & or = stays inside its value:
        // "a=b%3Dc&x" gives a="b=c" and x="". A repeated key keeps its last value.
        val query = parsed.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val key = it.substringBefore('=')
            decode(key) to decode(it.substringAfter('=', ""))
        }
        return ParsedUri(parsed.userInfo, parsed.host, parsed.port, query, parsed.fragment)
    }

    private fun decode(text: String): String = URLDecoder.decode(text, "UTF-8")
}
