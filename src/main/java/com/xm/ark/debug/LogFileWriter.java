/*
 * Keeps this product's latest entry in a log file shared on external storage, and only in debug
 * builds. Each write reads the whole file, drops the lines that begin with the current product id
 * and rewrites the remaining lines. It then appends the new entry, so entries from other products
 * survive while this product's earlier entry is replaced.
 */
package com.xm.ark.debug;

import android.os.Environment;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LogFileWriter {

    private static final String separator;
    /**
     * Built lazily on the first debug write and reused for the life of the process.
     */
    private static String path;

    static {
        separator = StringLookup.decode("");
    }

    /**
     * 写入文件
     */
    public static void writeLog(String str) {
        if (AdCoreContext.isDebug()) {
            if (path == null) {
                // The file path is the external storage root followed by a fixed suffix.
                path = Environment.getExternalStorageDirectory().toString() + StringLookup.decode("");
            }

            // A null or empty message writes nothing and leaves the file as it is.
            if (!TextUtils.isEmpty(str)) {
                File file = new File(path);
                if (!file.exists()) {
                    // Failures here are ignored; the read below then logs its error, and the
                    // writer still tries to open the file.
                    file.getParentFile().mkdirs();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                    }
                }

                // 去掉当前产品之前写入的行，保留其他产品的行
                String content = "";
                try {
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;

                    while ((line = br.readLine()) != null) {
                        // Lines that begin with the current product id are this product's earlier
                        // entries and are left out. Every kept line gets a newline added back.
                        if (!line.startsWith(AdCoreContext.getPrdid())) {
                            content += line + "\n";
                        }
                    }
                    br.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Opening with append set to false truncates the file, which is why the kept
                    // lines are written back in full.
                    BufferedWriter bw = new BufferedWriter(new FileWriter(file, false)); //）是否续写文件，之前的数据是否保留

                    bw.write(content);
                    // The new entry goes last as product id, separator and message, with no
                    // trailing newline.
                    bw.write(AdCoreContext.getPrdid() + separator + str);

                    bw.flush();
                    bw.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return;
        }

    }
}
