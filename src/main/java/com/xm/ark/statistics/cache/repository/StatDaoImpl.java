/*
 * Implements StatDao on a RoomDatabase, taking every SQL text and column name at runtime from
 * StringLookup.decrypt. Each write runs in its own transaction, which is ended in a finally block.
 * Each read acquires a RoomSQLiteQuery and a cursor, and both are released in finally. Insert and
 * the two fixed updates reuse statements held by Room's shared helpers. The two mark methods
 * compile a new statement with one placeholder per list element on each call.
 */
package com.xm.ark.statistics.cache.repository;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obraren.step_obraren.StringLookup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatDaoImpl implements StatDao {
  private final RoomDatabase __db;

  // Binds the seven Stat fields to placeholders 1 to 7 in the order id, sessionId, eventName,
  // content, statCacheTime, uploadEnable, uploadSuccess, so the insert text must list its columns
  // in that order.
  private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;

  // SharedSQLiteStatement reuses one compiled statement while it is not in use, so each acquire
  // must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteUploaded;

  private final SharedSQLiteStatement __preparedStmtOfResetUpload;

  public StatDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db) {
      @Override
      public String createQuery() {
        return StringLookup.decrypt("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat value) {
        bindStat(stmt,(Stat)value);
      }

      public void bindStat(SupportSQLiteStatement stmt, Stat value) {
        stmt.bindLong(1, value.id);
        // Nullable strings are bound with bindNull, because Android's bindString rejects a null
        // value.
        if (value.sessionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sessionId);
        }
        if (value.eventName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eventName);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        stmt.bindLong(5, value.statCacheTime);
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 or 0; getPendingStats reads any
        // nonzero value back as true.
        _tmp = value.uploadEnable ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.uploadSuccess ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteUploaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        StringLookup.decrypt("");
        return StringLookup.decrypt("");
      }
    };
    this.__preparedStmtOfResetUpload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        StringLookup.decrypt("");
        return StringLookup.decrypt("");
      }
    };
  }

  @Override
  public void insert(Stat stat) {
    // Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStat.insert(stat);
      // If insert throws, this line is skipped and endTransaction in finally rolls the transaction
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteUploaded() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so a failed update still returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUploaded.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteUploaded.release(_stmt);
    }
  }

  @Override
  public void resetUpload() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUpload.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUpload.release(_stmt);
    }
  }

  @Override
  public int countPending() {
    StringLookup.decrypt("");
    final String _sql = StringLookup.decrypt("");
    // Zero bind arguments, because the count query takes no parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A count query yields one row, so the fallback to 0 only covers an empty cursor.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the shared immutable empty list, so callers cannot add to it.
  public static List<Class<?>> getEmptyClassList(){
    return Collections.emptyList();
  }

  @Override
  public List<Stat> getPendingStats() {
    StringLookup.decrypt("");
    final String _sql = StringLookup.decrypt("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a named column is absent from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.decrypt(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.decrypt(""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.decrypt(""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.decrypt(""));
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.decrypt(""));
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.decrypt(""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringLookup.decrypt(""));
      // Presized to the cursor's row count so the list does not grow while it fills.
      final List<Stat> _result = new ArrayList<Stat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        // id is read as an int, although insert binds it with bindLong.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _item.sessionId = null;
        } else {
          _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _item.eventName = null;
        } else {
          _item.eventName = _cursor.getString(_cursorIndexOfEventName);
        }
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _item.content = null;
        } else {
          _item.content = _cursor.getString(_cursorIndexOfContent);
        }
        _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
        _item.uploadEnable = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _item.uploadSuccess = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void markUploading(List<String> stats) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built as a prefix, then one ? per element separated by commas, then a suffix; for
    // three ids appendPlaceholders adds ?,?,? and an empty list adds none.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringLookup.decrypt(""));
    final int _inputSize = stats.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(StringLookup.decrypt(""));
    final String _sql = _stringBuilder.toString();
    // Compiled on every call, because the number of placeholders changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite bind indexes start at 1, so element k of the list goes to index k+1.
    int _argIndex = 1;
    for (String _item : stats) {
      // A null element is bound as SQL NULL rather than skipped, so the indexes stay aligned with
      // the placeholders.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction opens only after all arguments are bound, so a failure while building the
    // statement never leaves one open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markUploaded(List<String> stats) {
    // Built the same way as markUploading, differing only in the SQL fragments taken from
    // StringLookup.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringLookup.decrypt(""));
    final int _inputSize = stats.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(StringLookup.decrypt(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : stats) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
