/*
 * Chooses and draws one text label from the UiStrings for a fixed case number, or a centred
 * empty-state message for case 4. The Compose path calls the one-argument invoke. Java-style
 * callers instead use the three-argument Function3 form, which wraps that same call in a
 * composable lambda and runs it with the composer and change flags they supply.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.strings.UiStrings
import app.ui.theme.AppColors

class ButtonLabelContent(
    val strategy: UiStrings,
    val caseId: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    // Case 4 is used as list item content, every other case as button content
    @Composable
    operator fun invoke(scope: Any) {
        // Ids map as 0 to deploy, 1 and 3 to cancel, 2 to done and 5 to deleteConfirm. Any other
        // id, such as 6 or -1, falls to retry in labelLarge style.
        when (caseId) {
            4 -> Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                Text(
                    text = strategy.noCustomServers,
                    style = MaterialTheme.typography.bodyMedium.copy(color = AppColors.mutedText)
                )
            }
            0 -> Text(strategy.deploy, color = AppColors.primaryText)
            1, 3 -> Text(strategy.cancel, color = AppColors.secondaryText)
            5 -> Text(strategy.deleteConfirm, color = AppColors.errorText)
            2 -> Text(strategy.done, color = AppColors.primaryText)
            else -> Text(
                text = strategy.retry,
                style = MaterialTheme.typography.labelLarge.copy(color = AppColors.primaryText)
            )
        }
    }

    /**
     * The (scope, composer, changed) form that Java callers hand to rememberComposableLambda as a
     * TextButton's content: runs the label with that composer.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // scope must be non-null here, or the !! throws before anything is drawn.
        val content: @Composable () -> Unit = { invoke(scope!!) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
        return Unit
    }
}
