package app.ui;

import androidx.compose.runtime.MutableState;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import net.synoro.shared.data.model.CustomServer;
import net.synoro.shared.data.model.Region;

import T2.o_2;
import T2.s;

import N2.c_2;

/**
 * Each kind reads value and target as different types, so the constructor used must match the
 * kind. Kind 0 passes a CustomServer to a callback, kind 1 stores it in a MutableState, kind 2
 * passes a Region to a callback, and any other kind runs the frame-reading loop.
 */
public final class ServerActionTask implements Function0 {
    public final int kind;
    public final Object value;
    public final Object target;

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
            case 2: {
                ((Function1) this.target).invoke((Region) this.value);
                return Unit.INSTANCE;
            }
            default: {
                // Reads HTTP/2 frames until none are left, then reports the outcome and closes the reader.
                o_2 h2Connection = (o_2) this.value;
                s frameReader = (s) this.target;
                try {
                    // The first read must succeed as the preface. If it does not, the IOException
                    // thrown here is handled like any other read failure below.
                    if (!frameReader.a(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    do {
                    } while (frameReader.a(false, this));
                } catch (IOException e) {
                    // An IOException is reported with its cause and is not rethrown. Any other
                    // Throwable is reported without a cause and then rethrown. The reader is
                    // closed on every path.
                    h2Connection.a(2, 2, e);
                    c_2.c(frameReader);
                    return Unit.INSTANCE;
                } catch (Throwable e) {
                    h2Connection.a(3, 3, null);
                    c_2.c(frameReader);
                    throw e;
                }
                // This point is reached only when a read returns false.
                h2Connection.a(1, 9, null);
                c_2.c(frameReader);
                return Unit.INSTANCE;
            }
        }
    }
}
