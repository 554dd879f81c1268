/*
 * Defines a cross-process keep-alive connection over Binder, in the shape of AIDL-generated code.
 * The stub runs in the serving process: it decodes each incoming transaction code, calls the
 * matching abstract method and writes any result into the reply parcel. asInterface gives a client
 * either the local object, when both sides share a process, or a proxy. The proxy packs each call
 * into a parcel, sends it with transact and reads the reply. Stub and proxy must agree on the
 * descriptor and on the four transaction codes.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProcessConnection extends IInterface {

    String getServerName() throws RemoteException;

    void startKeepAlive() throws RemoteException;

    void stopKeepAlive() throws RemoteException;

    boolean isAlive() throws RemoteException;

    abstract class ProcessConnectionStub extends Binder implements IProcessConnection {

        /**
         * The proxy writes this interface token and the stub checks it with enforceInterface; if
         * the strings differ, enforceInterface throws and the call is rejected.
         */
        private static final String DESCRIPTOR = "com.mm.michat.common.KeepLiveService.ProcessConnection";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one. onTransact and the proxy methods
         * must use the same values, or a call reaches the wrong method.
         */
        static final int TRANSACTION_GET_SERVER_NAME = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_START_KEEP_ALIVE = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_STOP_KEEP_ALIVE = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_IS_ALIVE = IBinder.FIRST_CALL_TRANSACTION + 3;

        public ProcessConnectionStub() {
            // Registers this object under the descriptor so that queryLocalInterface can find it
            // within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IProcessConnection asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Non-null only when the binder lives in this process; calls then go straight to the
            // object without any parcels.
            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IProcessConnection) {
                return ((IProcessConnection) iInterface);
            }
            // A remote binder is wrapped so that each method call becomes a transaction.
            return new ProcessConnectionProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION asks which interface this binder implements; the answer is
                // the descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_GET_SERVER_NAME:
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getServerName();
                    // writeNoException comes before the result because the proxy's readException
                    // reads that header first.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                case TRANSACTION_START_KEEP_ALIVE:
                    data.enforceInterface(DESCRIPTOR);
                    startKeepAlive();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_STOP_KEEP_ALIVE:
                    data.enforceInterface(DESCRIPTOR);
                    stopKeepAlive();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_IS_ALIVE:
                    data.enforceInterface(DESCRIPTOR);
                    boolean state = isAlive();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 or 0; the proxy turns any nonzero value back
                    // into true.
                    reply.writeInt(state ? 1 : 0);
                    return true;
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class ProcessConnectionProxy implements IProcessConnection {

            private IBinder mRemote;

            ProcessConnectionProxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @SuppressWarnings("unused")
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getServerName() throws RemoteException {
                // Parcels come from a pool and are recycled in finally, so they go back even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes the call synchronous: it blocks until the stub has written the
                    // reply.
                    mRemote.transact(TRANSACTION_GET_SERVER_NAME, data, reply, 0);
                    // Rethrows any exception written into the reply by the serving side, before
                    // the result is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startKeepAlive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_START_KEEP_ALIVE, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopKeepAlive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_STOP_KEEP_ALIVE, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAlive() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_IS_ALIVE, data, reply, 0);
                    reply.readException();
                    int value = reply.readInt();
                    result = (value != 0);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
