package app.ui;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import net.synoro.shared.data.model.ConnectionState;

import app.ui.strings.UiStrings;

/**
 * kind chooses the target call and decides how the three object fields are cast.
 */
public final class ComposableForwarder implements Function2 {
    public final int kind;
    public final Object stateOrText;
    public final Object callbackOrState;
    public final Object modifierOrAction;
    public final int changedFlags;

    /**
     * This constructor always sets kind 1 and stores modifier, text and callback in fields named
     * after other kinds. Kind 1 reads them back with the same mapping.
     */
    public ComposableForwarder(Modifier modifier, String str, Function1 function1, int i) {
        this.kind = 1;
        this.modifierOrAction = modifier;
        this.stateOrText = str;
        this.callbackOrState = function1;
        this.changedFlags = i;
    }

    /**
     * The flag word comes before the kind, so swapping i and i2 changes which branch runs.
     */
    public ComposableForwarder(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.kind = i2;
        this.stateOrText = obj;
        this.callbackOrState = obj2;
        this.modifierOrAction = obj3;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Kind 0 forces bit 0 and only checks the int for null. Every other kind passes
                // the raw flags and the int on to its target.
                ConnectionStatusKt.ConnectionStatus((ConnectionState) this.stateOrText, (UiStrings) this.callbackOrState, (Modifier) this.modifierOrAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            }
            case 1:
                return CanvasKt.a((Modifier) this.modifierOrAction, (String) this.stateOrText, (Function1) this.callbackOrState, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return DefaultTextContextMenuDropdownProvider_androidKt.d((TextContextMenuSession) this.stateOrText, (TextContextMenuDataProvider) this.callbackOrState, (Function0) this.modifierOrAction, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return BasicTextContextMenuProviderKt.b((ProvidableCompositionLocal) this.stateOrText, (Function5) this.callbackOrState, (Function2) this.modifierOrAction, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return AndroidSelectionHandles_androidKt.b((OffsetProvider) this.stateOrText, (Alignment) this.callbackOrState, (Function2) this.modifierOrAction, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Every kind above 4 ends up here.
                return ComposableLambdaImpl.l((ComposableLambdaImpl) this.stateOrText, this.callbackOrState, this.modifierOrAction, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
