/*
 * Reads and updates the user row of user_table on a RoomDatabase. Both reads run the same LIMIT 1
 * query through readUser, which maps the first cursor row into a User or returns null. observeUser
 * wraps that read in LiveData that Room's invalidation tracker reruns whenever user_table changes.
 * The two update statements are prepared once in the constructor and handed to DaoUtil on each
 * call.
 */
package io.tallatix.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import io.tallatix.app.db.entity.User;

/**
 * Room-style DAO for user_table, which holds the signed-in user's row.
 */
public final class UserDaoImpl implements UserDao {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCountryCode;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLanguage;

  public UserDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Neither UPDATE has a WHERE clause, so each call sets the column on every row of user_table.
    this.__preparedStmtOfUpdateCountryCode = DaoUtil.statement(__db, "UPDATE user_table SET countryCode = ?");
    this.__preparedStmtOfUpdateLanguage = DaoUtil.statement(__db, "UPDATE user_table SET language = ?");
  }

  @Override
  public User getSelfUser() {
    final RoomSQLiteQuery _statement = DaoUtil.query("SELECT * FROM user_table LIMIT 1");
    // Room's check that this blocking read is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    try {
      return readUser(_statement);
    } finally {
      _statement.release();
    }
  }

  @Override
  public LiveData<User> observeUser() {
    final RoomSQLiteQuery _statement = DaoUtil.query("SELECT * FROM user_table LIMIT 1");
    // The statement is not released here because the callable reuses it each time Room reruns the
    // query after user_table is invalidated; false means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user_table"}, false, () -> readUser(_statement));
  }

  private User readUser(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table gives a null User rather than an exception, for both the direct and the
      // observed read.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final User _result = new User();
      // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so every
      // column listed here must exist in user_table.
      _result.setUserId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userId")));
      _result.setUserName(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "userName")));
      _result.setStatus(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "status")));
      _result.setCountryCode(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode")));
      _result.setLanguage(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "language")));
      _result.setProfilePicUrl(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "profilePicUrl")));
      _result.setLocation(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "location")));
      _result.setGender(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "gender")));
      _result.setBirthdate(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate")));
      _result.setLastUpdateDate(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateDate")));
      // discoverable is stored as an integer; any non-zero value reads as true.
      _result.setDiscoverable(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "discoverable")) != 0);
      _result.setOs(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "os")));
      _result.setLanguageLocale(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "languageLocale")));
      _result.setAppVersion(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion")));
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public void updateCountryCode(String countryCode) {
    DaoUtil.update(__db, __preparedStmtOfUpdateCountryCode, countryCode);
  }

  @Override
  public void updateLanguage(String language) {
    DaoUtil.update(__db, __preparedStmtOfUpdateLanguage, language);
  }

  @Override
  public void updateLanguageOnly(String language) {
    // Runs the same prepared statement as updateLanguage, so it too sets only the language column.
    DaoUtil.update(__db, __preparedStmtOfUpdateLanguage, language);
  }
}
