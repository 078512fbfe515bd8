/*
 * Restarts the deploy form after recomposition. It stores every form text with its change
 * callback, the dialog strings and the two changed-flag words, and on invoke calls DeployForm
 * again with them in the same order as the constructor.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.ui.strings.UiStrings;

public final class AddServerDialogWrapper implements Function2 {
    /**
     * Changed-flag words captured from the first call; they are passed back through
     * updateChangedFlags so the restarted call sees the same parameter state.
     */
    public final int $changed;
    public final int $changed1;
    public final String hostText;
    public final String keyText;
    public final String nameText;
    public final String portText;
    public final String regionText;
    public final UiStrings dialogState;
    public final Function1 onHostChange;
    public final Function1 onKeyChange;
    public final Function1 onNameChange;
    public final Function1 onPortChange;
    public final Function1 onRegionChange;

    public AddServerDialogWrapper(String nameText, Function1 onNameChange, String hostText, Function1 onHostChange, String portText, Function1 onPortChange, String keyText, Function1 onKeyChange, String regionText, Function1 onRegionChange, UiStrings dialogState, int i, int i2) {
        this.nameText = nameText;
        this.onNameChange = onNameChange;
        this.hostText = hostText;
        this.onHostChange = onHostChange;
        this.portText = portText;
        this.onPortChange = onPortChange;
        this.keyText = keyText;
        this.onKeyChange = onKeyChange;
        this.regionText = regionText;
        this.onRegionChange = onRegionChange;
        this.dialogState = dialogState;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Setting bit 0 of the first flag word forces DeployForm to run its body instead of
        // skipping it; the second word is passed without that bit.
        AddServerDialogKt.DeployForm(this.nameText, this.onNameChange, this.hostText, this.onHostChange, this.portText, this.onPortChange, this.keyText, this.onKeyChange, this.regionText, this.onRegionChange, this.dialogState, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$changed1));
        return Unit.INSTANCE;
    }
}
