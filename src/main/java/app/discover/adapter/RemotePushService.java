/*
 * Declares thirteen calls of a push service over Binder, together with their marshalling.
 * PushServiceStub is the receiving side: onTransact checks the interface token, reads the
 * arguments in a fixed order, calls the abstract method and writes a no-exception reply.
 * PushServiceProxy is the calling side: each method writes the token and arguments, sends its code
 * and blocks for the reply, rethrows any remote exception and recycles both parcels. asInterface
 * hands back a same-process object directly or wraps a remote binder in the proxy.
 */
package app.discover.adapter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.fenreto.opa.response.PushEvent;

import java.util.List;

/**
 * Any call may throw RemoteException when the transaction fails or the serving process dies.
 */
public interface RemotePushService extends IInterface {
   void stop() throws RemoteException;

   void unsubscribe(String p0) throws RemoteException;

   void start() throws RemoteException;

   void subscribe(String p0) throws RemoteException;

   void setProperty(String p0, String p1) throws RemoteException;

   void subscribeWithCallback(String p0, String p1, WakeListener p2) throws RemoteException;

   void registerCallback(PushService p0) throws RemoteException;

   List<PushEvent> getEvents() throws RemoteException;

   void fetchEvents(String p0) throws RemoteException;

   void refresh() throws RemoteException;

   void acknowledge(String p0) throws RemoteException;

   void clear() throws RemoteException;

   void forceRefresh() throws RemoteException;

   /**
    * A subclass implements the thirteen methods. The same object then serves callers in its own
    * process directly and callers in other processes through onTransact.
    */
   public abstract class PushServiceStub extends Binder implements app.discover.adapter.RemotePushService {
      private static final String DESCRIPTOR = StringDecryptor.decrypt("");
      /**
       * The proxy sends these numbers and onTransact switches on them, so both sides must agree.
       * Renumbering breaks any client built against the old values. Starting at 1 matches
       * FIRST_CALL_TRANSACTION, the start of the user range.
       */
      static final int TRANSACTION_REGISTER_CALLBACK = 1;
      static final int TRANSACTION_START_ITEM = 2;
      static final int TRANSACTION_STOP_ITEM = 3;
      static final int TRANSACTION_REFRESH_ITEM = 4;
      static final int TRANSACTION_GET_EVENTS = 5;
      static final int TRANSACTION_SUBSCRIBE_CALLBACK = 6;
      static final int TRANSACTION_SUBSCRIBE = 7;
      static final int TRANSACTION_UNSUBSCRIBE = 8;
      static final int TRANSACTION_ACKNOWLEDGE = 9;
      static final int TRANSACTION_SET_PROPERTY = 10;
      static final int TRANSACTION_FORCE_REFRESH = 11;
      static final int TRANSACTION_CLEAR = 12;
      static final int TRANSACTION_FETCH = 13;

      public PushServiceStub() {
         // Registering under the descriptor lets queryLocalInterface find this object when caller
         // and service share a process.
         this.attachInterface(this, StringDecryptor.decrypt(""));
      }

      /**
       * Null gives null. A local match is returned as it is, so calls skip parcels. Any other
       * binder is wrapped in a new proxy on every call.
       */
      public static app.discover.adapter.RemotePushService asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin != null && iin instanceof RemotePushService ?
                  (RemotePushService) iin : new RemotePushService.PushServiceStub.PushServiceProxy(obj);
         }
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
         switch (code) {
            // Answers the framework's descriptor query without a token check.
            case INTERFACE_TRANSACTION:
               reply.writeString(DESCRIPTOR);
               return true;
            case TRANSACTION_REGISTER_CALLBACK:
               // enforceInterface throws SecurityException when the caller wrote a different
               // interface token.
               data.enforceInterface(DESCRIPTOR);
               PushService callback = app.discover.adapter.PushService.Stub.asInterface(data.readStrongBinder());
               registerCallback(callback);
               reply.writeNoException();
               return true;
            case TRANSACTION_START_ITEM:
               data.enforceInterface(DESCRIPTOR);
               start();
               reply.writeNoException();
               return true;
            case TRANSACTION_STOP_ITEM:
               data.enforceInterface(DESCRIPTOR);
               stop();
               reply.writeNoException();
               return true;
            case TRANSACTION_REFRESH_ITEM:
               data.enforceInterface(DESCRIPTOR);
               refresh();
               reply.writeNoException();
               return true;
            case TRANSACTION_GET_EVENTS:
               data.enforceInterface(DESCRIPTOR);
               List<PushEvent> _result = getEvents();
               reply.writeNoException();
               // The list is written after the no-exception marker, matching the order in which
               // the proxy calls readException and then createTypedArrayList.
               reply.writeTypedList(_result);
               return true;
            case TRANSACTION_SUBSCRIBE_CALLBACK:
               data.enforceInterface(DESCRIPTOR);
               // The reads must follow the proxy's write order: channel, then token, then the
               // listener binder.
               String callbackChannel = data.readString();
               String callbackToken = data.readString();
               WakeListener listener = app.discover.adapter.WakeListener.Stub.asInterface(data.readStrongBinder());
               subscribeWithCallback(callbackChannel, callbackToken, listener);
               reply.writeNoException();
               return true;
            case TRANSACTION_SUBSCRIBE:
               data.enforceInterface(DESCRIPTOR);
               String subscribeChannel = data.readString();
               subscribe(subscribeChannel);
               reply.writeNoException();
               return true;
            case TRANSACTION_UNSUBSCRIBE:
               data.enforceInterface(DESCRIPTOR);
               String unsubscribeChannel = data.readString();
               unsubscribe(unsubscribeChannel);
               reply.writeNoException();
               return true;
            case TRANSACTION_ACKNOWLEDGE:
               data.enforceInterface(DESCRIPTOR);
               String msgId = data.readString();
               acknowledge(msgId);
               reply.writeNoException();
               return true;
            case TRANSACTION_SET_PROPERTY:
               data.enforceInterface(DESCRIPTOR);
               // Key is read before value, the order in which setProperty in the proxy writes
               // them.
               String key = data.readString();
               String value = data.readString();
               setProperty(key, value);
               reply.writeNoException();
               return true;
            case TRANSACTION_FORCE_REFRESH:
               data.enforceInterface(DESCRIPTOR);
               forceRefresh();
               reply.writeNoException();
               return true;
            case TRANSACTION_CLEAR:
               data.enforceInterface(DESCRIPTOR);
               clear();
               reply.writeNoException();
               return true;
            case TRANSACTION_FETCH:
               data.enforceInterface(DESCRIPTOR);
               String fetchKey = data.readString();
               fetchEvents(fetchKey);
               reply.writeNoException();
               return true;
            default:
               // Unknown codes go to Binder's default handling.
               return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Holds the remote binder. asBinder returns it so this proxy can itself be written into
       * other parcels.
       */
      static class PushServiceProxy implements RemotePushService  {
         private IBinder remote;

         PushServiceProxy(IBinder _remote) {
            this.remote = _remote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }

         public void registerCallback(PushService callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               IBinder binder;
               // A null callback is sent as a null binder rather than rejected.
               if (callback != null) {
                  binder = callback.asBinder();
               } else {
                  binder = null;
               }

               _data.writeStrongBinder(binder);
               this.remote.transact(PushServiceStub.TRANSACTION_REGISTER_CALLBACK, _data, _reply, 0);
               // Rethrows, as a local exception, any exception the serving side wrote into the
               // reply.
               _reply.readException();
            } finally {
               // The finally block returns both parcels to the pool even when transact or
               // readException throws. A parcel must not be touched after it is recycled.
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Calls without arguments send only the interface token.
          */
         public void start() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               this.remote.transact(PushServiceStub.TRANSACTION_START_ITEM, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         public void stop() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               this.remote.transact(PushServiceStub.TRANSACTION_STOP_ITEM, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         public void refresh() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               this.remote.transact(PushServiceStub.TRANSACTION_REFRESH_ITEM, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         public List<PushEvent> getEvents() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List _result;
            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               this.remote.transact(PushServiceStub.TRANSACTION_GET_EVENTS, _data, _reply, 0);
               _reply.readException();
               // Reads what onTransact wrote with writeTypedList. A null list written by the
               // server comes back as null, not as an empty list.
               _result = _reply.createTypedArrayList(PushEvent.CREATOR);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return _result;
         }

         /**
          * Writes channel, token and listener binder in the order case 6 of onTransact reads them.
          * A null listener is sent as a null binder.
          */
         public void subscribeWithCallback(String channel, String token, WakeListener listener)
               throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               _data.writeString(channel);
               _data.writeString(token);
               IBinder binder;
               if (listener != null) {
                  binder = listener.asBinder();
               } else {
                  binder = null;
               }

               _data.writeStrongBinder(binder);
               this.remote.transact(PushServiceStub.TRANSACTION_SUBSCRIBE_CALLBACK, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Sends only the channel string, which onTransact reads back for code 7.
          */
         public void subscribe(String channel) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               _data.writeString(channel);
               this.remote.transact(PushServiceStub.TRANSACTION_SUBSCRIBE, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Mirrors subscribe but under code 8, so the server tells the two apart only by code.
          */
         public void unsubscribe(String channel) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               _data.writeString(channel);
               this.remote.transact(PushServiceStub.TRANSACTION_UNSUBSCRIBE, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Sends the message id as a single string for code 9.
          */
         public void acknowledge(String msgId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               _data.writeString(msgId);
               this.remote.transact(PushServiceStub.TRANSACTION_ACKNOWLEDGE, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Writes key before value to match the reads in onTransact. Either may be null, since
          * writeString accepts null.
          */
         public void setProperty(String key, String val) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               _data.writeString(key);
               _data.writeString(val);
               this.remote.transact(PushServiceStub.TRANSACTION_SET_PROPERTY, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Same shape as refresh but under code 11. The difference lies in the server's
          * implementation.
          */
         public void forceRefresh() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               this.remote.transact(PushServiceStub.TRANSACTION_FORCE_REFRESH, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Sends only the token under code 12, and the reply carries nothing but the exception
          * marker.
          */
         public void clear() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               this.remote.transact(PushServiceStub.TRANSACTION_CLEAR, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Sends one string under code 13. Any events are not returned here, because the reply
          * holds only the exception marker.
          */
         public void fetchEvents(String key) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(StringDecryptor.decrypt(""));
               _data.writeString(key);
               this.remote.transact(PushServiceStub.TRANSACTION_FETCH, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }
      }
   }
}
