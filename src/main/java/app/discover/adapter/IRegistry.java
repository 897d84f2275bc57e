/*
 * Binder interface through which a caller registers or unregisters IReadyCallback objects and
 * sends a list of user names with a full-sync flag. Stub maps each transaction code to its method
 * and reads the arguments in the same order that Proxy2 wrote them. Proxy2 writes the interface
 * token and the arguments, transacts and waits for the reply, and rethrows any exception reported
 * by the remote side. Callbacks cross the boundary as binders, and on arrival
 * IReadyCallback.Stub.asInterface wraps them again as callbacks.
 */
package app.discover.adapter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IRegistry extends IInterface {

    void register(IReadyCallback obj) throws RemoteException;
    void unregister(IReadyCallback obj) throws RemoteException;

    void update(List<String> userNames, boolean isFullSync) throws RemoteException;


    abstract class Stub extends Binder implements IRegistry {
        private static final String DESCRIPTOR = StringDecryptor.decrypt("");

        public Stub() {
            this.attachInterface(this, StringDecryptor.decrypt(""));
        }

        /**
         * Same lookup as in IReadyCallback: null gives null, a same-process implementation is
         * returned as is, and any other binder is wrapped in Proxy2.
         */
        public static IRegistry
        asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRegistry))) {
                return ((IRegistry) iin);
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
                case TRANSACTION_register: {
                    data.enforceInterface(descriptor);
                    // The callback arrives as a raw binder and asInterface turns it back into an
                    // IReadyCallback. A null binder arrives as a null callback.
                    IReadyCallback callback = IReadyCallback.Stub.asInterface(data.readStrongBinder());
                    this.register(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregister: {
                    data.enforceInterface(descriptor);
                    IReadyCallback callback = IReadyCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregister(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_update: {
                    data.enforceInterface(descriptor);
                    // Arguments must be read in the order Proxy2.update wrote them: the string
                    // list first, then the flag as an int, where any nonzero value means true.
                    List<String> userNames = data.createStringArrayList();
                    boolean isFullSync = (0 != data.readInt());
                    this.update(userNames, isFullSync);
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
         * These codes are shared by Stub and Proxy2, so both sides must use the same numbering. A
         * code not listed here falls through to the default Binder handling.
         */
        static final int TRANSACTION_register = (FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregister = (FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_update = (FIRST_CALL_TRANSACTION + 2);

        static class Proxy2 implements IRegistry {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }


            @Override
            public void register(IReadyCallback obj) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    // A null callback is sent as a null binder, which avoids calling asBinder on
                    // null.
                    data.writeStrongBinder(((obj != null) ? (obj.asBinder()) : (null)));
                    // Flags of 0 make the call wait until the remote side has written its reply.
                    remote.transact(Stub.TRANSACTION_register, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregister(IReadyCallback obj) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeStrongBinder(((obj != null) ? (obj.asBinder()) : (null)));
                    remote.transact(Stub.TRANSACTION_unregister, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void update(List<String> userNames, boolean isFullSync) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecryptor.decrypt(""));
                    data.writeStringList(userNames);
                    // The boolean travels as 1 or 0 and is decoded on the Stub side with nonzero
                    // meaning true.
                    data.writeInt(((isFullSync) ? (1) : (0)));
                    remote.transact(Stub.TRANSACTION_update, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
