package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UriPathUtilsTest {

    @Test
    public void decodingAFileLeavesItClosed() throws Exception {
        File file = File.createTempFile("picture", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        UriPathUtils.decodeSampledBitmap(file.getPath(), 100, 100);

        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            assertEquals(0, fds.filter(fd -> file.getAbsoluteFile().toPath().equals(readLink(fd))).count());
        }
    }

    private static Path readLink(Path fd) {
        try {
            return Files.readSymbolicLink(fd);
        } catch (Exception e) {
            return null;
        }
    }
}
