package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.strings.UiStrings
import app.ui.theme.AppColors
import net.synoro.shared.data.model.DeployState

/**
 * Stateless dialog: every field value comes from the caller and each edit is only reported through
 * its callback, so the caller must store the new text and pass it back on recomposition or the
 * fields will not change. The values and callbacks are handed on to the body and confirm-button
 * content.
 */
@Composable
fun AddServerDialog(
    deployState:     DeployState,
    serverName:      String,
    onServerNameChange: (String) -> Unit,
    ipAddress:       String,
    onIpAddressChange: (String) -> Unit,
    login:           String,
    onLoginChange:   (String) -> Unit,
    password:        String,
    onPasswordChange: (String) -> Unit,
    portText:        String,
    onPortChange:    (String) -> Unit,
    onDeploy:        (ipAddress: String, login: String, password: String, serverName: String, port: Int?) -> Unit,
    onDismiss:       () -> Unit,
    onReset:         () -> Unit,
    onClearForm:     () -> Unit,
    strings:         UiStrings,
) {
    // The three flags are derived from the runtime type of deployState; when it is none of these
    // three types, all three are false.
    val isDeploying = deployState is DeployState.Deploying
    val isSuccess   = deployState is DeployState.Success
    val isError     = deployState is DeployState.Error

    // Title, body, confirm button and dismiss button all read the same flags, so a change of
    // deployState recomposes the whole dialog with the Surface container, Accent title,
    // TextPrimary body text and 20dp rounded corners.
    AlertDialog(
        // The dialog cannot be dismissed while a deployment is running
        onDismissRequest = { if (isDeploying.not())
            onDismiss()
                           },
        title            = { LabelLambda(strings, 6) },
        text             = {
            AddServerDialogBody(isSuccess, deployState, isDeploying, isError, serverName, onServerNameChange, ipAddress, onIpAddressChange, login, onLoginChange, password, onPasswordChange, portText, onPortChange, strings).invoke(currentComposer, 0)
        },
        confirmButton    = {
            AddServerDialogContent(isSuccess, onClearForm, onReset, onDismiss, isDeploying, portText, onDeploy, ipAddress, login, password, serverName, strings).invoke(currentComposer, 0)
        },
        dismissButton    = { DialogButtonOrValues(0, onDismiss, isDeploying, strings).invoke(currentComposer, 0) },
        containerColor    = AppColors.Surface,
        titleContentColor = AppColors.Accent,
        textContentColor  = AppColors.TextPrimary,
        shape             = RoundedCornerShape(20.dp),
    )
}

/**
 * Renders the five deployment inputs in fixed order (name, address, port, login, password), each
 * full width and single line, with labels from strings at indices 0 to 5 and the shared outline
 * colors.
 */
@Composable
internal fun DeployForm(
    serverName:         String,
    onServerNameChange: (String) -> Unit,
    ipAddress:          String,
    onIpAddressChange:  (String) -> Unit,
    login:              String,
    onLoginChange:      (String) -> Unit,
    password:           String,
    onPasswordChange:   (String) -> Unit,
    portText:           String,
    onPortChange:       (String) -> Unit,
    strings:            UiStrings,
) {
    // The color set is built during composition because vpnTextFieldColors is itself composable.
    val fieldColors = vpnTextFieldColors()

    OutlinedTextField(
        value         = serverName,
        onValueChange = onServerNameChange,
        label         = { LabelLambda(strings, 0) },
        placeholder   = { Text("My VPS") },
        modifier      = Modifier.fillMaxWidth(),
        singleLine    = true,
        colors        = fieldColors,
    )
    // The Decimal keyboard offers digits and a separator suited to dotted addresses, but the text
    // is not filtered, so whatever is typed or pasted reaches onIpAddressChange unchanged.
    OutlinedTextField(
        value         = ipAddress,
        onValueChange = onIpAddressChange,
        label         = { LabelLambda(strings, 1) },
        modifier      = Modifier.fillMaxWidth(),
        singleLine    = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
        placeholder   = { Text("203.0.113.10") },
        colors        = vpnTextFieldColors(),
    )
    // KeyboardType.Number only requests a numeric keypad; pasted or hardware input can still hold
    // other characters, so the filter strips them, turning "8a443" into "8443" and anything
    // without digits into an empty string. No range check is made here and leading zeros are kept.
    OutlinedTextField(
        value         = portText,
        // Only digits are forwarded for the port
        onValueChange = { value -> onPortChange(value.filter { it.isDigit() }) },
        label         = { LabelLambda(strings, 2) },
        modifier      = Modifier.fillMaxWidth(),
        singleLine    = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        placeholder   = { Text("443") },
        supportingText = { LabelLambda(strings, 3) },
        colors        = vpnTextFieldColors(),
    )
    OutlinedTextField(
        value         = login,
        onValueChange = onLoginChange,
        label         = { LabelLambda(strings, 4) },
        modifier      = Modifier.fillMaxWidth(),
        singleLine    = true,
        colors        = vpnTextFieldColors(),
    )
    // PasswordVisualTransformation masks only what is drawn; onPasswordChange still receives the
    // plain typed text.
    OutlinedTextField(
        value               = password,
        onValueChange       = onPasswordChange,
        label               = { LabelLambda(strings, 5) },
        modifier            = Modifier.fillMaxWidth(),
        singleLine          = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions     = KeyboardOptions(keyboardType = KeyboardType.Password),
        colors              = vpnTextFieldColors(),
    )
}

/**
 * Shared outline color set: Accent marks the focused cursor, border and label, placeholders use
 * TextHint whether focused or not, and every color not named here keeps the
 * OutlinedTextFieldDefaults value.
 */
@Composable
fun vpnTextFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor          = AppColors.TextPrimary,
    unfocusedTextColor        = AppColors.TextPrimary,
    cursorColor               = AppColors.Accent,
    focusedBorderColor        = AppColors.Accent,
    unfocusedBorderColor      = AppColors.Border,
    focusedLabelColor         = AppColors.Accent,
    unfocusedLabelColor       = AppColors.TextSecondary,
    focusedPlaceholderColor   = AppColors.TextHint,
    unfocusedPlaceholderColor = AppColors.TextHint,
)
