/*
 * Keeps debug-only key/value settings in a java.util.Properties file on external storage, reached
 * through a lazily created singleton. Every read and write first checks AdCoreContext.isDebug()
 * and a PermissionUtils runtime-permission check, and does nothing when either fails. saveValue
 * creates the directory and file if needed, then storeProperty loads the whole file, sets one
 * entry and rewrites it. getValue loads the file and returns one entry or the caller's default.
 * Both public methods append AdCoreContext.getPrdid() to the key, so entries are kept apart per
 * that id.
 */
package com.xm.ark.debug;

import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.xm.ark.adcore.core.AdCoreContext;
import com.obraren.step_obraren.StringLookup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class DebugPropertyStore {
    /**
     * Full path of the properties file: storageDir, the platform separator, then a looked-up file
     * name.
     */
    private String filePath;
    /**
     * External storage root plus a looked-up suffix; saveValue creates it before the first write.
     */
    private String storageDir;

    private DebugPropertyStore() {
        storageDir = Environment.getExternalStorageDirectory().toString() + StringLookup.lookup("");
        filePath = storageDir + File.separator + StringLookup.lookup("");
    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static DebugPropertyStore instance;

    public static DebugPropertyStore getInstance() {
        if (instance == null) {
            synchronized (DebugPropertyStore.class) {
                if (instance == null) {
                    instance = new DebugPropertyStore();
                }
            }
        }
        return instance;
    }

    /**
     * The output stream is opened only after load() has read the file, because FileOutputStream
     * truncates it; the old entries are already in memory and store() writes them back with the
     * new one. A missing file makes FileInputStream throw, and the IOException is swallowed, so
     * nothing is written.
     */
    private void storeProperty(String filePath, String key, String value) {
        if (AdCoreContext.isDebug() && PermissionUtils.isGranted(StringLookup.lookup(""))) {
            Properties prop = new Properties();
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                inputStream = new FileInputStream(filePath);
                prop.load(inputStream);
                outputStream = new FileOutputStream(filePath);
                prop.setProperty(key, value);
                prop.store(outputStream, StringLookup.lookup("") + key + StringLookup.lookup(""));
            } catch (IOException IOexception) {
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * synchronized on the singleton, so this read-modify-write cannot interleave with another save
     * or with getValue.
     */
    public synchronized void saveValue(String key, String value) {
        if (AdCoreContext.isDebug() && PermissionUtils.isGranted(StringLookup.lookup(""))) {
            File fileDir = new File(storageDir);
            // 判断文件是否存在，不存在则创建该目录
            if (!fileDir.exists()) {
                // mkdir creates only the last directory level and its result is not checked.
                fileDir.mkdir();
            }
            // 创建Properties文件, 第一次使用时需要创建
            File propertiesFile = new File(filePath);
            if (!propertiesFile.exists()) {
                try {
                    propertiesFile.createNewFile();
                } catch (IOException ignored) {
                }
            }
            // Example: key "k" with prdid "123" is stored as "k123"; getValue builds the same
            // suffix to read it back.
            storeProperty(filePath, key + AdCoreContext.getPrdid(), value);
        }
    }

    public synchronized String getValue(String key, String defaultValue) {
        if (AdCoreContext.isDebug() && PermissionUtils.isGranted(StringLookup.lookup(""))) {
            Properties props = new Properties();
            // A missing or unreadable file lands in the catch, and the caller's default is
            // returned.
            try (FileInputStream in = new FileInputStream(filePath)) {
                props.load(in);
                return props.getProperty(key + AdCoreContext.getPrdid(), defaultValue);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }
}
