/*
 * Binder interface with one call, onResult, carrying an int code and an optional Bundle. A
 * receiver extends ResultCallbackStub; the sender wraps the binder it gets with asInterface, which
 * returns the stub itself in the same process or a Proxy across processes. The Proxy writes the
 * call into a Parcel, and the stub's onTransact reads it back in the same order and calls
 * onResult.
 */
package ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface, in the AIDL pattern, through which a CallbackReceiver read from a Parcel
 * reports a result to the receiver that was written.
 */
public interface ResultCallback extends IInterface {

  void onResult(int responseMessageCode, Bundle resultData) throws RemoteException;

  /**
   * The local side: a Binder that turns an onResult transaction back into onResult.
   */
  abstract class ResultCallbackStub extends Binder implements ResultCallback {
    static final String DESCRIPTOR = "ipc.ResultCallback";
    /**
     * Proxy and onTransact must agree on this code and on DESCRIPTOR; any other code goes on to
     * Binder.onTransact.
     */
    static final int TRANSACTION_ON_RESULT = IBinder.FIRST_CALL_TRANSACTION;

    public ResultCallbackStub() {
      // Registering under DESCRIPTOR is what lets queryLocalInterface find this object in the same
      // process.
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * The local object when the Binder lives in this process, otherwise a proxy to it.
     */
    public static ResultCallback asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      if (local instanceof ResultCallback) {
        return (ResultCallback) local;
      }
      return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != TRANSACTION_ON_RESULT) {
        return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface(DESCRIPTOR);
      int responseMessageCode = data.readInt();
      // Reads the presence flag Proxy writes: nonzero means a Bundle follows, zero means null.
      Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
      onResult(responseMessageCode, resultData);
      return true;
    }

    /**
     * The remote side: sends onResult as a one-way transaction to the Binder.
     */
    static class Proxy implements ResultCallback {
      private final IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        return remote;
      }

      @Override
      public void onResult(int responseMessageCode, Bundle resultData) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(responseMessageCode);
          if (resultData != null) {
            data.writeInt(1);
            resultData.writeToParcel(data, 0);
          } else {
            data.writeInt(0);
          }
          // FLAG_ONEWAY returns without waiting and with no reply Parcel, so the sender never sees
          // an exception thrown by the receiver's onResult.
          remote.transact(TRANSACTION_ON_RESULT, data, null, IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
  }
}
