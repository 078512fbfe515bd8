package vless

import util.FailureChecker
import net.synoro.shared.data.model.VlessConfig
import net.synoro.shared.data.model.VlessParseException

object VlessConfigParser {

    /**
     * Accepts only the 8-4-4-4-12 hex grouping in either letter case, and is anchored so extra
     * characters fail.
     */
    val uuidPattern = "^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$".toRegex()

    fun parse(uri: String?): VlessConfig {
        if (uri.isNullOrBlank()) {
            throw VlessParseException("VLESS URI is empty")
        }

        val trimmedUri = uri.trim()
        if (!trimmedUri.startsWith("vless://")) {
            throw VlessParseException("Invalid VLESS URI: must start with vless://")
        }

        try {
            // Replace vless:// with http:// for parsing
            val httpUri = trimmedUri.replace("vless://", "http://")
            val parsedUri = FailureChecker.parseUri(httpUri)

            val uuid = parsedUri.uuid?.trim() ?: throw VlessParseException("Missing UUID in VLESS URI")
            if (!uuidPattern.matches(uuid)) {
                throw VlessParseException("Invalid UUID format: $uuid")
            }

            val host = parsedUri.host?.trim() ?: throw VlessParseException("Missing server address in VLESS URI")
            // Any port outside 1..65535, such as 0 or 70000, falls back to 443.
            val port = if (parsedUri.port in 1..65535) parsedUri.port else 443

            val query = parsedUri.query
            // A missing security parameter means tls, and lowercasing lets "REALITY" pass the
            // check below.
            val security = query["security"]?.trim()?.lowercase() ?: "tls"
            
            if (security !in listOf("tls", "reality", "none")) {
                 throw VlessParseException("Unsupported security type: $security")
            }

            val sni = query["sni"]?.trim()?.takeIf { it.isNotEmpty() } ?: host
            val flow = query["flow"]?.trim() ?: ""
            val publicKey = query["pbk"]?.trim() ?: ""
            val shortId = query["sid"]?.trim() ?: ""
            
            if (security == "reality" && publicKey.isEmpty()) {
                throw VlessParseException("REALITY security requires publicKey (pbk)")
            }

            val allowInsecureStr = query["allowInsecure"] ?: ""
            // Only exactly "1" or "true" enable it, so "TRUE" or "yes" leave it false.
            val allowInsecure = allowInsecureStr == "1" || allowInsecureStr == "true"

            val label = parsedUri.name?.trim()?.takeIf { it.isNotEmpty() } ?: "$host:$port"

            return VlessConfig(
                host,
                port,
                uuid,
                publicKey,
                shortId,
                sni,
                flow,
                security,
                allowInsecure,
                label
            )

        } catch (e: VlessParseException) {
            // Rethrown unchanged so its specific message is not wrapped by the generic handler
            // below.
            throw e
        } catch (e: Exception) {
            // Any other exception, including one from parseUri, becomes a VlessParseException that
            // carries the original message.
            throw VlessParseException("Failed to parse VLESS URI: ${e.message}")
        }
    }

    /**
     * Unlike parse, it reports every problem at once, and an empty list means the config passed
     * all checks.
     */
    fun validate(config: VlessConfig): ArrayList<String> {
        val errors = ArrayList<String>()

        if (config.address.isEmpty()) {
            errors.add("Server address is missing")
        }
        if (config.port !in 1..65535) {
            errors.add("Port is invalid: ${config.port}")
        }
        if (config.uuid.isEmpty()) {
            errors.add("UUID is missing")
        } else if (!uuidPattern.matches(config.uuid)) {
            errors.add("UUID format is invalid")
        }
        if (config.security.isEmpty()) {
            errors.add("Security type is missing")
        }
        // Applies the same REALITY public key rule as parse, for configs that did not come through
        // parse.
        if (config.security == "reality" && config.publicKey.isEmpty()) {
            errors.add("REALITY public key is missing")
        }
        if (config.sni.isEmpty()) {
            errors.add("SNI (server name) is missing")
        }

        return errors
    }
}
