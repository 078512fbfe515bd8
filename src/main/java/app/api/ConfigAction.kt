/*
 * Holds small callbacks for JSON, HTTP timeouts, Compose animation and layout, and list items.
 * Each branch casts p1 to the type it expects, so an argument of another type throws
 * ClassCastException.
 */
package app.api

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import android.content.Context
import io.ktor.client.plugins.HttpTimeoutConfig
import kotlinx.serialization.json.JsonBuilder
import net.synoro.shared.data.model.CustomServer
import net.synoro.shared.data.model.Region

// Several small callbacks in one class; idx selects which one runs.
class ConfigAction(
    private val idx: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (idx) {
            0 -> {
                val bld = p1 as JsonBuilder
                bld.run {
                    // Unknown fields in responses are skipped and loosely formatted JSON is
                    // accepted, so decoding does not fail on either.
                    ignoreUnknownKeys = true
                    isLenient = true
                }
            }

            1 -> {
                val htp = p1 as HttpTimeoutConfig
                htp.run {
                    // Client-wide defaults installed by ClientConfigurer; a call that takes more
                    // than 15 s in total is cut off.
                    requestTimeoutMillis = 15_000
                    connectTimeoutMillis = 10_000
                    socketTimeoutMillis = 15_000
                }
            }

            // Per-request override used by deployServerRequest: the connect limit triples to 30 s,
            // and the request and socket limits rise to 600 s.
            2 -> {
                val htp = p1 as HttpTimeoutConfig
                htp.run {
                    requestTimeoutMillis = 600_000 // 10 minutes for deploy
                    connectTimeoutMillis = 30_000
                    socketTimeoutMillis = 600_000
                }
            }

            3 -> {
                val acs = p1 as AnimatedContentTransitionScope<*>
                acs.run {
                    // New content fades in over 300 ms while the old content fades out over 200
                    // ms.
                    fadeIn(animationSpec = tween(300)) togetherWith fadeOut(animationSpec = tween(200))
                }
            }

            4 -> {
                val g = p1 as GraphicsLayerScope
                g.run { }
            }

            5 -> {
                val p = p1 as GraphicsLayerScope
                p.run { }
            }

            6 -> {
                // Cases 6 and 7 map a Region or a CustomServer to its id.
                val r = p1 as Region; r.id
            }

            7 -> {
                val s = p1 as CustomServer; s.id
            }

            27 -> p1

            28 -> {
                val p = p1 as Placeable.PlacementScope
                p.run { }
            }

            else -> {
                // Every other idx needs a Context and yields 1.0f.
                p1 as Context
                1.0f
            }
        }
    }
}
