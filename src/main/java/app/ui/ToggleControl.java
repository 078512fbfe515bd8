package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * This restart lambda calls HoneyConnectButton again with the captured arguments.
 */
public final class ToggleControl implements Function2 {
    public final boolean enabled;
    public final boolean checked;
    public final Function0 onClick;
    public final Modifier modifier;
    public final float alpha;
    public final int changedFlags;

    public ToggleControl(boolean enabled, boolean checked, Function0 onClick, Modifier modifier, float alpha, int changedFlags) {
        this.enabled = enabled;
        this.checked = checked;
        this.onClick = onClick;
        this.modifier = modifier;
        this.alpha = alpha;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // getClass on the int argument fails only if it is null. Bit 0 forces recomposition
        // instead of a skip. The last 0 is the default mask: every argument is given.
        HoneyConnectButtonKt.HoneyConnectButton(this.enabled, this.checked, this.onClick, this.modifier, this.alpha, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), 0);
        return Unit.INSTANCE;
    }
}
