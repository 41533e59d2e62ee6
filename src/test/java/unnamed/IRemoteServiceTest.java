/*
 * Checks the IRemoteService binder stub within one process. Calling asInterface on the stub must
 * return that same object, and a raw transact call must write a reply with no exception header
 * followed by the package name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IRemoteServiceTest {

    @Test
    public void stubAnswersTheProxysCallsAndIsFoundLocally() throws Exception {
        IRemoteService.Stub service = new IRemoteService.Stub() {
            @Override public android.os.IBinder asBinder() { return this; }
            @Override public String getPackageName() { return "com.example.host"; }
            @Override public String getProcessName() { return "com.example.host:remote"; }
            @Override public String getServiceName() { return "HostService"; }
            @Override public boolean isServiceReady() { return true; }
        };
        // assertSame shows the local lookup returns the stub itself instead of wrapping it.
        assertSame(service, IRemoteService.Stub.asInterface(service));

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("");
        // transact returns true when the code is handled. readException has to be read first
        // because the reply starts with the exception header written before the result.
        assertTrue(service.transact(5, data, reply, 0));
        reply.readException();
        assertEquals("com.example.host", reply.readString());
    }
}
