/*
 * Gives lazy access to the private app_prefs file, so the file is opened on first read, for
 * example by getSessionToken.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences

/** The app's own settings file, which keeps the "session_token". */
class PreferencesProvider(context: Context) {
    val preferences: Lazy<SharedPreferences> = lazy { context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE) }
}
