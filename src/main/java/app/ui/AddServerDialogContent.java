/*
 * Supplies the content of one button slot in the add-server dialog as a composable function of the
 * composer and its changed flags. Three branches are checked in order. When showPrimaryAction is
 * set, a text button runs onCancel, onPrimary and onSecondary. Otherwise, when showSpinner is set,
 * nothing is drawn. Otherwise a submit button runs onPrimary and then hands trimmed texts to
 * onSubmit through SubmitServerAction. Each click callback is remembered and rebuilt only when one
 * of the values it captures changes.
 */
package app.ui;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;
import kotlin.text.StringsKt;

import app.ui.strings.UiStrings;

public final class AddServerDialogContent implements Function2 {
    public final boolean showPrimaryAction;
    public final Function0 onCancel;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final boolean showSpinner;
    public final String nameInput;
    public final Function5 onSubmit;
    public final String hostInput;
    public final String portInput;
    public final String keyInput;
    public final String secretInput;
    public final UiStrings dialogState;

    public AddServerDialogContent(boolean showPrimaryAction, Function0 onCancel, Function0 onPrimary, Function0 onSecondary, boolean showSpinner, String nameInput, Function5 onSubmit, String hostInput, String portInput, String keyInput, String secretInput, UiStrings dialogState) {
        this.showPrimaryAction = showPrimaryAction;
        this.onCancel = onCancel;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.showSpinner = showSpinner;
        this.nameInput = nameInput;
        this.onSubmit = onSubmit;
        this.hostInput = hostInput;
        this.portInput = portInput;
        this.keyInput = keyInput;
        this.secretInput = secretInput;
        this.dialogState = dialogState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Function0 action;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The composer uses the changed bits to decide whether to run the body; when it skips,
        // skipToGroupEnd keeps the previous output of this group.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            // Tracing calls run only while a composition trace is being recorded, and each start
            // is paired with the end call below.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1503473612, intValue, -1, "net.synoro.shared.ui.components.AddServerDialog.<anonymous> (AddServerDialog.kt:192)");
            }
            final UiStrings uiStrings = this.dialogState;
            // showPrimaryAction wins over showSpinner, so with both true only the three-callback
            // button appears.
            if (this.showPrimaryAction) {
                // Each branch opens a replace group with its own key, so switching branches
                // discards the other branch's remembered callback instead of reusing a value of
                // the wrong type.
                composer.startReplaceGroup(2063470748);
                boolean zChanged = composer.changed(this.onCancel) | composer.changed(this.onPrimary);
                Function0 onSecondary = this.onSecondary;
                boolean zChanged2 = zChanged | composer.changed(onSecondary);
                Object objRememberedValue = composer.rememberedValue();
                // The callback is rebuilt when any of the three functions changed, or on first
                // composition when the slot still holds the empty marker; otherwise the same
                // instance is reused, so the button sees a stable lambda.
                if (zChanged2 || objRememberedValue == Composer.Companion.getEmpty()) {
                    // Every argument is typed as Object, so the Object constructor is chosen, and
                    // kind 0 later invokes onCancel, onPrimary and onSecondary in that order.
                    objRememberedValue = new CompoundAction((Object) this.onCancel, (Object) this.onPrimary, (Object) onSecondary, 0);
                    composer.updateRememberedValue(objRememberedValue);
                }
                ButtonKt.TextButton((Function0) objRememberedValue, null, false, null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(2107299127, true, new ButtonLabelContent(uiStrings, 2), composer, 54), composer, 805306368, 510);
                composer.endReplaceGroup();
            } else if (this.showSpinner) {
                composer.startReplaceGroup(2063775602);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2063882552);
                boolean changed = composer.changed(this.onPrimary);
                Function0 function0 = this.onPrimary;
                boolean zChanged3 = changed | composer.changed(this.nameInput);
                String str = this.nameInput;
                boolean zChanged4 = zChanged3 | composer.changed(this.onSubmit);
                Function5 onSubmit = this.onSubmit;
                boolean zChanged5 = zChanged4 | composer.changed(this.hostInput);
                String str2 = this.hostInput;
                boolean zChanged6 = zChanged5 | composer.changed(this.portInput);
                String str3 = this.portInput;
                boolean zChanged7 = zChanged6 | composer.changed(this.keyInput);
                String str4 = this.keyInput;
                boolean zChanged8 = zChanged7 | composer.changed(this.secretInput);
                String str5 = this.secretInput;
                Object objRememberedValue2 = composer.rememberedValue();
                // All seven captured values feed the change check, so editing any input field
                // yields a new SubmitServerAction that carries the latest texts.
                if (zChanged8 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                    action = function0;
                    objRememberedValue2 = new SubmitServerAction(action, str, onSubmit, str2, str3, str4, str5);
                    composer.updateRememberedValue(objRememberedValue2);
                }
                // The button is enabled only when none of hostInput, portInput and
                // keyInput is blank. nameInput and secretInput are not checked.
                ButtonKt.TextButton((Function0) objRememberedValue2, null, !(StringsKt.isBlank(this.hostInput) || StringsKt.isBlank(this.portInput) || StringsKt.isBlank(this.keyInput)), null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(1669054734, true, new ButtonLabelContent(uiStrings, 0), composer, 54), composer, 805306368, 506);
                composer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
