/*
 * Renders the add-server dialog's body as a function object that takes a Composer. Depending on
 * the flags it shows a success summary, a deploy progress view, an error card above the form, or
 * the form alone. The field values and change callbacks pass straight through to DeployForm, so
 * the caller owns the text state and this body only displays it. The success branch delegates to
 * ServerSummaryContent, which is invoked the same way this class is: by calling the object with a
 * composer and flags.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.ui.strings.UiStrings
import app.ui.theme.AppColors

import net.synoro.shared.data.model.DeployState

/**
 * This is the add-server dialog body. The flags are tested in the order isSuccess, isDeploying,
 * isError, and the first true one wins. Each flag must agree with deployState's subtype, because
 * its branch casts deployState and throws on a mismatch or on null.
 */
class AddServerDialogBody(
    val isSuccess: Boolean,
    val deployState: DeployState?,
    val isDeploying: Boolean,
    val isError: Boolean,
    val name: String,
    val onNameChange: (String) -> Unit,
    val host: String,
    val onHostChange: (String) -> Unit,
    val port: String,
    val onPortChange: (String) -> Unit,
    val username: String,
    val onUsernameChange: (String) -> Unit,
    val password: String,
    val onPasswordChange: (String) -> Unit,
    val form: UiStrings,
) : Function2<Composer, Int, Unit> {

    /**
     * Each call builds the content as a composable lambda and runs it against the given composer.
     * All inputs are vals, so showing a different state or new field text takes a new instance
     * built from the caller's current state.
     */
    override operator fun invoke(composer: Composer, changed: Int) {
        // Composable content, run with the caller's composer and change flags.
        val content: @Composable () -> Unit = {
            Column(
                modifier = Modifier.Companion.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Companion.Start,
            ) {
                // Order matters here: if isSuccess and isError were both true, only the success
                // summary would show.
                when {
                    isSuccess -> {
                        // This requires deployState to be DeployState.Success. Any other value,
                        // including null, throws ClassCastException.
                        val server = (deployState as DeployState.Success).server
                        // The card's background is the success colour at 10% opacity, and the
                        // title inside is drawn in the full colour, so the title stands out
                        // against the tint.
                        Surface(
                            modifier = Modifier.Companion.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            color = AppColors.success.copy(alpha = 0.1f),
                        ) {
                            // The summary is invoked directly with the current composer and 0 as
                            // its change flags.
                            ServerSummaryContent(form, server, 0).invoke(currentComposer, 0)
                        }
                    }

                    // While a deploy runs, no form is shown, so the fields cannot be edited until
                    // the flags change.
                    isDeploying -> {
                        Column(
                            modifier = Modifier.Companion.fillMaxWidth().padding(vertical = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(16.dp),
                            horizontalAlignment = Alignment.Companion.CenterHorizontally,
                        ) {
                            // The indicator gets no progress value, so it spins indefinitely.
                            // Actual progress appears only in the message text below it.
                            CircularProgressIndicator(
                                color = AppColors.primary,
                                strokeWidth = 3.dp,
                            )
                            // This requires DeployState.Deploying. Its message is the live
                            // progress text shown above the fixed wait hint.
                            val progressMessage = (deployState as DeployState.Deploying).message
                            Text(
                                text = progressMessage,
                                style = MaterialTheme.typography.bodyMedium.copy(color = AppColors.onSurface),
                            )
                            // form.deployWait is fixed text from UiStrings, so it stays the same
                            // while the message above it changes.
                            Text(
                                text = form.deployWait,
                                style = MaterialTheme.typography.bodySmall.copy(color = AppColors.onSurfaceVariant),
                            )
                        }
                    }

                    // After a failure the error card is shown above the same form, so the fields
                    // stay filled in and editable.
                    isError -> {
                        // The card uses the same 10% tint as the success card, in the error
                        // colour.
                        Surface(
                            modifier = Modifier.Companion.fillMaxWidth(),
                            shape = RoundedCornerShape(12.dp),
                            color = AppColors.error.copy(alpha = 0.1f),
                        ) {
                            Column(
                                modifier = Modifier.Companion.padding(16.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                horizontalAlignment = Alignment.Companion.Start,
                            ) {
                                // The failure title is bold in the full error colour, above the
                                // server's message.
                                Text(
                                    text = form.deployFailed,
                                    style = MaterialTheme.typography.titleMedium.copy(
                                        color = AppColors.error,
                                        fontWeight = FontWeight.Bold,
                                    ),
                                )
                                // This requires DeployState.Error, or the cast throws.
                                val errorMessage = (deployState as DeployState.Error).message
                                // maxLines = 5 keeps a long error message from pushing the form
                                // far down the dialog.
                                Text(
                                    text = errorMessage,
                                    maxLines = 5,
                                    style = MaterialTheme.typography.bodySmall.copy(color = AppColors.onSurface),
                                )
                            }
                        }
                        // These are the same arguments as in the default branch, so the form looks
                        // and behaves the same with or without the error card.
                        DeployForm(
                            name,
                            onNameChange,
                            host,
                            onHostChange,
                            port,
                            onPortChange,
                            username,
                            onUsernameChange,
                            password,
                            onPasswordChange,
                            form,
                        )
                    }
                    else -> {
                        // With no flag set, including when deployState is null, only the form is
                        // shown. This branch reads no deployState, so it works with any state.
                        DeployForm(
                            name,
                            onNameChange,
                            host,
                            onHostChange,
                            port,
                            onPortChange,
                            username,
                            onUsernameChange,
                            password,
                            onPasswordChange,
                            form,
                        )
                    }
                }
            }
        }
        // The content is run with the caller's composer and change flags instead of being called
        // as a plain function.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Any?).invoke(composer, changed)
    }
}
