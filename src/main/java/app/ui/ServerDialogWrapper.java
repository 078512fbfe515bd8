package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import net.synoro.shared.data.model.DeployState;

import app.ui.strings.UiStrings;

/**
 * Kind 0 calls AddServerDialog again. Kind 1 calls ComposableLambdaImpl.d again with fifteen
 * untyped values. The field names fit kind 0 only. Under kind 1, each field holds whatever
 * argument was passed in that position.
 */
public final class ServerDialogWrapper implements Function2 {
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
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * This constructor fills host, port, key, secret and region first, then the five on* fields.
     * The call below reads them back in that same order, so both places must change together.
     */
    public ServerDialogWrapper(ComposableLambdaImpl composableLambdaImpl, Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, Object obj8, Object obj9, Object obj10, Object obj11, Object obj12, Object obj13, Object obj14, Object obj15, int i, int i2) {
        this.kind = 1;
        this.deployState = composableLambdaImpl;
        this.hostInput = obj;
        this.portInput = obj2;
        this.keyInput = obj3;
        this.secretInput = obj4;
        this.regionInput = obj5;
        this.onHostChange = obj6;
        this.onPortChange = obj7;
        this.onKeyChange = obj8;
        this.onSecretChange = obj9;
        this.onRegionChange = obj10;
        this.onSubmit = obj11;
        this.onCancel = obj12;
        this.onDelete = obj13;
        this.onTest = obj14;
        this.dialogState = obj15;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    /**
     * Each field holds its named argument, and invoke casts it back to the type declared here.
     */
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
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 forces the first mask to recompose. The second mask passes through
                // updateChangedFlags unchanged. The int argument is only unboxed.
                AddServerDialogKt.AddServerDialog((DeployState) this.deployState, (String) this.hostInput, (Function1) this.onHostChange, (String) this.portInput, (Function1) this.onPortChange, (String) this.keyInput, (Function1) this.onKeyChange, (String) this.secretInput, (Function1) this.onSecretChange, (String) this.regionInput, (Function1) this.onRegionChange, (Function5) this.onSubmit, (Function0) this.onCancel, (Function0) this.onDelete, (Function0) this.onTest, (UiStrings) this.dialogState, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2));
                return Unit.INSTANCE;
            }
            default: {
                // Kind 1 passes both masks raw, along with the composer and its int, and leaves
                // flag handling to d.
                return ComposableLambdaImpl.d((ComposableLambdaImpl) this.deployState, this.hostInput, this.portInput, this.keyInput, this.secretInput, this.regionInput, this.onHostChange, this.onPortChange, this.onKeyChange, this.onSecretChange, this.onRegionChange, this.onSubmit, this.onCancel, this.onDelete, this.onTest, this.dialogState, this.changedFlags, this.changedFlags2, (Composer) obj, ((Integer) obj2).intValue());
            }
        }
    }
}
