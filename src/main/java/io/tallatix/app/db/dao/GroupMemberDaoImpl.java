/*
 * Stores and reads group membership rows in group_memeber_table, per-member acknowledgement rows
 * for messages in group_member_message_table, and a self-in-group flag in conversation_table, all
 * through the RoomDatabase given to the constructor. Writes go through insertion adapters or
 * shared statements built once in the constructor: each write checks it is not inside a suspending
 * transaction, opens a transaction, runs, marks success, ends the transaction in finally and then
 * returns any shared statement. One-shot reads acquire a pooled RoomSQLiteQuery, bind arguments,
 * walk a cursor and release both in finally. The observe methods return LiveData that reruns its
 * query whenever the invalidation tracker reports a change to the listed tables.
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

import io.tallatix.app.db.entity.Contact;
import io.tallatix.app.db.entity.ContactLocal;
import io.tallatix.app.db.entity.ContactServer;
import io.tallatix.app.db.entity.GroupMember;
import io.tallatix.app.db.entity.GroupMemberContact;
import io.tallatix.app.db.entity.GroupMemberMessage;

import io.tallatix.app.db.converter.LocationConverter;
import io.tallatix.app.db.converter.DeviceContactConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements GroupMemberDao against one RoomDatabase. Every field is final and set in the
 * constructor, so the statements and adapters live as long as the DAO and are reused across calls.
 */
@SuppressWarnings("unchecked")
public final class GroupMemberDaoImpl implements GroupMemberDao {
    /**
     * Supplies the transactions, the cursors and the invalidation tracker for every method. All
     * adapters and shared statements below are bound to this same instance, so writes and reads
     * hit one database.
     */
    private final RoomDatabase database;

    private final EntityInsertionAdapter<GroupMember> groupMemberInsertionAdapter;

    /**
     * Used by insertMembers. INSERT OR REPLACE means a row that conflicts with an existing key is
     * replaced, so a repeated member gets the new name, color and admin flag instead of being
     * skipped.
     */
    private final EntityInsertionAdapter<GroupMember> groupMemberReplaceAdapter;

    /**
     * Used by insertMessage. With OR REPLACE, a second acknowledgement that conflicts on the
     * table's key overwrites the earlier status and timestamp rather than failing.
     */
    private final EntityInsertionAdapter<GroupMemberMessage> groupMemberMessageInsertionAdapter;

    /**
     * A SharedSQLiteStatement hands out one reusable statement. Each write method acquires it,
     * binds it, executes it and then releases it in finally, so the next caller can get it again.
     */
    private final SharedSQLiteStatement demoteAdminStatement;

    /**
     * Holds the promote UPDATE. It is used in the same acquire, bind, execute, release cycle as
     * the demote statement.
     */
    private final SharedSQLiteStatement promoteAdminStatement;

    /**
     * Holds the single-row DELETE used by removeMember.
     */
    private final SharedSQLiteStatement removeMemberStatement;

    /**
     * Holds the DELETE of every member row of one group. It is used by deleteGroup.
     */
    private final SharedSQLiteStatement deleteGroupStatement;

    /**
     * Holds the UPDATE that marks the local user as part of a conversation. It writes to
     * conversation_table, not to the member table.
     */
    private final SharedSQLiteStatement setSelfInGroupStatement;

    /**
     * Only builds the adapter and statement objects. No insert, update or delete runs here, so
     * construction has no effect on stored data.
     */
    public GroupMemberDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.groupMemberInsertionAdapter = new EntityInsertionAdapter<GroupMember>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `group_memeber_table` (`user_id`,`group_id`,`user_name`,`color`,`is_admin`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GroupMember value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGroupId());
                }
                if (value.getUserName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserName());
                }
                stmt.bindLong(4, value.getColor());
                final int _tmp;
                _tmp = value.isAdmin() ? 1 : 0;
                stmt.bindLong(5, _tmp);
            }
        };
        // Placeholders are bound in column order: 1 user_id, 2 group_id, 3 user_name, 4 color, 5
        // is_admin. A reordered column list must reorder the bind calls to match.
        this.groupMemberReplaceAdapter = new EntityInsertionAdapter<GroupMember>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `group_memeber_table` (`user_id`,`group_id`,`user_name`,`color`,`is_admin`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GroupMember value) {
                // Null strings go through bindNull because Android's bindString rejects a null
                // value. The stored column then holds SQL NULL.
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGroupId());
                }
                if (value.getUserName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserName());
                }
                // getColor returns a primitive int, so there is no null branch and the color is
                // always written as a number.
                stmt.bindLong(4, value.getColor());
                final int _tmp;
                // The boolean is stored as an integer: true becomes 1 and false becomes 0. Readers
                // in this class treat any nonzero value as true.
                _tmp = value.isAdmin() ? 1 : 0;
                stmt.bindLong(5, _tmp);
            }
        };
        // Binds an acknowledgement row in the order user_id, group_id, message_id, ack_status,
        // ack_timestamp. The same null handling as for members applies to the four string columns.
        this.groupMemberMessageInsertionAdapter = new EntityInsertionAdapter<GroupMemberMessage>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `group_member_message_table` (`user_id`,`group_id`,`message_id`,`ack_status`,`ack_timestamp`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GroupMemberMessage value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getGroupId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getGroupId());
                }
                if (value.getMessageId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMessageId());
                }
                if (value.getAckStatus() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAckStatus());
                }
                // The timestamp is a primitive long and is bound directly, so an acknowledgement
                // row always carries a numeric time.
                stmt.bindLong(5, value.getAckTimestamp());
            }
        };
        // Clears is_admin only for the row that matches both group and user. If no row matches,
        // the update changes nothing and raises no error.
        this.demoteAdminStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE group_memeber_table SET  is_admin = 0 WHERE group_id =? AND user_id =?";
                return _query;
            }
        };
        // Sets is_admin to 1 for the row that matches both group and user. The bind order is
        // group_id first, then user_id.
        this.promoteAdminStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE group_memeber_table SET  is_admin = 1 WHERE group_id =? AND user_id =?";
                return _query;
            }
        };
        // Deletes only the one membership row for the pair. Acknowledgement rows in
        // group_member_message_table are left in place.
        this.removeMemberStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM group_memeber_table WHERE group_id =? AND user_id =?";
                return _query;
            }
        };
        // Removes every member row of the group in one statement. conversation_table and the
        // acknowledgement table are not touched.
        this.deleteGroupStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM group_memeber_table WHERE group_id =?";
                return _query;
            }
        };
        // Only ever sets the flag to 1. No statement here sets it back to 0.
        this.setSelfInGroupStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE conversation_table SET  is_self_in_group = 1 WHERE conversation_id =?";
                return _query;
            }
        };
    }

    /**
     * Writes the whole list in one transaction: if any insert throws, endTransaction rolls back
     * the earlier ones. An empty list commits with nothing written.
     */
    @Override
    public void insertMembers(List<GroupMember> members) {
        // Rejects a call made from inside a suspending (coroutine) transaction, where this
        // blocking method must not run.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.groupMemberReplaceAdapter.insert(members);
            // Marks the transaction as successful, which endTransaction needs in order to commit.
            // Without this call, endTransaction in finally discards the inserts.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Reads the flag for one conversation. It returns false when there is no matching row, and
     * true when the stored value is nonzero; for example, 1 gives true and 0 gives false.
     */
    @Override
    public boolean isSelfInGroup(String convoId) {
        final String _sql = "SELECT is_self_in_group FROM conversation_table  WHERE conversation_id =?";
        // Acquires a pooled query with one argument slot. It must be released in finally so that
        // it goes back to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id is bound as SQL NULL. Because `= NULL` never matches, the cursor is empty and
        // the method returns false.
        if (convoId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, convoId);
        }
        this.database.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and without a cancellation signal. Only the
        // first column is read below.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final boolean _result;
            // Only the first row is read. If several conversation rows shared the id, the others
            // would be ignored.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Binds the statement before the transaction opens and releases it after the transaction ends,
     * both in finally, so the statement goes back to the holder even when the delete throws.
     */
    @Override
    public void deleteGroup(String groupId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteGroupStatement.acquire();
        int _argIndex = 1;
        if (groupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupId);
        }
        this.database.beginTransaction();
        try {
            // The count of deleted rows is discarded. Deleting a group that has no rows is a quiet
            // no-op.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteGroupStatement.release(_stmt);
        }
    }

    /**
     * The arguments are bound in SQL order, group_id as 1 and user_id as 2. Swapping them would
     * match no row, and nothing would be promoted.
     */
    @Override
    public void promoteAdmin(String groupId, String userId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.promoteAdminStatement.acquire();
        int _argIndex = 1;
        if (groupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        // The single update is wrapped in its own transaction, like every other write in this
        // class.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.promoteAdminStatement.release(_stmt);
        }
    }

    /**
     * Returns LiveData that reruns the query whenever group_member_message_table changes while it
     * is being observed. DISTINCT * drops only rows that are identical in all five columns.
     */
    @Override
    public LiveData<List<GroupMemberMessage>> observeMessagesByMessageId(String messageId) {
        final String _sql = "SELECT DISTINCT * FROM group_member_message_table WHERE message_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (messageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, messageId);
        }
        // The same bound _statement is reused by every run of the callable, so it cannot be
        // released after one run. It is released only in finalize. The false argument means the
        // query is not run inside a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"group_member_message_table"}, false, new Callable<List<GroupMemberMessage>>() {
            @Override
            public List<GroupMemberMessage> call() throws Exception {
                final Cursor _cursor = DBUtil.query(GroupMemberDaoImpl.this.database, _statement, false, null);
                try {
                    // Column indexes are looked up by name at the start of each run.
                    // getColumnIndexOrThrow throws if a column is missing, instead of reading the
                    // wrong index.
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
                    final int _cursorIndexOfAckStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ack_status");
                    final int _cursorIndexOfAckTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "ack_timestamp");
                    // The list is sized from the row count. When there are no rows, an empty list
                    // is emitted, never null.
                    final List<GroupMemberMessage> _result = new ArrayList<GroupMemberMessage>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final GroupMemberMessage _item;
                        // GroupMemberMessage is built with its no-argument constructor and then
                        // filled through setters, one column at a time.
                        _item = new GroupMemberMessage();
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        _item.setUserId(_tmpUserId);
                        final String _tmpGroupId;
                        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                        _item.setGroupId(_tmpGroupId);
                        final String _tmpMessageId;
                        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
                        _item.setMessageId(_tmpMessageId);
                        final String _tmpAckStatus;
                        _tmpAckStatus = _cursor.getString(_cursorIndexOfAckStatus);
                        _item.setAckStatus(_tmpAckStatus);
                        final long _tmpAckTimestamp;
                        _tmpAckTimestamp = _cursor.getLong(_cursorIndexOfAckTimestamp);
                        _item.setAckTimestamp(_tmpAckTimestamp);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. The statement stays bound for the
                    // next invalidation.
                    _cursor.close();
                }
            }

            // Returns the pooled statement when the callable is garbage-collected, because no
            // earlier point marks its last use.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Same shape as promoteAdmin, but with the value 0. Arguments are group_id then user_id, and
     * releasing happens after endTransaction in finally.
     */
    @Override
    public void demoteAdmin(String groupId, String userId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.demoteAdminStatement.acquire();
        int _argIndex = 1;
        if (groupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.demoteAdminStatement.release(_stmt);
        }
    }

    /**
     * Writes one acknowledgement in its own transaction. A conflicting row is replaced by the OR
     * REPLACE adapter.
     */
    @Override
    public void insertMessage(GroupMemberMessage message) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.groupMemberMessageInsertionAdapter.insert(message);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Marks the local user as a member of the conversation. A null or unknown id updates no row,
     * so no flag changes.
     */
    @Override
    public void setSelfInGroup(String convoId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.setSelfInGroupStatement.acquire();
        int _argIndex = 1;
        if (convoId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, convoId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.setSelfInGroupStatement.release(_stmt);
        }
    }

    /**
     * Reports whether the group has at least one member row.
     */
    @Override
    public boolean hasMembers(String groupId) {
        // Selects full rows, but only the return value of moveToFirst is used: false for an empty
        // cursor. No column value is read.
        final String _sql = "SELECT  * FROM group_memeber_table WHERE group_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final boolean _result;
            _result = _cursor.moveToFirst();
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns LiveData of the group's members. It is re-queried whenever group_memeber_table
     * changes, with the same row mapping as getMembers.
     */
    @Override
    public LiveData<List<GroupMember>> observeMembers(String groupId) {
        final String _sql = "SELECT * FROM group_memeber_table WHERE group_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        // Only group_memeber_table is watched, so changes to other tables do not refresh this
        // list.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"group_memeber_table"}, false, new Callable<List<GroupMember>>() {
            @Override
            public List<GroupMember> call() throws Exception {
                final Cursor _cursor = DBUtil.query(GroupMemberDaoImpl.this.database, _statement, false, null);
                try {
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
                    final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final GroupMember _item;
                        final String _tmpUserId;
                        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                        final String _tmpGroupId;
                        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        final boolean _tmpIsAdmin;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsAdmin);
                        // Any nonzero is_admin value counts as admin; for example, 1 gives true
                        // and 0 gives false.
                        _tmpIsAdmin = _tmp != 0;
                        // The GroupMember constructor takes user id, group id, name and admin flag
                        // but not the color. The color is applied through setColor right after.
                        _item = new GroupMember(_tmpUserId,_tmpGroupId,_tmpUserName,_tmpIsAdmin);
                        final int _tmpColor;
                        _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                        _item.setColor(_tmpColor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the shared statement once the LiveData's callable is collected, for the
            // same reason as in observeMessagesByMessageId.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns each distinct acknowledgement status recorded for the message across all members;
     * for example, stored statuses a, a, b give a two-element list. No ORDER BY is used, so the
     * order is not fixed. An unknown message gives an empty list.
     */
    @Override
    public List<String> getAckStatuses(String messageId) {
        final String _sql = "SELECT DISTINCT ack_status FROM group_member_message_table WHERE message_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (messageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, messageId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _item;
                // Column 0 is ack_status. A stored NULL status comes back as a null list element.
                _item = _cursor.getString(0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the stored color for one member, or 0 when no row matches. A caller cannot tell a
     * missing member from a stored color of 0.
     */
    @Override
    public int getMemberColor(final String groupId, final String userId) {
        final String _sql = "SELECT color FROM group_memeber_table WHERE group_id =? AND user_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (userId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userId);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _result;
            // Only the first matching row is read. Two rows for the same group and user would
            // yield the first row's color.
            if (_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp;
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Blocking counterpart of observeMembers. It runs once on the calling thread and releases the
     * query in finally instead of keeping it for reuse.
     */
    @Override
    public List<GroupMember> getMembers(String groupId) {
        final String _sql = "SELECT * FROM group_memeber_table WHERE group_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        // Blocking queries must not run inside a suspending transaction, so the check comes before
        // the cursor is opened.
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
            final List<GroupMember> _result = new ArrayList<GroupMember>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GroupMember _item;
                final String _tmpUserId;
                _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                final String _tmpGroupId;
                _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final boolean _tmpIsAdmin;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsAdmin);
                _tmpIsAdmin = _tmp != 0;
                _item = new GroupMember(_tmpUserId,_tmpGroupId,_tmpUserName,_tmpIsAdmin);
                final int _tmpColor;
                _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Joins each member row to the contact whose contact_id equals the member's user_id. Members
     * with no contact row are left out of the list. The LiveData reruns when either table changes.
     */
    @Override
    public LiveData<List<GroupMemberContact>> observeMemberContacts(String groupId) {
        // The unqualified user_id and group_id refer to group_memeber_table, since the contact
        // columns read below all carry their own names or prefixes.
        final String _sql = "SELECT contact_table.*, group_memeber_table.* FROM contact_table INNER JOIN group_memeber_table ON contact_table.contact_id = user_id WHERE group_id =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (groupId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, groupId);
        }
        // Both joined tables are watched, so an edit to a contact or to a membership refreshes the
        // list.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"contact_table", "group_memeber_table"}, false, new Callable<List<GroupMemberContact>>() {
            @Override
            public List<GroupMemberContact> call() throws Exception {
                final Cursor _cursor = DBUtil.query(GroupMemberDaoImpl.this.database, _statement, false, null);
                try {
                    // Contact columns use the cntct_srvr_ and cntct_local_ prefixes, so
                    // cntct_srvr_user_name and the member's user_name are separate columns and
                    // each lookup by name is unambiguous.
                    final int _cursorIndexOfContactId = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_id");
                    final int _cursorIndexOfHasServerData = CursorUtil.getColumnIndexOrThrow(_cursor, "has_server_data");
                    final int _cursorIndexOfContactServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_contact_server_id");
                    final int _cursorIndexOfServerUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_user_name");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_status");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_country_code");
                    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_language");
                    final int _cursorIndexOfProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_profile_pic_url");
                    final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_location");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_gender");
                    final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_birthdate");
                    final int _cursorIndexOfLastUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_last_update_date");
                    final int _cursorIndexOfDiscoverable = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_discoverable");
                    final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_os");
                    final int _cursorIndexOfLanguageLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_language_locale");
                    final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_app_version");
                    final int _cursorIndexOfEncryptionVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_encryption_version");
                    final int _cursorIndexOfPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_public_key");
                    final int _cursorIndexOfSymmetricKey = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_symmetric_key");
                    final int _cursorIndexOfLastPresenceStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_last_presence_status");
                    final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_conversation_id");
                    final int _cursorIndexOfHasCalls = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_srvr_has_calls");
                    final int _cursorIndexOfPhoneNumStripped = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_local_phone_num_stripped");
                    final int _cursorIndexOfPhoneNumIso = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_local_phone_num_iso");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_local_display_name");
                    final int _cursorIndexOfOSId = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_local_os_id");
                    final int _cursorIndexOfDeviceContact = CursorUtil.getColumnIndexOrThrow(_cursor, "cntct_local_device_contact");
                    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
                    final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
                    final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
                    final int _cursorIndexOfIsAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
                    final List<GroupMemberContact> _result = new ArrayList<GroupMemberContact>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Contact _tmpContact;
                        // A Contact is built unless every contact column is null. With the inner
                        // join, contact_id equals a matched user_id and is never NULL, so this
                        // branch builds a Contact for each row.
                        if (!(_cursor.isNull(_cursorIndexOfContactId) && _cursor.isNull(_cursorIndexOfHasServerData) && _cursor.isNull(_cursorIndexOfContactServerId) && _cursor.isNull(_cursorIndexOfServerUserName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfProfilePicUrl) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfBirthdate) && _cursor.isNull(_cursorIndexOfLastUpdateDate) && _cursor.isNull(_cursorIndexOfDiscoverable) && _cursor.isNull(_cursorIndexOfOs) && _cursor.isNull(_cursorIndexOfLanguageLocale) && _cursor.isNull(_cursorIndexOfAppVersion) && _cursor.isNull(_cursorIndexOfEncryptionVersion) && _cursor.isNull(_cursorIndexOfPublicKey) && _cursor.isNull(_cursorIndexOfSymmetricKey) && _cursor.isNull(_cursorIndexOfLastPresenceStatus) && _cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfHasCalls) && _cursor.isNull(_cursorIndexOfPhoneNumStripped) && _cursor.isNull(_cursorIndexOfPhoneNumIso) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfOSId) && _cursor.isNull(_cursorIndexOfDeviceContact))) {
                            final ContactServer _tmpContactServer;
                            // ContactServer is built only when at least one server column is
                            // non-null. For example, a contact with no server data has all of
                            // these NULL and gets a null ContactServer.
                            if (!(_cursor.isNull(_cursorIndexOfContactServerId) && _cursor.isNull(_cursorIndexOfServerUserName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfLanguage) && _cursor.isNull(_cursorIndexOfProfilePicUrl) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfBirthdate) && _cursor.isNull(_cursorIndexOfLastUpdateDate) && _cursor.isNull(_cursorIndexOfDiscoverable) && _cursor.isNull(_cursorIndexOfOs) && _cursor.isNull(_cursorIndexOfLanguageLocale) && _cursor.isNull(_cursorIndexOfAppVersion) && _cursor.isNull(_cursorIndexOfEncryptionVersion) && _cursor.isNull(_cursorIndexOfPublicKey) && _cursor.isNull(_cursorIndexOfSymmetricKey) && _cursor.isNull(_cursorIndexOfLastPresenceStatus) && _cursor.isNull(_cursorIndexOfConversationId) && _cursor.isNull(_cursorIndexOfHasCalls))) {
                                _tmpContactServer = new ContactServer();
                                final String _tmpContactServerId;
                                _tmpContactServerId = _cursor.getString(_cursorIndexOfContactServerId);
                                _tmpContactServer.setContactServerId(_tmpContactServerId);
                                final String _tmpUserName;
                                _tmpUserName = _cursor.getString(_cursorIndexOfServerUserName);
                                _tmpContactServer.setUserName(_tmpUserName);
                                final String _tmpStatus;
                                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                                _tmpContactServer.setStatus(_tmpStatus);
                                final String _tmpCountryCode;
                                _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                                _tmpContactServer.setCountryCode(_tmpCountryCode);
                                final String _tmpLanguage;
                                _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
                                _tmpContactServer.setLanguage(_tmpLanguage);
                                final String _tmpProfilePicUrl;
                                _tmpProfilePicUrl = _cursor.getString(_cursorIndexOfProfilePicUrl);
                                _tmpContactServer.setProfilePicUrl(_tmpProfilePicUrl);
                                final String _tmp;
                                _tmp = _cursor.getString(_cursorIndexOfLocation);
                                // The location is stored as text and turned back into an object by
                                // LocationConverter.toLocation.
                                _tmpContactServer.setLocation(LocationConverter.toLocation(_tmp));
                                final String _tmpGender;
                                _tmpGender = _cursor.getString(_cursorIndexOfGender);
                                _tmpContactServer.setGender(_tmpGender);
                                final String _tmpBirthdate;
                                _tmpBirthdate = _cursor.getString(_cursorIndexOfBirthdate);
                                _tmpContactServer.setBirthdate(_tmpBirthdate);
                                final Integer _tmpLastUpdateDate;
                                // A NULL update date stays null, rather than becoming 0 as a plain
                                // getInt would make it.
                                if (_cursor.isNull(_cursorIndexOfLastUpdateDate)) {
                                    _tmpLastUpdateDate = null;
                                } else {
                                    _tmpLastUpdateDate = _cursor.getInt(_cursorIndexOfLastUpdateDate);
                                }
                                _tmpContactServer.setLastUpdateDate(_tmpLastUpdateDate);
                                final Boolean _tmpDiscoverable;
                                final Integer _tmp_1;
                                // Discoverable keeps three states: NULL gives null, 0 gives false,
                                // and any other value gives true.
                                if (_cursor.isNull(_cursorIndexOfDiscoverable)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getInt(_cursorIndexOfDiscoverable);
                                }
                                if (_tmp_1 == null) {
                                    _tmpDiscoverable = null;
                                } else {
                                    _tmpDiscoverable = _tmp_1 != 0;
                                }
                                _tmpContactServer.setDiscoverable(_tmpDiscoverable);
                                final String _tmpOs;
                                _tmpOs = _cursor.getString(_cursorIndexOfOs);
                                _tmpContactServer.setOs(_tmpOs);
                                final String _tmpLanguageLocale;
                                _tmpLanguageLocale = _cursor.getString(_cursorIndexOfLanguageLocale);
                                _tmpContactServer.setLanguageLocale(_tmpLanguageLocale);
                                final String _tmpAppVersion;
                                _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
                                _tmpContactServer.setAppVersion(_tmpAppVersion);
                                final String _tmpEncryptionVersion;
                                _tmpEncryptionVersion = _cursor.getString(_cursorIndexOfEncryptionVersion);
                                _tmpContactServer.setEncryptionVersion(_tmpEncryptionVersion);
                                final String _tmpPublicKey;
                                _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
                                _tmpContactServer.setPublicKey(_tmpPublicKey);
                                final String _tmpSymmetricKey;
                                _tmpSymmetricKey = _cursor.getString(_cursorIndexOfSymmetricKey);
                                _tmpContactServer.setSymmetricKey(_tmpSymmetricKey);
                                final String _tmpLastPresenceStatus;
                                _tmpLastPresenceStatus = _cursor.getString(_cursorIndexOfLastPresenceStatus);
                                _tmpContactServer.setLastPresenceStatus(_tmpLastPresenceStatus);
                                final String _tmpConversationId;
                                _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                                _tmpContactServer.setConversationId(_tmpConversationId);
                                final boolean _tmpHasCalls;
                                final int _tmp_2;
                                // has_calls is read without a null check, unlike discoverable, and
                                // maps to a plain boolean where nonzero means true.
                                _tmp_2 = _cursor.getInt(_cursorIndexOfHasCalls);
                                _tmpHasCalls = _tmp_2 != 0;
                                _tmpContactServer.setHasCalls(_tmpHasCalls);
                            } else {
                                _tmpContactServer = null;
                            }
                            final ContactLocal _tmpContactLocal;
                            // ContactLocal is built only when at least one of its five columns is
                            // non-null; otherwise the contact gets no local part.
                            if (!(_cursor.isNull(_cursorIndexOfPhoneNumStripped) && _cursor.isNull(_cursorIndexOfPhoneNumIso) && _cursor.isNull(_cursorIndexOfDisplayName) && _cursor.isNull(_cursorIndexOfOSId) && _cursor.isNull(_cursorIndexOfDeviceContact))) {
                                _tmpContactLocal = new ContactLocal();
                                final String _tmpPhoneNumStripped;
                                _tmpPhoneNumStripped = _cursor.getString(_cursorIndexOfPhoneNumStripped);
                                _tmpContactLocal.setPhoneNumStripped(_tmpPhoneNumStripped);
                                final String _tmpPhoneNumIso;
                                _tmpPhoneNumIso = _cursor.getString(_cursorIndexOfPhoneNumIso);
                                _tmpContactLocal.setPhoneNumIso(_tmpPhoneNumIso);
                                final String _tmpDisplayName;
                                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                                _tmpContactLocal.setDisplayName(_tmpDisplayName);
                                final String _tmpOSId;
                                _tmpOSId = _cursor.getString(_cursorIndexOfOSId);
                                _tmpContactLocal.setOSId(_tmpOSId);
                                final String _tmp_3;
                                _tmp_3 = _cursor.getString(_cursorIndexOfDeviceContact);
                                // The device contact column is stored as text and converted back
                                // by DeviceContactConverter.toDeviceContact.
                                _tmpContactLocal.setDeviceContact(DeviceContactConverter.toDeviceContact(_tmp_3));
                            } else {
                                _tmpContactLocal = null;
                            }
                            // The Contact is created after its server and local parts so that both
                            // can be attached, possibly as null, in one pass.
                            _tmpContact = new Contact();
                            final String _tmpContactId;
                            _tmpContactId = _cursor.getString(_cursorIndexOfContactId);
                            _tmpContact.setContactId(_tmpContactId);
                            final boolean _tmpHasServerData;
                            final int _tmp_4;
                            _tmp_4 = _cursor.getInt(_cursorIndexOfHasServerData);
                            _tmpHasServerData = _tmp_4 != 0;
                            _tmpContact.setHasServerData(_tmpHasServerData);
                            _tmpContact.setContactServer(_tmpContactServer);
                            _tmpContact.setContactLocal(_tmpContactLocal);
                        } else {
                            _tmpContact = null;
                        }
                        final GroupMember _tmpGroupMember;
                        // The member part follows the same all-null rule. Because user_id is
                        // matched by the join, it is never NULL here, so a GroupMember is built
                        // for each row.
                        if (!(_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfGroupId) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfColor) && _cursor.isNull(_cursorIndexOfIsAdmin))) {
                            final String _tmpUserId;
                            _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                            final String _tmpGroupId;
                            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
                            final String _tmpUserName;
                            _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                            final boolean _tmpIsAdmin;
                            final int _tmp_5;
                            _tmp_5 = _cursor.getInt(_cursorIndexOfIsAdmin);
                            _tmpIsAdmin = _tmp_5 != 0;
                            // As in observeMembers, the color is not part of the constructor and
                            // is set right after construction.
                            _tmpGroupMember = new GroupMember(_tmpUserId,_tmpGroupId,_tmpUserName,_tmpIsAdmin);
                            final int _tmpColor;
                            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                            _tmpGroupMember.setColor(_tmpColor);
                        } else {
                            _tmpGroupMember = null;
                        }
                        // Each row yields one pair of contact and membership, kept in the cursor's
                        // order.
                        final GroupMemberContact _item = new GroupMemberContact();
                        _item.setContact(_tmpContact);
                        _item.setGroupMember(_tmpGroupMember);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the joined query's statement only when the callable is collected, because
            // each invalidation reruns it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Deletes one membership row, bound as group_id then user_id, in its own transaction. Removing
     * a member who is not in the group changes nothing.
     */
    @Override
    public void removeMember(String groupId, String userId) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.removeMemberStatement.acquire();
        int _argIndex = 1;
        if (groupId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, groupId);
        }
        _argIndex = 2;
        if (userId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userId);
        }
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.removeMemberStatement.release(_stmt);
        }
    }
}
