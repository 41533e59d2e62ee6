/*
 * Checks that BlackPkgManager keeps only the configured test packages that are not installed. One
 * package is installed through the shadow package manager, and the bean lists it together with one
 * that is absent. The private filterInstalledTestPkgs is then called by reflection on the
 * singleton, and the result must be exactly the missing package.
 */
package com.xm.ark.deviceActivate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The black package manager's report of the config's test packages. */
@RunWith(RobolectricTestRunner.class)
public class BlackPkgManagerTest {

    @Test
    public void testPackagesReportedAreThoseNotInstalled() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.installed";
        // Installing through the shadow makes the package visible to the application's package
        // manager within this test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        BlackPkgBean bean = new BlackPkgBean();
        bean.pkgNamesTest = Arrays.asList("com.example.installed", "com.example.missing");
        // the report's request stops on its hidden host (BlackPkgNetController.java:31), so the list is read here
        Method filter = BlackPkgManager.class.getDeclaredMethod("filterInstalledTestPkgs", BlackPkgBean.class);
        filter.setAccessible(true);
        List<?> notInstalled = (List<?>) filter.invoke(BlackPkgManager.getInstance(), bean);
        // Comparing with a singleton list also checks that nothing besides the missing package is
        // returned.
        assertEquals(Collections.singletonList("com.example.missing"), notInstalled);
    }
}
