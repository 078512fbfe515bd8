/*
 * Runs the wrapped action on invoke unless skipAction is true; kind is stored, but every value
 * takes the same branch.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalAction implements Function0 {
    public final int kind;
    public final boolean skipAction;
    public final Function0 action;

    public ConditionalAction(boolean skipAction, int kind, Function0 action) {
        this.skipAction = skipAction;
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                // With skipAction true, the call does nothing and still returns Unit.
                if (!this.skipAction) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
