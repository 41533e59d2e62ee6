/*
 * Checks that UriPathUtils.decodeSampledBitmap leaves no stream open on the file it reads,
 * counting open streams with OpenFiles.countOpen.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.xm.ark.adcore.utils.graphics.OpenFiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UriPathUtilsTest {

    @Test
    public void decodingAFileLeavesItClosed() throws Exception {
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        // The three bytes are not a real image; only whether the file ends up closed is checked,
        // not what decoding returns.
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        UriPathUtils.decodeSampledBitmap(file.getPath(), 100, 100);

        assertEquals(0, OpenFiles.countOpen(file));
    }
}
