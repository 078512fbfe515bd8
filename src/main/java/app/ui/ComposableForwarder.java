/*
 * Restarts ConnectionStatus after recomposition, passing the stored connection state, strings and
 * modifier together with the saved changed flags.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.synoro.shared.data.model.ConnectionState;

import app.ui.strings.UiStrings;

public final class ComposableForwarder implements Function2 {
    public final int kind;
    public final Object stateOrText;
    public final Object callbackOrState;
    public final Object modifierOrAction;
    public final int changedFlags;

    public ComposableForwarder(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.stateOrText = obj;
        this.callbackOrState = obj2;
        this.modifierOrAction = obj3;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Every kind value reaches the default branch, so the casts below assume the three stored
        // objects are a ConnectionState, a UiStrings and a Modifier; any other type fails with
        // ClassCastException.
        switch (this.kind) {
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The stored flags get bit 0 set so that the restarted call runs its body rather
                // than skipping it.
                ConnectionStatusKt.ConnectionStatus((ConnectionState) this.stateOrText, (UiStrings) this.callbackOrState, (Modifier) this.modifierOrAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
