/*
 * Binder interface with a single call, handleIntent, that passes an Intent to a bound service.
 * Stub is the service-side Binder. Its asInterface gives callers the Stub itself when the binder
 * is local and a Proxy2 otherwise, and its onTransact unpacks a handleIntent transaction and calls
 * the implementation. Both sides must agree on the descriptor string, the transaction code and the
 * argument encoding: an int presence flag followed by the parceled intent.
 */
package app.discover.adapter;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface CompatAidlService extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements CompatAidlService {
        private static final String DESCRIPTOR = "com.compat.service.IAidlCompatService";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.compat.service.IAidlCompatService interface,
         * generating a proxy if needed.
         */
        public static CompatAidlService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the attached Stub only when the binder is in this
            // process and the descriptor matches, so in-process calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof CompatAidlService))) {
                return ((CompatAidlService) iin);
            }
            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(
                int code,
                Parcel data,
                Parcel reply,
                int flags
        )
                throws RemoteException {
            switch (code) {
                // Lets a caller read the descriptor without invoking any method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_handleIntent: {
                    // Rejects a parcel whose interface token differs from DESCRIPTOR before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    Intent _arg0;
                    // Flag 0 means the caller passed null; any other value means an intent
                    // follows.
                    if ((0 != data.readInt())) {
                        _arg0 = android.content.Intent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.handleIntent(_arg0);
                    // Written after a normal return, so the proxy's readException finds no
                    // exception to rethrow.
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy2 implements CompatAidlService {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void handleIntent(Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Must come first, because the stub's enforceInterface reads this token.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((intent != null)) {
                        _data.writeInt(1);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call that waits for the reply, unlike
                    // FLAG_ONEWAY.
                    remote.transact(Stub.TRANSACTION_handleIntent, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // The pooled parcels are returned in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * First user transaction code; the proxy and the stub must use the same value.
         */
        static final int TRANSACTION_handleIntent = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void handleIntent(Intent intent) throws RemoteException;
}
