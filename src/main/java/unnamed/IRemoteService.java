/*
 * Binder interface exposing a readiness flag and three name strings across processes. Stub is the
 * service side: onTransact maps transaction codes 1, 3, 4 and 5 to the interface methods and
 * writes each result into the reply Parcel. Proxy2 is the client side: each method writes an
 * interface token, sends the matching code through IBinder.transact and reads the reply, or
 * delegates to a registered default implementation. asInterface picks between a same-process
 * object and a new Proxy2, and the descriptor and token strings are computed at runtime by two
 * private decoding helpers.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {
    String getPackageName() throws RemoteException;

    String getProcessName() throws RemoteException;

    String getServiceName() throws RemoteException;

    boolean isServiceReady() throws RemoteException;

    /**
     * Concrete services extend Stub and implement the four methods; the constructor attaches this
     * object under DESCRIPTOR so a same-process queryLocalInterface lookup can return it directly.
     */
    public static abstract class Stub extends Binder implements IRemoteService {

        /**
         * Computed once when the class loads; it is both the token checked by enforceInterface and
         * the reply to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = decodeString("", 114);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each handled case checks the token, calls the local method, then writes the
            // no-exception header before the value, the same order in which the proxy calls
            // readException and then reads the value.
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    boolean ready = isServiceReady();
                    reply.writeNoException();
                    // Booleans cross as an int, 1 or 0; the proxy treats any nonzero value as
                    // true.
                    reply.writeInt(ready ? 1 : 0);
                    return true;
                case 3:
                case 4:
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    // Code 3 gives getServiceName, 4 getProcessName and 5 getPackageName; these
                    // must stay in step with the codes the proxy methods send.
                    String result = code == 3 ? getServiceName() : code == 4 ? getProcessName() : getPackageName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
            }
            // Codes not listed fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy2 implements IRemoteService {
            /**
             * Fallback used by each proxy method when transact returns false; while it is null,
             * such calls go on to read the reply instead.
             */
            public static IRemoteService defaultImpl;
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getPackageName() throws RemoteException {
                // Both Parcels come from the pool via obtain and go back in the finally block,
                // which also runs on the early fallback return and when readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    // The token must equal the service's DESCRIPTOR, otherwise enforceInterface on
                    // the other side rejects the call.
                    _data.writeInterfaceToken(decodeToken("", 56));
                    boolean _status = remote.transact(5, _data, _reply, 0);

                    // transact returning false with a default implementation registered sends the
                    // call there, and the reply Parcel is never read.
                    if (!_status && IRemoteService.Stub.getDefaultImpl() != null) {
                        return IRemoteService.Stub.getDefaultImpl().getPackageName();
                    }
                    // readException rethrows any exception the service side reported, before the
                    // string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getProcessName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 52));
                    // Sends code 4, which the Stub answers with getProcessName.
                    boolean _status = remote.transact(4, _data, _reply, 0);

                    if (!_status && IRemoteService.Stub.getDefaultImpl() != null) {
                        return IRemoteService.Stub.getDefaultImpl().getProcessName();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getServiceName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(decodeToken("", 93));
                    // Sends code 3, which the Stub answers with getServiceName.
                    boolean _status = remote.transact(3, _data, _reply, 0);

                    if (!_status && IRemoteService.Stub.getDefaultImpl() != null) {
                        return IRemoteService.Stub.getDefaultImpl().getServiceName();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isServiceReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result = false;
                try {
                    _data.writeInterfaceToken(decodeToken("", 12));
                    // Sends code 1; the reply carries an int, not a string.
                    boolean _status = remote.transact(1, _data, _reply, 0);

                    if (!_status && IRemoteService.Stub.getDefaultImpl() != null) {
                        return IRemoteService.Stub.getDefaultImpl().isServiceReady();
                    }
                    _reply.readException();
                    _result = (_reply.readInt() != 0) ? true : false;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            // Decodes a hex-encoded, XOR-chained string.
            private static String decodeToken(String encoded, int salt) {
                try {
                    // Each pair of characters forms one byte, the first character supplying the
                    // high four bits; integer division drops an odd trailing character.
                    int len = encoded.length() / 2;
                    char[] encodedChars = encoded.toCharArray();

                    byte[] encodedBytes = new byte[len];

                    for (int i = 0; i < len; i++) {
                        int pos = i * 2;
                        int high = "".indexOf(encodedChars[pos]) << 4;
                        encodedBytes[i] = (byte) ("".indexOf(encodedChars[pos + 1]) | high);
                    }

                    // Example: salt 56 gives key 56 ^ 0x78 = 0x40. The first byte is unmasked with
                    // its own constant and seeds the chain.
                    byte key = (byte) (salt ^ 0x78);
                    encodedBytes[0] ^= 0x46;
                    byte previous = encodedBytes[0];
                    // Each later byte is XORed with the key and the already decoded byte before
                    // it, so the bytes must be decoded strictly in order.
                    for (int i = 1; i < len; i++) {
                        encodedBytes[i] = (byte) (previous ^ encodedBytes[i] ^ key);
                        previous = encodedBytes[i];
                    }
                    return new String(encodedBytes, "");

                } catch (Exception ex) {
                   ex.printStackTrace();
                }
                // Any exception while decoding, such as input shorter than two characters leaving
                // no byte at index 0, or an unknown charset name, is printed and turns into an
                // empty string.
                return "";
            }
        }

        /**
         * A null binder gives null; an object in the same process that already implements
         * IRemoteService is returned as is, with no marshalling; any other binder is wrapped in a
         * new Proxy2.
         */
        public static IRemoteService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decodeString("", 25));
            if (queryLocalInterface != null && (queryLocalInterface instanceof IRemoteService)) {
                return (IRemoteService) queryLocalInterface;
            }
            return new IRemoteService.Stub.Proxy2(iBinder);
        }

        public static IRemoteService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        // Decodes a hex-encoded, XOR-chained string.
        private static String decodeString(String encoded, int salt) {
            try {
                int len = encoded.length() / 2;
                char[] encodedChars = encoded.toCharArray();

                byte[] encodedBytes = new byte[len];
                for (int i = 0; i < len; i++) {
                    int pos = i * 2;
                    int high = "".indexOf(encodedChars[pos]) << 4;
                    encodedBytes[i] = (byte) ("".indexOf(encodedChars[pos + 1]) | high);
                }
                // Same chain as decodeToken but with the constants 0x73 and 9, so the two helpers
                // give different output for the same input and salt.
                byte key = (byte) (salt ^ 0x73);
                encodedBytes[0] ^= 9;
                byte previous = encodedBytes[0];
                for (int i = 1; i < len; i++) {
                    encodedBytes[i] = (byte) (previous ^ encodedBytes[i] ^ key);
                    previous = encodedBytes[i];
                }
                return new String(encodedBytes, "");

            } catch (Exception ex) {
                ex.printStackTrace();

            }
            return "";
        }
    }
}
