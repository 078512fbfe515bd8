/*
 * Lets a bound client ask the VPN service whether its core is running and tell it to stop; Stub
 * unpacks each Parcel transaction and calls the matching method.
 */
package net.synoro.socks;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The VPN service's binder interface. Stub answers the transactions IVpnServiceProxy sends:
 * 1 = isRunning, 2 = stop.
 */
public interface IVpnService extends IInterface {
    String DESCRIPTOR = "net.synoro.socks.IVpnService";

    boolean isRunning() throws RemoteException;

    void stop() throws RemoteException;

    abstract class Stub extends Binder implements IVpnService {
        public Stub() {
            // Lets queryLocalInterface hand this object straight to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    // Throws unless the caller wrote this same descriptor first, so a parcel meant
                    // for another interface is refused.
                    data.enforceInterface(DESCRIPTOR);
                    boolean running = isRunning();
                    // The exception header must come before the result, because the calling side
                    // reads it first; the boolean travels as an int, 1 or 0.
                    reply.writeNoException();
                    reply.writeInt(running ? 1 : 0);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
