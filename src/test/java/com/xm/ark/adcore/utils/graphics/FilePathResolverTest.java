/*
 * Decodes a small temporary file with FilePathResolver, then uses OpenFiles to scan /proc/self/fd
 * and count descriptors still pointing at that file. The test checks only that the count is zero,
 * not the bitmap returned.
 */
package com.xm.ark.adcore.utils.graphics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilePathResolverTest {

    @Test
    public void decodingAFileLeavesItClosed() throws Exception {
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        // The requested width and height are both 100, and the returned bitmap is ignored.
        FilePathResolver.decodeSampledBitmapFromFile(file.getPath(), 100, 100);

        assertEquals(0, OpenFiles.countOpen(file));
    }
}
