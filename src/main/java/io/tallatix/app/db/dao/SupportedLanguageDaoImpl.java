/*
 * Persists the supported-language list and exposes it as a Flow that runs the query again after
 * every change to the table. Writes use a Room insertion adapter that binds through DaoUtil.bind,
 * and clearing runs a shared DELETE through DaoUtil.update. Each of these commits its own
 * transaction. Search terms are written as JSON by one StringListConverter and read back through
 * the same instance.
 */
package io.tallatix.app.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.tallatix.app.db.converter.StringListConverter;
import io.tallatix.app.db.entity.SupportedLanguage;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;

/**
 * Room-style DAO for supported_language; search_terms is stored as a JSON array.
 */
public final class SupportedLanguageDaoImpl implements SupportedLanguageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SupportedLanguage> __insertionAdapterOfSupportedLanguage;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * One converter instance serves both directions, so the JSON written on insert is the form
   * fromJson reads.
   */
  private final StringListConverter __stringListConverter = new StringListConverter();

  public SupportedLanguageDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSupportedLanguage = new EntityInsertionAdapter<SupportedLanguage>(__db) {
      @Override
      public String createQuery() {
        // order is quoted with backticks because ORDER is an SQL keyword. INSERT OR REPLACE
        // overwrites a conflicting row rather than failing.
        return "INSERT OR REPLACE INTO `supported_language` (`name`,`language`,`country_code`,`text_only`,`order`,`search_terms`,`language_locale`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SupportedLanguage value) {
        // Arguments follow the seven placeholders in order. A null textOnly binds as NULL, true as
        // 1 and false as 0. Null search terms bind as NULL rather than as JSON.
        DaoUtil.bind(stmt, value.getName(), value.getLanguageCode(), value.getCountryCode(), value.getTextOnly(), value.getOrder(),
            value.getSearchTerms() == null ? null : __stringListConverter.toJson(value.getSearchTerms()), value.getLanguageLocale());
      }
    };
    this.__preparedStmtOfClear = DaoUtil.statement(__db, "DELETE FROM supported_language");
  }

  @Override
  public void clear() {
    // No arguments are bound, and the row count is dropped. clear and saveLanguages commit
    // separately, so an observer may see the empty table if they run one after the other.
    DaoUtil.update(__db, __preparedStmtOfClear);
  }

  @Override
  public void saveLanguages(List<SupportedLanguage> languages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a failure partway rolls back every row of the
      // batch.
      __insertionAdapterOfSupportedLanguage.insert(languages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Emits the languages in their server order, again after each change of the table.
   */
  @Override
  public Flow<List<SupportedLanguage>> observeLanguages() {
    // The query is built once and run again for each emission of the flow.
    final RoomSQLiteQuery _statement = DaoUtil.query("SELECT * FROM supported_language ORDER BY `order`");
    // The false argument means the block is not wrapped in a transaction. The table array makes
    // changes to supported_language trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"supported_language"}, () -> {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column indices are looked up by name on each run, so a missing column throws.
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
        final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
        final int _cursorIndexOfTextOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "text_only");
        final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
        final int _cursorIndexOfSearchTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "search_terms");
        final int _cursorIndexOfLanguageLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "language_locale");
        // An empty table emits an empty list.
        final List<SupportedLanguage> _result = new ArrayList<SupportedLanguage>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final SupportedLanguage _item = new SupportedLanguage();
          _item.setName(_cursor.getString(_cursorIndexOfName));
          _item.setLanguageCode(_cursor.getString(_cursorIndexOfLanguage));
          _item.setCountryCode(_cursor.getString(_cursorIndexOfCountryCode));
          // A stored NULL stays null instead of becoming false, and any non-zero value reads as
          // true.
          _item.setTextOnly(_cursor.isNull(_cursorIndexOfTextOnly) ? null : _cursor.getInt(_cursorIndexOfTextOnly) != 0);
          _item.setOrder(_cursor.getString(_cursorIndexOfOrder));
          // NULL is checked first so the converter only ever sees stored JSON text.
          _item.setSearchTerms(_cursor.isNull(_cursorIndexOfSearchTerms) ? null : __stringListConverter.fromJson(_cursor.getString(_cursorIndexOfSearchTerms)));
          _item.setLanguageLocale(_cursor.getString(_cursorIndexOfLanguageLocale));
          _result.add(_item);
        }
        return _result;
      } finally {
        // Only the cursor is closed here, because the query is kept for later runs of the flow.
        _cursor.close();
      }
    });
  }
}
