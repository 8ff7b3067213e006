/*
 * Binds loose argument lists to SQLite programs and runs them through Room, so DAOs can pass
 * getter results straight through. query and update both bind through bind. update pairs each
 * acquire of a shared statement with a release once the transaction has ended. strings reads the
 * first column of each row.
 */
package io.tallatix.app.db.dao;

import java.util.List;
import java.util.ArrayList;
import androidx.room.util.DBUtil;
import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * The binding and write steps shared by the smaller hand-written DAOs.
 */
final class DaoUtil {
  private DaoUtil() {
  }

  /**
   * Binds the arguments from index 1: null as NULL, booleans as 1/0, numbers as integers.
   */
  static void bind(SupportSQLiteProgram program, Object... args) {
    // SQLite placeholders are numbered from 1, so argument i goes to index i + 1.
    for (int i = 0; i < args.length; i++) {
      bindAt(program, i + 1, args[i]);
    }
  }

  static void bindAt(SupportSQLiteProgram program, int index, Object arg) {
    if (arg == null) {
      program.bindNull(index);
    } else if (arg instanceof Boolean) {
      program.bindLong(index, (Boolean) arg ? 1 : 0);
    } else if (arg instanceof Number) {
      // longValue drops any fraction, so a Double of 2.7 binds as 2.
      program.bindLong(index, ((Number) arg).longValue());
    } else {
      // Any other type, including String, binds as its toString text.
      program.bindString(index, arg.toString());
    }
  }

  static RoomSQLiteQuery query(String sql, Object... args) {
    // The pooled query is sized to the argument count, and the caller must release it after use.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    bind(_statement, args);
    return _statement;
  }

  /**
   * Runs the shared statement with the arguments in its own transaction.
   */
  static int update(RoomDatabase db, SharedSQLiteStatement statement, Object... args) {
    db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    bind(_stmt, args);
    db.beginTransaction();
    try {
      // Returns the number of rows changed. If this throws, the transaction ends without being
      // marked successful and rolls back.
      final int _result = _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
      // Runs in finally so the shared statement is handed back even when the update fails.
      statement.release(_stmt);
    }
  }

  static SharedSQLiteStatement statement(RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        return sql;
      }
    };
  }

  static List<String> strings(RoomDatabase __db, RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is pre-sized from the row count, and an empty result gives an empty list.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      _cursor.close();
      // This releases the caller's query, so the caller must not reuse it afterwards.
      _statement.release();
    }
  }
}
