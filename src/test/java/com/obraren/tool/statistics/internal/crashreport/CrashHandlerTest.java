/*
 * Exercises the process-wide CrashHandler singleton under Robolectric with a plain Application,
 * going through CrashReportInitializer and also calling init directly. The tests check four
 * things: an uncaught exception writes a crash file and ends the process, a crash file left from
 * an earlier run is found at the next start, its text is moved into crash_messages.log, and the
 * previous default handler comes back when a preference turns reporting off. The handler replaces
 * the JVM-wide default uncaught exception handler, so every test saves that handler and restores
 * it in a finally block. Most tests also clear the singleton's cached report dir first.
 */
package com.obraren.tool.statistics.internal.crashreport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Environment;
import android.os.Process;
import android.preference.PreferenceManager;

import com.blankj.utilcode.util.Utils;
import com.obraren.tool.statistics.CrashReportInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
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
         * The status passed to System.exit, or null if exit was never attempted.
         */
        volatile Integer exitStatus;

        /**
         * Both checkPermission overloads allow everything, so only exit is refused. Without them
         * the later System.setSecurityManager(null) would itself be denied, and the manager would
         * stay installed for the rest of the JVM.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        /**
         * The thrown SecurityException propagates out of uncaughtException and into the test's
         * catch block.
         */
        @Override
        public void checkExit(int status) {
            exitStatus = status;
            throw new SecurityException("exit " + status + " refused by the test");
        }
    }

    /** The handler is one per process and keeps the report dir it found; each test has its own storage. */
    private static void forgetReportDir() throws Exception {
        // Reaches the private field by name, so renaming it in CrashHandler turns this into a
        // NoSuchFieldException.
        Field reportDir = CrashHandler.class.getDeclaredField("reportDir");
        reportDir.setAccessible(true);
        reportDir.set(CrashHandler.getInstance(), null);
    }

    @Test
    public void uncaughtExceptionWritesItsCrashFileAndEndsTheProcess() throws Exception {
        forgetReportDir();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        File reportDir = Environment.getExternalStorageDirectory();
        reportDir.mkdirs(); // the device's external storage
        // A snapshot of the parent's entries before the crash, so the file that gets written can
        // be found by difference.
        List<String> before = Arrays.asList(reportDir.getParentFile().list());
        RefuseExit refuseExit = new RefuseExit();
        IllegalStateException crash = new IllegalStateException("crash");
        try {
            // init installs the handler as the default before the security manager is set, so init
            // runs without the exit restriction.
            CrashReportInitializer.init(RuntimeEnvironment.getApplication()); // as the Application does
            System.setSecurityManager(refuseExit);
            // the JVM hands an uncaught exception to the default handler
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            // Reached only if uncaughtException returns without trying System.exit.
            fail("the handler ends the process");
        } catch (SecurityException exitRefused) {
            // System.exit, refused
        } finally {
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(original);
        }

        // the crash file's path is the report dir's, followed by the time (its separators are hidden strings)
        List<String> written = new ArrayList<>(Arrays.asList(reportDir.getParentFile().list()));
        // Keeps only new names that start with the report dir's name; exactly one such entry means
        // one crash file.
        written.removeAll(before);
        written.removeIf(name -> !name.startsWith(reportDir.getName()));
        assertEquals(1, written.size());
        // The handler both kills its own pid, which Robolectric's ShadowProcess records, and calls
        // System.exit with status 10.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(Integer.valueOf(10), refuseExit.exitStatus);
    }

    @Test
    public void aCrashFileLeftInTheReportDirIsFoundAtTheNextStart() throws Exception {
        forgetReportDir();
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        File reportDir = Environment.getExternalStorageDirectory(); // its sub-folders are hidden strings
        reportDir.mkdirs();
        // An empty file named like a millisecond time; listCrashFiles reports it by its bare name,
        // relative to the report dir.
        new File(reportDir, "1765000000000").createNewFile();
        try {
            // Calls init on the singleton directly, so only the lookup of old crash files is
            // exercised.
            CrashHandler handler = CrashHandler.getInstance();
            handler.init(RuntimeEnvironment.getApplication());
            assertArrayEquals(new String[]{"1765000000000"}, handler.listCrashFiles());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void turningCrashReportingOffAfterTheStartRestoresThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        // A no-op handler distinct from the original, so assertSame can tell a real restore apart
        // from a default left over by another test.
        Thread.UncaughtExceptionHandler previous = (thread, ex) -> { };
        Thread.setDefaultUncaughtExceptionHandler(previous);
        try {
            CrashReportInitializer.init(RuntimeEnvironment.getApplication());
            assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
            // Three collections with pauses give a weakly held listener the chance to be cleared
            // before the write, so the test fails if nothing else keeps the handler's listener
            // reachable.
            for (int i = 0; i < 3; i++) {
                System.gc(); // the preferences hold their listeners weakly
                Thread.sleep(20);
            }
            // the setting's key is a hidden string
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putBoolean("", false).commit();
            // Holds only if the listener has already run by the time commit returns.
            assertSame(previous, Thread.getDefaultUncaughtExceptionHandler());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }

    @Test
    public void aCrashFileFoundAtTheNextStartIsSavedWithItsContent() throws Exception {
        forgetReportDir();
        // Registers the Application with the blankj utility library before the handler runs.
        Utils.init(RuntimeEnvironment.getApplication());
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        File reportDir = Environment.getExternalStorageDirectory(); // its sub-folders are hidden strings
        reportDir.mkdirs();
        File crashFile = new File(reportDir, "1765000000000");
        Files.write(crashFile.toPath(), "java.lang.IllegalStateException: crash".getBytes());
        File messages = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash_messages.log");
        try {
            CrashReportInitializer.init(RuntimeEnvironment.getApplication()); // the next start
            String saved = "";
            // The log is read up to 100 times at 20 ms intervals (about 2 s) until it ends with a
            // newline, so a partly written file is not compared.
            for (int i = 0; i < 100 && !saved.endsWith("\n"); i++) { // saved on the handler's thread
                Thread.sleep(20);
                saved = messages.exists() ? new String(Files.readAllBytes(messages.toPath())) : "";
            }
            // The crash file's text is saved with one trailing newline, and the crash file itself
            // is gone afterwards.
            assertEquals("java.lang.IllegalStateException: crash\n", saved);
            assertFalse(crashFile.exists());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
