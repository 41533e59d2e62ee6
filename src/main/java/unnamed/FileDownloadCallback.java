/*
 * Defines a one-method Binder interface that delivers a download MessageSnapshot to a callback
 * that may live in another process. Stub is the receiving side: subclasses implement onMessage,
 * and onTransact unpacks incoming parcels into that call. Proxy is the sending side that
 * asInterface returns for a remote binder; it packs the snapshot into a parcel and fires a one-way
 * transaction. Both sides must agree on DESCRIPTOR, the transaction code and the parcel layout:
 * the interface token, a 1/0 presence flag, then the snapshot.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * 用于跨进程请求，文件下载，回调至调用者，中间用Binder作为中介者。
 */
public interface FileDownloadCallback extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements FileDownloadCallback {
        /**
         * Proxy writes this interface token and enforceInterface checks it; changing it on one
         * side only makes enforceInterface reject every call.
         */
        private static final String DESCRIPTOR = "com.liulishuo.filedownloader.i.IFileDownloadIPCCallback";
        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.liulishuo.filedownloader.i.IFileDownloadIPCCallback interface,
         * generating a proxy if needed.
         */
        public static FileDownloadCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder lives in this process, so that object is returned
            // directly and calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof FileDownloadCallback))) {
                return ((FileDownloadCallback) iin);
            }
            return new FileDownloadCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query, which lets clients learn which
                // interface this binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    MessageSnapshot _arg0;
                    // A 0 flag means Proxy was given a null snapshot, so onMessage receives null.
                    if ((0 != data.readInt())) {
                        _arg0 = com.liulishuo.filedownloader.message.MessageSnapshot.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onMessage(_arg0);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements FileDownloadCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onMessage(MessageSnapshot snapshot) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((snapshot != null)) {
                        _data.writeInt(1);
                        snapshot.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting for the receiver, so no reply parcel is
                    // passed, and exceptions thrown by the remote onMessage do not reach this
                    // caller.
                    mRemote.transact(Stub.TRANSACTION_onMessage, _data, null, FLAG_ONEWAY);
                } finally {
                    // Runs in finally, so the pooled parcel goes back to the pool even when
                    // writing or transact throws.
                    _data.recycle();
                }
            }
        }

        /**
         * The only call code this interface defines; Proxy sends it and onTransact matches on it.
         */
        static final int TRANSACTION_onMessage = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void onMessage(MessageSnapshot snapshot) throws RemoteException;
}
