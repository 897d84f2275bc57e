/*
 * Defines a binder interface with a single showAd call. The stub is implemented on the receiving
 * side and dispatches transaction code 1 to showAd. The proxy on the calling side marshals that
 * same call into a synchronous transaction. asInterface picks between the two, depending on
 * whether the binder lives in the same process.
 */
package app.discover.adapter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RewardCallback extends IInterface {
    void showAd() throws RemoteException;

    public static abstract class RewardCallbackStub extends Binder implements RewardCallback {

        private static final String DESCRIPTOR = StringDecryptor.decrypt("");

        public RewardCallbackStub() {
            attachInterface(this, StringDecryptor.decrypt(""));
        }

        /**
         * A binder from the same process yields its local RewardCallback directly with no
         * parceling. Otherwise, it is wrapped in a proxy that sends transactions.
         */
        public static RewardCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RewardCallback)) {
                return new RewardCallbackProxy(iBinder);
            }
            return (RewardCallback) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            if (code != 1) {
                // This is IBinder.INTERFACE_TRANSACTION, which answers with the descriptor so
                // callers can check which interface the binder implements.
                if (code == 1598968902) {
                    reply.writeString(descriptor);
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws SecurityException if the caller's interface token does not
            // match this descriptor.
            data.enforceInterface(descriptor);
            showAd();
            // Writing a no-exception header lets the proxy's readException return normally.
            reply.writeNoException();
            return true;
        }

        static class RewardCallbackProxy implements RewardCallback {
            private IBinder remote;

            RewardCallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // app.discover.adapter.RewardCallback
            public void showAd() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    // Flags 0 make this a blocking call that waits for the reply, unlike
                    // FLAG_ONEWAY.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side recorded in the reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // the transaction throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
