/*
 * Draws a secondary text button for the add-server dialog, or nothing while isBusy is set. The
 * click handler is a ClickAction built around onAction and remembered across recompositions. The
 * label comes from ButtonLabelContent with the dialog strings.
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

import app.ui.actions.ClickAction;
import app.ui.strings.UiStrings;

public final class DialogButtonOrValues implements Function2 {
    public final int kind;
    public final Object dialogState;
    public final boolean isBusy;
    public final Object onAction;

    public DialogButtonOrValues(int kind, Object onAction, boolean isBusy, Object dialogState) {
        this.kind = kind;
        this.isBusy = isBusy;
        this.onAction = onAction;
        this.dialogState = dialogState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every kind reaches the default branch, so onAction must be a Function0 and dialogState a
        // UiStrings.
        switch (this.kind) {
            default:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // When the composer skips, skipToGroupEnd keeps what this group drew last time.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1231419018, intValue, -1, "net.synoro.shared.ui.components.AddServerDialog.<anonymous> (AddServerDialog.kt:220)");
                    }
                    // Busy and idle states use separate replace groups, so the remembered
                    // ClickAction is dropped when the dialog becomes busy and is created again
                    // when it stops being busy.
                    if (this.isBusy) {
                        composer.startReplaceGroup(1888514296);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1888327862);
                        Function0 function0 = (Function0) this.onAction;
                        boolean zChanged = composer.changed(function0);
                        Object objRememberedValue = composer.rememberedValue();
                        // Only a change of onAction, or an empty slot on first composition,
                        // creates a new ClickAction; otherwise the stored one is reused.
                        if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                            objRememberedValue = new ClickAction(function0, 1);
                            composer.updateRememberedValue(objRememberedValue);
                        }
                        // The label lambda is remembered under its own key, so the button content
                        // is not rebuilt on each pass.
                        ButtonKt.TextButton((Function0) objRememberedValue, null, false, null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1828622286, true, new ButtonLabelContent((UiStrings) this.dialogState, 1), composer, 54), composer, 805306368, 510);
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
}
