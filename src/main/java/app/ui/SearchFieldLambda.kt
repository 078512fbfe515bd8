/*
 * Draws a single-line search row: a magnifier glyph, then a text field that fills the remaining
 * width and shows a hint while it is empty. The field is controlled, so its text always comes from
 * primary, and every edit is handed to third for the caller to store.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.AppColors

internal class SearchFieldLambda(
    private val primary: String,
    private val secondary: String,
    private val third: (String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            Text("🔍", fontSize = 16.sp, modifier = Modifier.padding(end = 10.dp))
            Box(modifier = Modifier.weight(1f)) {
                // The hint is drawn only for an empty string. As the first child of the Box it
                // sits beneath the text field, so the caret appears over it.
                if (primary.isEmpty()) {
                    Text(
                        secondary,
                        style = MaterialTheme.typography.bodyMedium.copy(color = AppColors.textHint)
                    )
                }
                // Typing does not change the shown text by itself. The new value goes to third,
                // and the field updates only when the caller recomposes with that value as
                // primary.
                BasicTextField(
                    value = primary,
                    onValueChange = third,
                    textStyle = TextStyle(
                        color = AppColors.textPrimary,
                        fontSize = (14.sp)
                    ),
                    singleLine = true,
                    cursorBrush = SolidColor(AppColors.accent),
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}
