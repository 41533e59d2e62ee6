/*
 * Stores simple key-value lines in text files under StoragePaths.appStorageDir, one entry per line
 * as key, separator, value. saveValue makes sure the directory exists, then writeValueToFile
 * rewrites the file with the key's new entry. getValue reads a file only if it already exists, and
 * readValueFromFile then scans it line by line. The file name is appended to the directory string
 * as is.
 */
package com.quavafen.stepaward.base.utils;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.StoragePaths;

public class TextFileUtils {
    private static final String reservedKey = StringDecoder.decode("");
    private static final String reservedTag = StringDecoder.decode("");
    /**
     * Joins key and value on each line; it is also the split pattern when reading.
     */
    private static final String keyValueSeparator = StringDecoder.decode("");

    private static String readValueFromFile(File file, String key) {
        String value = "";
        int floorMod;
        if (!file.exists()) {
            // A missing file is created along with its parent directories, so a read with no file
            // leaves an empty file behind.
            if (!file.getParentFile().mkdirs()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            try {
                if (!file.createNewFile()) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            } catch (IOException e) {
            }
        }

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));

            try {
                String line;
                while((line = reader.readLine()) != null) {
                    // Every line is scanned and each match overwrites value, so the last line for
                    // the key wins.
                    if (!TextUtils.isEmpty(line) && line.startsWith(key + keyValueSeparator)) {
                        String[] parts = line.split(keyValueSeparator);
                        if (parts.length >= 2) {
                            // Only the second piece is kept, so anything after a second separator
                            // in the line is dropped.
                            value = parts[1];
                        }
                    }
                }
            } catch (Throwable readError) {
                try {
                    throw readError;
                } catch (Throwable rethrown) {
                    // On a read failure the reader is closed and the error rethrown to the outer
                    // catch. That catch prints it, and the value found so far is returned.
                    try {
                        reader.close();
                    } catch (Throwable closeError) {
                        readError.addSuppressed(closeError);
                    }

                    floorMod = 0;

                    for(; floorMod < 10; ++floorMod) {
                    }

                    throw rethrown;
                }
            }

            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    private static void ensureDirectory(String fileName) {
        String dirPath = StoragePaths.appStorageDir;
        File dirDirectory = new File(dirPath);
        if (!dirDirectory.exists()) {
            dirDirectory.mkdirs();
        }

        new File(dirPath, fileName);


    }

    public static String getValue(String fileName, String key) {
        File file = new File(StoragePaths.appStorageDir + fileName);
        if (!file.exists()) {
            // Absent files give an empty string without being created.
            return "";
        } else {
            String value = readValueFromFile(file, key);

            return value;
        }
    }

    public static void saveValue(String key, String fileName, String value) {
        // Empty or null values are ignored, so this cannot clear a key.
        if (TextUtils.isEmpty(value)) {
        } else {
            File file = new File(StoragePaths.appStorageDir + fileName);
            if (!file.exists()) {
                ensureDirectory(fileName);
            }

            writeValueToFile(file, key, value);

        }
    }

    // Rewrites the file without the old lines for the key and appends the new entry
    private static void writeValueToFile(File file, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (!file.exists()) {
                file.getParentFile().mkdirs();

                try {
                    file.createNewFile();
                } catch (IOException e) {
                }
            }

            StringBuilder sb = new StringBuilder();

            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));

                String line;
                while((line = reader.readLine()) != null) {
                    // The prefix includes the separator, so key "a" does not drop lines for key
                    // "ab".
                    if (!line.startsWith(key + keyValueSeparator)) {
                        sb.append(line);
                        sb.append("\n");
                    }
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The file is truncated and written as the kept lines, each ending in a newline,
                // and then the new entry with no trailing newline. For example, lines for a and b,
                // after saving a, become b's line followed by a's new line. If the read failed
                // partway, only the lines read before the failure are kept.
                BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
                writer.write(String.valueOf(sb));
                writer.write(key + keyValueSeparator + value);
                writer.flush();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }
}
