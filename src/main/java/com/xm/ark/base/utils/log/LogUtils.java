package com.xm.ark.base.utils.log;

import android.content.Context;

import com.xm.ark.base.BaseApplicationProxy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * SDK 日志开关与本地日志文件
 */
public class LogUtils {

    private static boolean sIsDebug;

    public static void setDebug(boolean debug) {
        sIsDebug = debug;
    }

    public static boolean isLogEnable() {
        return sIsDebug;
    }

    public static LocalLog saveLocal(String fileName) {
        return new LocalLog(fileName);
    }

    /**
     * 追加写入应用私有目录下的日志文件
     */
    public static class LocalLog {
        private final String fileName;

        LocalLog(String fileName) {
            this.fileName = fileName;
        }

        public void writeContent(String content) {
            Context context = BaseApplicationProxy.getContext();
            File dir = context.getExternalFilesDir(null);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            try (FileWriter writer = new FileWriter(new File(dir, fileName), true)) {
                writer.write(content);
                writer.write('\n');
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
