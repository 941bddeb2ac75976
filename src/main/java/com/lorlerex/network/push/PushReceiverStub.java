/*
 * Receiving side of the hand-written binder interface. It registers itself under DESCRIPTOR, and
 * onTransact turns each incoming transaction code into a call on the abstract IPushReceiverService
 * methods that PushBinder implements. asInterface gives callers the stub itself in the same
 * process, or a PushReceiverProxy when the binder is remote.
 */
package com.lorlerex.network.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PushReceiverStub extends Binder implements IPushReceiverService {
    private static final String DESCRIPTOR = "com.lorlerex.network.push.IPushReceiverService";
    /**
     * The codes are numbered in order from FIRST_CALL_TRANSACTION; a caller must send the same
     * codes and descriptor for its calls to reach the right method.
     */
    private static final int TRANSACTION_SET_UISTATE = IBinder.FIRST_CALL_TRANSACTION + 0;
    private static final int TRANSACTION_ON_NETWORK_STATE_CHANGED = IBinder.FIRST_CALL_TRANSACTION + 1;
    private static final int TRANSACTION_ON_ACCOUNT_CHANGED = IBinder.FIRST_CALL_TRANSACTION + 2;

    public PushReceiverStub() {
        attachInterface(this, DESCRIPTOR);
    }

    public static IPushReceiverService asInterface(IBinder iBinder) {
        if(null == iBinder)
            return null;
        // queryLocalInterface returns the attached stub only when the binder is in this process,
        // so local callers skip parceling.
        IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
        if (null != iin && iin instanceof IPushReceiverService)
            return (IPushReceiverService)iin;

        return new PushReceiverProxy(iBinder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        switch (code) {
            // Answers interface queries with the descriptor string.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_SET_UISTATE: {
                // enforceInterface rejects a parcel whose interface token does not match
                // DESCRIPTOR, before any argument is read.
                data.enforceInterface(DESCRIPTOR);
                int _arg0 = data.readInt();
                setUiState(_arg0);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_ON_NETWORK_STATE_CHANGED: {
                data.enforceInterface(DESCRIPTOR);
                onNetworkStateChanged();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_ON_ACCOUNT_CHANGED: {
                data.enforceInterface(DESCRIPTOR);
                this.onAccountChanged();
                reply.writeNoException();
                return true;
            }
        }
        // Codes not handled above fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
