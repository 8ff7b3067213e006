/*
 * insert runs the adapter inside its own transaction. The two deletes go through DaoUtil.update
 * with statements prepared once in the constructor. Reads build a RoomSQLiteQuery and map rows
 * with readCalls, or count for single numbers. getAllCallsLD hands the same mapping to the
 * invalidation tracker, so its LiveData reruns the query whenever call_table changes. Lists come
 * newest first by call_start_timestamp.
 */
package io.tallatix.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.tallatix.app.db.entity.Call;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for call_table; call_id is given by SQLite on insert.
 */
public final class CallDaoImpl implements CallDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Call> __insertionAdapterOfCall;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCall;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CallDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCall = new EntityInsertionAdapter<Call>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a callID of 0 into NULL, so SQLite assigns the next id. A non-zero
        // id, together with OR REPLACE, overwrites that row instead. For example, callID 0 inserts
        // a new row, while callID 12 replaces row 12.
        return "INSERT OR REPLACE INTO `call_table` (`call_id`,`session_id`,`participant_id`,`participant_name`,`participant_profile_pic_url`,`participant_language`,`is_video_call`,`call_state`,`call_start_timestamp`,`call_duration`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Call value) {
        // The argument order must follow the column list in createQuery, call_id first.
        DaoUtil.bind(stmt, value.getCallID(), value.getSessionId(), value.getParticipantId(), value.getParticipantName(),
            value.getParticipantProfilePicUrl(), value.getParticipantLanguage(), value.isVideoCall(), value.getCallState(),
            value.getCallStartTimeStamp(), value.getCallDuration());
      }
    };
    this.__preparedStmtOfDeleteCall = DaoUtil.statement(__db, "DELETE FROM call_table WHERE call_id = ?");
    this.__preparedStmtOfDeleteAll = DaoUtil.statement(__db, "DELETE FROM call_table");
  }

  @Override
  public void insert(Call call) {
    // Room rejects this blocking call inside a suspending transaction on the same thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCall.insert(call);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. An exception from insert
      // rolls the write back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCall(long callID) {
    DaoUtil.update(__db, __preparedStmtOfDeleteCall, callID);
  }

  @Override
  public void deleteAll() {
    DaoUtil.update(__db, __preparedStmtOfDeleteAll);
  }

  @Override
  public List<String> getCallParticipantIds() {
    // DISTINCT lists each participant once, however many calls they have.
    final RoomSQLiteQuery _statement = DaoUtil.query("SELECT DISTINCT participant_id FROM call_table");
    return DaoUtil.strings(__db, _statement);
  }

  @Override
  public List<Call> getCalls(String participantId) {
    final RoomSQLiteQuery _statement = DaoUtil.query("SELECT * FROM call_table WHERE participant_id = ? ORDER BY call_start_timestamp DESC", participantId);
    __db.assertNotSuspendingTransaction();
    try {
      return readCalls(_statement);
    } finally {
      // Released only after readCalls has closed its cursor.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Call>> getAllCallsLD() {
    final RoomSQLiteQuery _statement = DaoUtil.query("SELECT * FROM call_table ORDER BY call_start_timestamp DESC");
    // The one statement is reused by every rerun of the callable.
    return __db.getInvalidationTracker().createLiveData(new String[]{"call_table"}, false, () -> readCalls(_statement));
  }

  /**
   * Column indices are looked up by name once per query, so the table's column order does not
   * matter. A missing column throws.
   */
  private List<Call> readCalls(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCallID = CursorUtil.getColumnIndexOrThrow(_cursor, "call_id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfParticipantName = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_name");
      final int _cursorIndexOfProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_profile_pic_url");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_language");
      final int _cursorIndexOfIsVideoCall = CursorUtil.getColumnIndexOrThrow(_cursor, "is_video_call");
      final int _cursorIndexOfCallState = CursorUtil.getColumnIndexOrThrow(_cursor, "call_state");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "call_start_timestamp");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "call_duration");
      // getCount only sizes the list.
      final List<Call> _result = new ArrayList<Call>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // A NULL picture is read as "" since the dialog photo is never null.
        final String _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
        // Any non-zero is_video_call reads as true. The start time and duration are read as longs,
        // where NULL gives 0.
        final Call _item = new Call(_cursor.getString(_cursorIndexOfSessionId), _cursor.getString(_cursorIndexOfParticipantId),
            _cursor.getString(_cursorIndexOfParticipantName), _tmpProfilePicUrl == null ? "" : _tmpProfilePicUrl,
            _cursor.getString(_cursorIndexOfLanguage), _cursor.getInt(_cursorIndexOfIsVideoCall) != 0,
            _cursor.getString(_cursorIndexOfCallState), _cursor.getLong(_cursorIndexOfStart), _cursor.getLong(_cursorIndexOfDuration));
        // call_id is not a constructor argument, so it is set afterwards. This is the id
        // deleteCall takes.
        _item.setCallID(_cursor.getLong(_cursorIndexOfCallID));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public int getCallCount(String participantId) {
    // The long count is cast to int. No matching rows gives 0.
    return (int) count("SELECT COUNT(*) FROM call_table WHERE participant_id = ?", participantId);
  }

  @Override
  public boolean isCallClosed(String sessionId) {
    // Any row with this session id counts, whatever its call_state.
    return count("SELECT COUNT(*) FROM call_table WHERE session_id = ?", sessionId) > 0;
  }

  private long count(String sql, String arg) {
    final RoomSQLiteQuery _statement = DaoUtil.query(sql, arg);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT yields one row. The moveToFirst check only guards an empty cursor.
      return _cursor.moveToFirst() ? _cursor.getLong(0) : 0;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released.
      _statement.release();
    }
  }
}
