/*
 * Robolectric test that installs the app's crash handler as CrashReportInitializer does at
 * application start and hands it an uncaught exception directly. It checks that exactly one new
 * crash file appears beside the external storage directory, that the process is killed and that
 * System.exit is called with status 10. A SecurityManager turns the exit into a SecurityException
 * so the test JVM survives. In finally, the security manager is cleared and the original default
 * handler is put back.
 */
package com.obraren.tool.statistics.internal.crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Environment;
import android.os.Process;

import com.obraren.tool.statistics.CrashReportInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {

    /** Refuses System.exit while the test runs, so that the crash handler cannot end the test JVM. */
    private static final class RefuseExit extends SecurityManager {
        /**
         * Holds the status passed to System.exit, or null if exit was never attempted, and is
         * volatile so the test thread sees it wherever the exit ran.
         */
        volatile Integer exitStatus;

        /**
         * The empty permission checks allow everything else, including setting the security
         * manager back to null in finally.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            exitStatus = status;
            // Throwing stops System.exit, and the exception unwinds into the test's catch unless
            // the handler swallows it, in which case fail is reached.
            throw new SecurityException("exit " + status + " refused by the test");
        }
    }

    @Test
    public void uncaughtExceptionWritesItsCrashFileAndEndsTheProcess() throws Exception {
        // Saved so the handler installed by init does not stay in place for later tests in the
        // same JVM.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        File reportDir = Environment.getExternalStorageDirectory();
        reportDir.mkdirs(); // the device's external storage
        // The crash file's name continues the storage directory's path, so it lands beside that
        // directory; the parent is listed before and after the crash.
        List<String> before = Arrays.asList(reportDir.getParentFile().list());
        RefuseExit refuseExit = new RefuseExit();
        IllegalStateException crash = new IllegalStateException("crash");
        try {
            CrashReportInitializer.init(RuntimeEnvironment.getApplication()); // as the Application does
            // Installed only around the handler call, after init has run.
            System.setSecurityManager(refuseExit);
            // the JVM hands an uncaught exception to the default handler
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // Reached only if the handler returns without calling System.exit.
            fail("the handler ends the process");
        } catch (SecurityException exitRefused) {
            // System.exit, refused
        } finally {
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(original);
        }

        // the crash file's path is the report dir's, followed by the time (its separators are hidden strings)
        List<String> written = new ArrayList<>(Arrays.asList(reportDir.getParentFile().list()));
        // Subtracting the earlier listing leaves the files created during the test, and the prefix
        // filter then keeps only those named after the report directory.
        written.removeAll(before);
        written.removeIf(name -> !name.startsWith(reportDir.getName()));
        assertEquals(1, written.size());
        // ShadowProcess records the kill instead of ending the test process, so the kill can be
        // asserted.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Compared with the status RefuseExit recorded; null would mean exit was never attempted.
        assertEquals(Integer.valueOf(10), refuseExit.exitStatus);
    }
}
