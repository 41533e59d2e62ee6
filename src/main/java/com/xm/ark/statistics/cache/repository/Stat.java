/*
 * Room entity for one cached statistics event row: session, name, content, cache time and two
 * upload flags.
 */
package com.xm.ark.statistics.cache.repository;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 待上报的统计事件（本地缓存表）
 */
@Entity(tableName = "table_stat_event")
public class Stat {

    /**
     * Left at 0 on insert, so Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "session_id")
    public String sessionId;

    @ColumnInfo(name = "event_name")
    public String eventName;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "stat_cache_time")
    public long statCacheTime;

    /** 已取出准备上报 */
    @ColumnInfo(name = "is_upload")
    public boolean uploadEnable;

    /** 服务端已确认 */
    @ColumnInfo(name = "uploaded")
    public boolean uploadSuccess;
}
