/*
 * Builds a two-argument function object whose work depends on kind. Kind 0 shows a deploy-failure
 * card from a UiStrings holder (first) and a DeployState.Error (second), running it with the
 * composer and change flags given as p1 and p2. Any other kind stores p2 into the array held in
 * first, at the slot named by the counter held in second. Each branch casts its inputs, so the
 * values passed for a kind must have the matching types or a ClassCastException is thrown.
 */
package app.ui


import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ui.strings.UiStrings
import app.ui.theme.AppColors

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref


import net.synoro.shared.data.model.DeployState

class AddServerDialogLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Both branches return Unit, so callers get no useful value from invoke.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            // Composable content, run with the caller's composer (p1) and change flags (p2).
            val content: @Composable () -> Unit = {
                Column(
                    modifier = Modifier.Companion.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Companion.Start,
                ) {
                    // The title uses the error colour and bold weight, so the failure heading
                    // stands out from the detail text below it.
                    Text(
                        text = (first as UiStrings).deployFailed,
                        style = MaterialTheme.typography.titleMedium.copy(
                            color = AppColors.error,
                            fontWeight = FontWeight.Bold,
                        ),
                    )
                    // This cast throws if second holds any state other than DeployState.Error.
                    val errorMessage = (second as DeployState.Error).message
                    // maxLines = 5 cuts long error messages short so the card keeps a bounded
                    // height.
                    Text(
                        text = errorMessage,
                        maxLines = 5,
                        style = MaterialTheme.typography.bodySmall.copy(color = AppColors.onSurface),
                    )
                }
            }
            // The lambda is run as a (Composer, Int) function, so p1 must be a Composer and p2 an
            // Int.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Any?).invoke(p1 as Composer, p2 as Int)
            Unit
        }
        else -> {
            // Stores each context element in the next free array slot.
            val index = (second as Ref.IntRef).element++
            @Suppress("UNCHECKED_CAST")
            (first as Array<CoroutineContext?>)[index] = p2 as CoroutineContext.Element
            // Because the counter is read and then increased, a counter at 2 fills slot 2 and
            // leaves 3 for the next call; an index at or past the array size throws.
            Unit
        }
    }
}
