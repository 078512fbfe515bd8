/*
 * Wraps a no-argument click handler whose behaviour depends on kind. Kind 0 invokes three
 * Function0 actions in sequence. Any other kind passes a CustomServer to a one-argument callback
 * and then clears a MutableState.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.synoro.shared.data.model.CustomServer;

public final class CompoundAction implements Function0 {
    public final int kind;
    public final Object actionA;
    public final Object actionB;
    public final Object actionC;

    /**
     * This constructor stores its arguments rotated: a becomes actionB, b becomes actionC and c
     * becomes actionA.
     */
    public CompoundAction(Object a, Object b, Function0 c, int i) {
        this.kind = i;
        this.actionB = a;
        this.actionC = b;
        this.actionA = c;
    }

    public CompoundAction(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.actionA = obj;
        this.actionB = obj2;
        this.actionC = obj3;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ((Function0) this.actionA).invoke();
                ((Function0) this.actionB).invoke();
                ((Function0) this.actionC).invoke();
                return Unit.INSTANCE;
            }
            // The callback receives actionB first, and only after it returns is actionC reset to
            // null.
            default: {
                ((Function1) this.actionA).invoke((CustomServer) this.actionB);
                ((MutableState) this.actionC).setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
