/*
 * Binds a CustomServer to a two-argument handler, so a toggle that reports only a Boolean can
 * still tell the handler which server changed.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import net.synoro.shared.data.model.CustomServer;

public final class ServerToggleCallback implements Function1 {
    public final Function2 handler;
    public final CustomServer server;

    public ServerToggleCallback(Function2 handler, CustomServer server) {
        this.handler = handler;
        this.server = server;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        this.handler.invoke(this.server, (Boolean) obj);
        return Unit.INSTANCE;
    }
}
