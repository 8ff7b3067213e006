package io.tallatix.app.db.dao;

import android.database.Cursor;

import androidx.room.e_2;
import androidx.room.l_2;
import androidx.room.o;
import androidx.room.s;

import c.r.a.f_2;

import io.tallatix.app.db.converter.MessageConverter;
import io.tallatix.app.db.entity.Message;
import io.tallatix.app.db.entity.XMPPAck;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for `xmppack_table`, keyed for lookups and deletes by `stanza_id`. Each write
 * runs inside its own transaction and each read closes its cursor and statement before returning.
 */
public final class XMPPAckDaoImpl implements XMPPAckDao {
    private final l_2 database;

    private final e_2<XMPPAck> insertAdapter;

    private final s deleteByStanzaIdStatement;

    private final s deleteAllStatement;

    private final MessageConverter messageConverter = new MessageConverter();

    public XMPPAckDaoImpl(l_2 database) {
        super();
        this.database = database;
        this.insertAdapter = new e_2<XMPPAck>(database) {
            @Override
            public void g(f_2 statement, XMPPAck entity) {
                if (entity.getParticipantPublicKey() == null) {
                    statement.J(1);
                } else {
                    statement.w(1, entity.getParticipantPublicKey());
                }
                if (entity.getParticipantSymmetricKey() == null) {
                    statement.J(2);
                } else {
                    statement.w(2, entity.getParticipantSymmetricKey());
                }
                if (entity.getSenderEncrVersion() == null) {
                    statement.J(3);
                } else {
                    statement.w(3, entity.getSenderEncrVersion());
                }
                if (entity.getStanzaID() == null) {
                    statement.J(4);
                } else {
                    statement.w(4, entity.getStanzaID());
                }
                // The message is stored as JSON text, and a null result from the converter is
                // stored as SQL NULL rather than an empty string.
                String _tmp = messageConverter.toJson(entity.getMessage());
                if (_tmp == null) {
                    statement.J(5);
                } else {
                    statement.w(5, _tmp);
                }
                // The group flag is stored as an integer, 1 for true and 0 for false; getAll reads
                // any non-zero value back as true.
                statement.r0(6, (long) (entity.isGroup() ? 1 : 0));
            }

            @Override
            public String d() {
                // INSERT OR REPLACE means inserting an ack whose key matches an existing row
                // overwrites that row instead of failing. The column order here fixes the bind
                // indexes 1 to 6 used in the adapter above.
                return "INSERT OR REPLACE INTO `xmppack_table` (`participant_public_key`,`participant_symmetric_Key`,`sender_encr_version`,`stanza_id`,`message`,`is_group`) VALUES (?,?,?,?,?,?)";
            }
        };
        this.deleteByStanzaIdStatement = new s(database) {
            @Override
            public String d() {
                String _query = "DELETE FROM xmppack_table WHERE stanza_id =? ";
                return _query;
            }
        };

        this.deleteAllStatement = new s(database) {
            @Override
            public String d() {
                String _query = "DELETE FROM xmppack_table";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        database.b();
        f_2 stmt = deleteAllStatement.a();
        database.c();
        try {
            stmt.E();
            database.v();
        } finally {
            database.g();
            // The compiled delete statement is handed back for reuse only after the transaction
            // ends, whether or not the delete succeeded.
            deleteAllStatement.f(stmt);
        }
    }

    @Override
    public void insert(XMPPAck ack) {
        database.b();
        database.c();
        try {
            insertAdapter.i(ack);
            database.v();
        } finally {
            database.g();
        }
    }

    @Override
    public List<XMPPAck> getAll() {
        // Rows come back ordered by stanza_id as text, descending. This is a string order, so "9"
        // sorts before "10".
        final  String _sql = "SELECT * from xmppack_table ORDER BY stanza_id DESC";
        final o _statement = o.g(_sql, 0);
        database.b();
        final Cursor _cursor = androidx.room.v.c_2.b(database, _statement, false, null);
        try {
            final int _cursorIndexOfParticipantPublicKey = androidx.room.v.b_2.b(_cursor, "participant_public_key");
            final int _cursorIndexOfParticipantSymmetricKey = androidx.room.v.b_2.b(_cursor, "participant_symmetric_Key");
            final int _cursorIndexOfSenderEncrVersion = androidx.room.v.b_2.b(_cursor, "sender_encr_version");
            final int _cursorIndexOfStanzaID = androidx.room.v.b_2.b(_cursor, "stanza_id");
            final int _cursorIndexOfMessage = androidx.room.v.b_2.b(_cursor, "message");
            final int _cursorIndexOfIsGroup = androidx.room.v.b_2.b(_cursor, "is_group");
            // The list is presized to the row count; an empty table yields an empty list, never
            // null.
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
            // The cursor is closed and the query statement released even if reading a row throws.
            _cursor.close();
            _statement.n();
        }
    }

    @Override
    public void deleteById(String stanzaID) {
        database.b();
        f_2 stmt = deleteByStanzaIdStatement.a();
        // A null id is bound as SQL NULL. `stanza_id = NULL` matches no row, so nothing is
        // deleted.
        if (stanzaID == null) {
            stmt.J(1);
        } else {
            stmt.w(1, stanzaID);
        }
        database.c();
        try {
            stmt.E();
            database.v();
        } finally {
            database.g();
            deleteByStanzaIdStatement.f(stmt);
        }
    }
}
