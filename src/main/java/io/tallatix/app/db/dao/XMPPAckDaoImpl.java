/*
 * Stores XMPP acknowledgement records in the Room table xmppack_table and reads them back,
 * implementing XMPPAckDao. Each row holds three optional strings, a stanza id, a Message kept as
 * JSON through MessageConverter, and a group flag stored as an integer. Inserts, the single-row
 * delete and the full delete each run inside their own database transaction. getAll rebuilds each
 * entity from the constructor plus three setters.
 */
package io.tallatix.app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import io.tallatix.app.db.converter.MessageConverter;
import io.tallatix.app.db.entity.Message;
import io.tallatix.app.db.entity.XMPPAck;

import java.util.ArrayList;
import java.util.List;

public final class XMPPAckDaoImpl implements XMPPAckDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<XMPPAck> insertAdapter;

    private final SharedSQLiteStatement deleteByStanzaIdStatement;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Shared by insert binding and getAll reading, so a Message goes out through toJson and comes
     * back through fromJson on the same converter instance.
     */
    private final MessageConverter messageConverter = new MessageConverter();

    public XMPPAckDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        // Placeholder numbers 1 to 6 in bind follow the column order in createQuery, so adding or
        // reordering a column means changing both together; for example, placeholder 5 is the
        // message column and receives the JSON text.
        this.insertAdapter = new EntityInsertionAdapter<XMPPAck>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, XMPPAck entity) {
                if (entity.getParticipantPublicKey() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getParticipantPublicKey());
                }
                if (entity.getParticipantSymmetricKey() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getParticipantSymmetricKey());
                }
                if (entity.getSenderEncrVersion() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getSenderEncrVersion());
                }
                if (entity.getStanzaID() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getStanzaID());
                }
                // The Message is written as its JSON string; a null result from the converter is
                // stored as SQL NULL rather than passed to bindString.
                String _tmp = messageConverter.toJson(entity.getMessage());
                if (_tmp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, _tmp);
                }
                // Booleans are stored as 1 or 0, and getAll treats any nonzero value as true.
                statement.bindLong(6, (long) (entity.isGroup() ? 1 : 0));
            }

            @Override
            public String createQuery() {
                // With OR REPLACE, an insert that conflicts on a unique or primary key replaces
                // the existing row instead of failing.
                return "INSERT OR REPLACE INTO `xmppack_table` (`participant_public_key`,`participant_symmetric_Key`,`sender_encr_version`,`stanza_id`,`message`,`is_group`) VALUES (?,?,?,?,?,?)";
            }
        };
        // Compiled once and reused through acquire and release; the single placeholder takes the
        // stanza id.
        this.deleteByStanzaIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM xmppack_table WHERE stanza_id =? ";
                return _query;
            }
        };

        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM xmppack_table";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        // Room check that rejects calling this blocking method from inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released in the finally block so the shared statement is returned even when the
            // delete fails.
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void insert(XMPPAck ack) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs in an explicit transaction so the write commits only after
            // setTransactionSuccessful.
            insertAdapter.insert(ack);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<XMPPAck> getAll() {
        // Rows come back in descending stanza_id order.
        final  String _sql = "SELECT * from xmppack_table ORDER BY stanza_id DESC";
        // The query has zero bind arguments; the pooled query object is released in the finally
        // block together with the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are looked up by name once before the loop; a missing column throws
            // here rather than yielding wrong data.
            final int _cursorIndexOfParticipantPublicKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_public_key");
            final int _cursorIndexOfParticipantSymmetricKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_symmetric_Key");
            final int _cursorIndexOfSenderEncrVersion = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_encr_version");
            final int _cursorIndexOfStanzaID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "stanza_id");
            final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfIsGroup = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
            // Presized to the cursor's row count to avoid growing the list while reading.
            final List<XMPPAck> _result = new ArrayList<XMPPAck>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                // XMPPAck associated strings
                final  String _tmpStanzaId;
                _tmpStanzaId = _cursor.getString(_cursorIndexOfStanzaID);
                // Message
                final Message _tmpMessage;
                final  String _tmpMessageJson;
                _tmpMessageJson = _cursor.getString(_cursorIndexOfMessage);
                _tmpMessage = messageConverter.fromJson(_tmpMessageJson);
                // Group flag
                final boolean _tmpIsGroup;
                final int _tmpIsGroup1;
                _tmpIsGroup1 = _cursor.getInt(_cursorIndexOfIsGroup);
                _tmpIsGroup = _tmpIsGroup1 != 0;
                // XMPPAck (constructor)
                final XMPPAck _item = new XMPPAck(_tmpStanzaId, _tmpMessage, _tmpIsGroup);
                // XMPPAck associated strings
                final  String _tmpParticipantPublicKey;
                _tmpParticipantPublicKey = _cursor.getString(_cursorIndexOfParticipantPublicKey);
                _item.setParticipantPublicKey(_tmpParticipantPublicKey);
                final  String _tmpParticipantSymmetricKey;
                _tmpParticipantSymmetricKey = _cursor.getString(_cursorIndexOfParticipantSymmetricKey);
                _item.setParticipantSymmetricKey(_tmpParticipantSymmetricKey);
                final  String _tmpSenderEncrVersion;
                _tmpSenderEncrVersion = _cursor.getString(_cursorIndexOfSenderEncrVersion);
                _item.setSenderEncrVersion(_tmpSenderEncrVersion);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteById(String stanzaID) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = deleteByStanzaIdStatement.acquire();
        // A null id is bound as SQL NULL; since stanza_id = NULL is never true in SQL, that call
        // deletes no rows.
        if (stanzaID == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, stanzaID);
        }
        // The statement is bound before the transaction starts, and the delete commits only if it
        // completes.
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByStanzaIdStatement.release(stmt);
        }
    }
}
