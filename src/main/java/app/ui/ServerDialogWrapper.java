/*
 * Restarts AddServerDialog after recomposition. It keeps the deploy state, every input text with
 * its change callback, onSubmit, onCancel, onDelete, onTest, the dialog strings and two
 * changed-flag words. On invoke it calls AddServerDialog with them in the same order as the
 * constructor.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import net.synoro.shared.data.model.DeployState;

import app.ui.strings.UiStrings;

public final class ServerDialogWrapper implements Function2 {
    /**
     * The fields are typed Object, so each value is cast back in invoke; kind is fixed at 0 by the
     * only constructor, and invoke ignores it.
     */
    public final int kind;
    public final Object deployState;
    public final Object hostInput;
    public final Object onHostChange;
    public final Object portInput;
    public final Object onPortChange;
    public final Object keyInput;
    public final Object onKeyChange;
    public final Object secretInput;
    public final Object onSecretChange;
    public final Object regionInput;
    public final Object onRegionChange;
    public final Object onSubmit;
    public final Object onCancel;
    public final Object onDelete;
    public final Object onTest;
    public final Object dialogState;
    /**
     * These are the two changed-flag words from the first call; both go through updateChangedFlags
     * before the restarted call, and only the first gets bit 0.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public ServerDialogWrapper(DeployState deployState, String hostInput, Function1 onHostChange, String portInput, Function1 onPortChange, String keyInput, Function1 onKeyChange, String secretInput, Function1 onSecretChange, String regionInput, Function1 onRegionChange, Function5 onSubmit, Function0 onCancel, Function0 onDelete, Function0 onTest, UiStrings dialogState, int changedFlags, int changedFlags2) {
        this.kind = 0;
        this.deployState = deployState;
        this.hostInput = hostInput;
        this.onHostChange = onHostChange;
        this.portInput = portInput;
        this.onPortChange = onPortChange;
        this.keyInput = keyInput;
        this.onKeyChange = onKeyChange;
        this.secretInput = secretInput;
        this.onSecretChange = onSecretChange;
        this.regionInput = regionInput;
        this.onRegionChange = onRegionChange;
        this.onSubmit = onSubmit;
        this.onCancel = onCancel;
        this.onDelete = onDelete;
        this.onTest = onTest;
        this.dialogState = dialogState;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every kind value, including 0, takes the default branch.
        switch (this.kind) {
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 on the first flag word makes AddServerDialog run its body rather than
                // skip, so the dialog redraws with the stored inputs.
                AddServerDialogKt.AddServerDialog((DeployState) this.deployState, (String) this.hostInput, (Function1) this.onHostChange, (String) this.portInput, (Function1) this.onPortChange, (String) this.keyInput, (Function1) this.onKeyChange, (String) this.secretInput, (Function1) this.onSecretChange, (String) this.regionInput, (Function1) this.onRegionChange, (Function5) this.onSubmit, (Function0) this.onCancel, (Function0) this.onDelete, (Function0) this.onTest, (UiStrings) this.dialogState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2));
                return Unit.INSTANCE;
            }
        }
    }
}
