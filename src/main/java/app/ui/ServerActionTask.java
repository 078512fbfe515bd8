/*
 * Defers one action on a stored value until invoked: kind 0 passes a CustomServer to a callback,
 * kind 1 stores it in a MutableState, and any other kind passes a Region to a callback.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.synoro.shared.data.model.CustomServer;
import net.synoro.shared.data.model.Region;

public final class ServerActionTask implements Function0 {
    public final int kind;
    public final Object value;
    public final Object target;

    /**
     * This constructor takes the callback first and the kind second; both constructors fill the
     * same fields and differ only in parameter order.
     */
    public ServerActionTask(Function1 callback, int kind, Object value) {
        this.target = callback;
        this.value = value;
        this.kind = kind;
    }

    public ServerActionTask(int kind, Object value, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ((Function1) this.target).invoke((CustomServer) this.value);
                return Unit.INSTANCE;
            }
            case 1: {
                ((MutableState) this.target).setValue((CustomServer) this.value);
                return Unit.INSTANCE;
            }
            default: {
                ((Function1) this.target).invoke((Region) this.value);
                return Unit.INSTANCE;
            }
        }
    }
}
