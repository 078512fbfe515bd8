/*
 * Toggles the UI language between two codes. It saves the next code in the Settings preferences,
 * applies it to the activity, then updates the Compose state.
 */
package app.ui.mainscreen

import android.content.Context
import androidx.compose.runtime.MutableState
import net.synoro.socks.ComposeMainActivity

/** The settings menu's action: switches the language between English and Russian. */
class ActionRunner(
    private val k: Int,
    private val activity: ComposeMainActivity,
    private val language: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Only "ru" leads to "en"; any other value, including "en", leads to "ru".
        val next = if (language.value == "ru") "en" else "ru"
        activity.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("My_Lang", next).apply()
        activity.applyLanguage(next)
        // The state is set last, after the preference write and applyLanguage, so recomposition
        // happens with the new language already applied.
        language.value = next
    }
}
