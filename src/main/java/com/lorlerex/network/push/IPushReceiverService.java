package com.lorlerex.network.push;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote interface of {@link PushReceiverService} used by the main process.
 *
 * @see PushReceiverStub
 */
public interface IPushReceiverService extends IInterface {
    /**
     * Transaction codes in PushReceiverStub follow this method order, so both must change
     * together.
     */
    public void setUiState(int state) throws RemoteException;
    public void onNetworkStateChanged() throws RemoteException;
    public void onAccountChanged() throws RemoteException;
}
