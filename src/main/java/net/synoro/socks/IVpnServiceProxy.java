/*
 * Client end of the IVpnService binder interface. Each call writes the interface token, then
 * transacts through the remote IBinder with code 1 for isRunning or 2 for stop. It then calls
 * readException, so an error thrown on the service side surfaces here. Both parcels are recycled
 * in finally, even when transact throws.
 */
package net.synoro.socks;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class IVpnServiceProxy implements IVpnService {
    /**
     * Must be assigned before either method is called, since both transact through it.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final boolean isRunning() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        boolean z = false;
        try {
            obtain.writeInterfaceToken("net.synoro.socks.IVpnService");
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            // The reply carries the boolean as an int: 0 means false and any other value, such as
            // 1, means true.
            if (obtain2.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final void stop() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("net.synoro.socks.IVpnService");
            this.remote.transact(2, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
