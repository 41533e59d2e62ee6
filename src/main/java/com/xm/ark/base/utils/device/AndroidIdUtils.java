/*
 * Returns a device identifier that is cached in a static field and backed by a text file on
 * external storage, with the file path built from looked-up strings. The first successful call in
 * a process reads the file line by line, looking for a record that begins with the caller's key.
 * If no value is found, it takes the id from Machine.getDeviceAndroidId and appends a "key,
 * separator, id" line to the file. Later calls return the cached value whatever key they pass.
 */
package com.xm.ark.base.utils.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obraren.step_obraren.StringLookup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class AndroidIdUtils {
    /**
     * 设备ID，取自AndroidID并缓存到外部存储文件中
     */
    private static volatile String sId;

    /**
     * deviceID保存文件中键与内容间的分割符
     */
    private final static String idSpliterator = StringLookup.lookup("");

    /**
     * Built on the first call and reused afterwards, so the storage directory is resolved only
     * once per process.
     */
    private static String filePath = null;

    /**
     * 获取唯一值：先从文件中查找以传入值开头的记录，找不到时取AndroidID并追加写入文件
     */
    public static String getAndroidId(Context context, String fileName){
        if( filePath == null ){
            filePath = Environment.getExternalStorageDirectory().toString() +
                    StringLookup.lookup("") + StringLookup.lookup("") + StringLookup.lookup("");//path
        }
        if (sId == null) {
            synchronized (AndroidIdUtils.class) {
                if (sId == null) {
                    File installation = new File(filePath);
                    // The parent directories and an empty file are created so that the reader
                    // below can open it. Creation failures are ignored, and a reader that then
                    // fails to open falls into the catch below.
                    if (!installation.exists()) {
                        File file = installation.getParentFile();
                        file.mkdirs();
                        try {
                            installation.createNewFile();
                        } catch (IOException e) {

                        }
                    }
                    try {
                        BufferedReader reader = new BufferedReader(new FileReader(installation));
                        try {
                            String line;
                            while ((line = reader.readLine()) != null) {
                                if (line.startsWith(fileName)) {
                                    // The separator is used as a regular expression, and a line
                                    // ending in the separator splits into one field and is
                                    // skipped. When several lines match, the last one read wins.
                                    String[] tmpStrs = line.split(idSpliterator);
                                    if (tmpStrs.length >= 2) {
                                        sId = tmpStrs[1];
                                    }
                                }
                            }
                        } finally {
                            reader.close();
                        }
                    } catch (Exception e) {

                    }
                    if (TextUtils.isEmpty(sId)) {
                        sId = Machine.getDeviceAndroidId(context);
                        try {
                            // The true argument opens the file in append mode. newLine comes first
                            // so the record never joins a previous line that has no line break.
                            BufferedWriter writer = new BufferedWriter(new FileWriter(installation, true));
                            try {
                                writer.newLine();
                                writer.write(fileName + idSpliterator + sId);
                                writer.flush();
                            } finally {
                                writer.close();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
        return sId;
    }
}
