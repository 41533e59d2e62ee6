package com.xm.ark.adcore.utils.graphics;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/** How many of this process's open file descriptors point at a file (read from /proc/self/fd). */
public final class OpenFiles {

    private OpenFiles() {
    }

    public static long countOpen(File file) throws Exception {
        Path path = file.getAbsoluteFile().toPath();
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> path.equals(readLink(fd))).count();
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
