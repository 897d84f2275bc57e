/*
 * Defines a Binder interface with one call, onReady, which takes no arguments and returns nothing.
 * Stub is the receiving side: onTransact answers the descriptor query, checks the interface token
 * and calls onReady. Proxy2 is the calling side: it writes the token, sends a transaction that
 * waits for the reply, and rethrows any exception the remote side reported.
 */
package app.discover.adapter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReadyCallback extends IInterface {

    void onReady() throws RemoteException;


    abstract class Stub extends Binder implements IReadyCallback {
        private static final String DESCRIPTOR = StringDecryptor.decrypt("");

        public Stub() {
            this.attachInterface(this, StringDecryptor.decrypt(""));
        }

        /**
         * A null binder gives null. A binder in this process that already implements the interface
         * is returned as is; any other binder is wrapped in a Proxy2.
         */
        public static IReadyCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IReadyCallback))) {
                return ((IReadyCallback) iin);
            }
            return new Proxy2(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onReady: {
                    // The parcel is rejected before onReady runs if its token does not match the
                    // descriptor.
                    data.enforceInterface(descriptor);
                    this.onReady();
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Stub and Proxy2 must agree on this code. Any other code falls through to the default
         * Binder handling.
         */
        static final int TRANSACTION_onReady = (FIRST_CALL_TRANSACTION + 0);

        static class Proxy2 implements IReadyCallback {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReady() throws RemoteException {
                // Both parcels are taken from the pool and recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    remote.transact(Stub.TRANSACTION_onReady, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
