/*
 * Forwards IPushReceiverService calls over a Binder to another process, packing each call into a
 * Parcel transaction whose code identifies the method.
 */
package com.lorlerex.network.push;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of IPushReceiverService across processes; mirrors PushReceiverStub.
 */
class PushReceiverProxy implements IPushReceiverService {
    private static final String DESCRIPTOR = "com.lorlerex.network.push.IPushReceiverService";
    private final IBinder remote;

    PushReceiverProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Writes the interface token, then the int argument when one is given, and transacts
     * synchronously (flags 0). readException rethrows any exception the remote side reported.
     */
    private void call(int code, Integer arg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (arg != null) {
                data.writeInt(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setUiState(int state) throws RemoteException {
        // Codes count up from FIRST_CALL_TRANSACTION in method order, and the receiving side must
        // use the same numbers.
        call(IBinder.FIRST_CALL_TRANSACTION, state);
    }

    @Override
    public void onNetworkStateChanged() throws RemoteException {
        call(IBinder.FIRST_CALL_TRANSACTION + 1, null);
    }

    @Override
    public void onAccountChanged() throws RemoteException {
        call(IBinder.FIRST_CALL_TRANSACTION + 2, null);
    }
}
