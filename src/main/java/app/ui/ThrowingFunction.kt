package app.ui

import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.layout.LayoutCoordinates

import io.ktor.client.plugins.api.MonitoringEvent
import io.ktor.client.plugins.sse.BuildersKt
import io.ktor.client.plugins.sse.SSEConfig
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.CodecsKt

/**
 * kind picks the behaviour. Every branch except 1 dereferences delegate with !!, so a null
 * delegate throws there. In branch 1 a null delegate just skips the log.
 */
class ThrowingFunction(
    val delegate: ((Any?) -> Any?)?,
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? = when (kind) {
        0 -> {
            // Only digit characters are kept, so "80a81" becomes "8081". Input with no digits
            // yields an empty string, which is still passed on.
            val digits = (p as String).filter { it.isDigit() }
            delegate!!.invoke(digits)
            Unit
        }
        1 -> {
            val coords = p as LayoutCoordinates
            val heightPx = coords.size.height
            val widthPx = coords.size.width
            // Width comes before height, as in "size=1080x168 px".
            delegate?.invoke("Settings bar layout: size=${widthPx}x$heightPx px")
            Unit
        }
        2 -> SnapshotKt.b(delegate!!, p as SnapshotIdSet)
        3 -> MonitoringEvent.a(delegate!!, p)
        4 -> BuildersKt.j(delegate!!, p as SSEConfig)
        5 -> io.ktor.client.plugins.websocket.BuildersKt.k(delegate!!, p as WebSockets.Config)
        6 -> io.ktor.client.plugins.websocket.BuildersKt.q(delegate!!, p as HttpRequestBuilder)
        else -> CodecsKt.a(delegate!!, p as A2.a_2)
    }
}
