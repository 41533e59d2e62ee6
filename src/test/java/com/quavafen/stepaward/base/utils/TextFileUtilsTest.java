/*
 * Checks that TextFileUtils.saveValue writes key and value as one line of a file under
 * StoragePaths.appStorageDir, and that saving a key again replaces only the line with exactly that
 * key.
 */
package com.quavafen.stepaward.base.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import unnamed.StoragePaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextFileUtilsTest {

    @Test
    public void savingAKeyKeepsTheEntriesWhoseKeysOnlyContainIt() throws Exception {
        // The nanoTime suffix keeps the file new, so lines from earlier runs cannot be in it.
        String fileName = "values-" + System.nanoTime();
        TextFileUtils.saveValue("day_count", fileName, "5");
        TextFileUtils.saveValue("count", fileName, "3");
        TextFileUtils.saveValue("count", fileName, "4");

        // key and value are joined by a hidden separator
        List<String> lines = Files.readAllLines(new File(StoragePaths.appStorageDir + fileName).toPath());
        // count3 is replaced by count4 in place, while day_count5, whose key merely contains
        // "count", stays first and unchanged.
        assertEquals(List.of("day_count5", "count4"), lines);
    }
}
