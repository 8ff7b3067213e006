/*
 * Stores, looks up and deletes notification records in notif_table through Room. The constructor
 * builds one insertion adapter and two shared delete statements, which are reused across calls.
 * Each write runs in its own transaction, and each acquired statement or query is released in a
 * finally block. Booleans are stored as 1 or 0 and the timestamp passes through DateConverter in
 * both directions, so the write and read paths must stay in step column by column.
 */
package io.tallatix.app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.tallatix.app.db.converter.DateConverter;
import io.tallatix.app.db.entity.Notif;

import java.util.Date;

/**
 * Room-style DAO for notif_table, keyed by messageId.
 */
public final class NotificationDaoImpl implements NotifDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Notif> __insertionAdapterOfNotif;

  /**
   * Compiled once and handed out by acquire, so each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBefore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public NotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotif = new EntityInsertionAdapter<Notif>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE lets a record whose key is already stored overwrite it instead of
        // failing.
        return "INSERT OR REPLACE INTO `notif_table` (`messageId`,`conversationId`,`contactId`,`isDisplayed`,`isCanceled`,`timestamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notif value) {
        bindString(stmt, 1, value.getMessageId());
        bindString(stmt, 2, value.getConversationId());
        bindString(stmt, 3, value.getContactId());
        stmt.bindLong(4, value.isDisplayed() ? 1 : 0);
        stmt.bindLong(5, value.isCanceled() ? 1 : 0);
        // A null converted value is bound as NULL rather than being unboxed into bindLong.
        final Long _tmp = DateConverter.toTimestamp(value.getTimestamp());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteBefore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM notif_table WHERE timestamp < ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM notif_table WHERE messageId = ?";
      }
    };
  }

  /**
   * Binds null as NULL and any other string as text.
   */
  static void bindString(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public void insert(Notif notif) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotif.insert(notif);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Notif findById(String id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notif_table WHERE messageId = ?", 1);
    // A null id compares against NULL, which matches no row, so the method returns null.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final Notif _result = new Notif();
      // Columns are found by name, so a missing column throws instead of reading the wrong field.
      _result.setMessageId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "messageId")));
      _result.setConversationId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId")));
      _result.setContactId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "contactId")));
      // Any non-zero stored value reads back as true.
      _result.setDisplayed(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isDisplayed")) != 0);
      _result.setCanceled(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "isCanceled")) != 0);
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // isNull is checked first so a stored NULL reaches fromTimestamp as null rather than as a
      // number.
      _result.setTimestamp(DateConverter.fromTimestamp(_cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getLong(_cursorIndexOfTimestamp)));
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteBefore(Date time) {
    // The comparison is a strict less-than, so a record whose stored timestamp equals the
    // converted time is kept. If the time converts to null, comparing with NULL matches nothing
    // and no record is deleted.
    final Long _tmp = DateConverter.toTimestamp(time);
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBefore.acquire();
    if (_tmp == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindLong(1, _tmp);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBefore.release(_stmt);
    }
  }

  @Override
  public void deleteById(String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // A null id binds NULL, which matches no row, so nothing is deleted.
    bindString(_stmt, 1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }
}
