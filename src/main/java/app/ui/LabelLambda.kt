/*
 * Draws one label of the add-server dialog as a Text, with the string chosen by k.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.strings.UiStrings

/** The add-server dialog's labels: 0 name, 1 IP, 2 port, 3 port hint, 4 login, 5 password, 6 title. */
@Composable
fun LabelLambda(strings: UiStrings, k: Int) {
    Text(
        when (k) {
            0 -> strings.serverName
            1 -> strings.ipAddressLabel
            2 -> strings.portLabel
            3 -> strings.portHint
            4 -> strings.loginLabel
            5 -> strings.passwordLabel
            else -> strings.addServer
        },
    )
}
