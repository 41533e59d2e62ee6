/*
 * Lazily opens one Room StatDatabase and hands it out through static getters. The database name
 * combines text from StringLookup with the current process name, or the package name when no
 * process name is found, so the file name varies by process.
 */
package com.xm.ark.statistics.cache.repository;

import android.content.Context;

import androidx.room.Room;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringLookup;

public class StatDatabaseHolder {

    private final StatDatabase database;

    /**
     * volatile lets the double-checked locking in getDatabase publish a fully constructed holder
     * to other threads.
     */
    private static volatile StatDatabaseHolder instance;

    private StatDatabaseHolder(){
        Context context = ModuleService.getService(IModuleSceneAdService.class).getApplicationContext();
        String currentProcess = AppUtils.getCurProcessName(context);
        /**
         *  前缀加上当前进程名 使用不同的 数据库。
         */
        currentProcess = currentProcess == null ? context.getPackageName() : currentProcess;
        // The process name passes through two replaceAll calls, whose patterns and replacements
        // come from StringLookup, before it is appended to the prefix.
        String dbName = StringLookup.decrypt("") + currentProcess.replaceAll(StringLookup.decrypt(""),StringLookup.decrypt("")).replaceAll(StringLookup.decrypt(""),StringLookup.decrypt(""));
        database = Room.databaseBuilder(context, StatDatabase.class, dbName).build();
    }

    public static StatDatabase getDatabase(){
        // Checked once without the lock for speed and again inside it, so concurrent first callers
        // build only one holder.
        if(instance == null){
            synchronized (StatDatabaseHolder.class){
                if(instance == null){
                    instance = new StatDatabaseHolder();
                }
            }
        }
        return instance.database;
    }

    /**
     * Every call goes through getDatabase, so the first DAO request also opens the database.
     */
    public static StatDao getStatDao() {
        return getDatabase().getStatDao();
    }
}
