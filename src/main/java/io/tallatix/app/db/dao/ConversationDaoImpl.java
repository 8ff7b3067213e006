/*
 * Keeps the rows of conversation_table, one per chat, in a Room database: one whole-row insert,
 * many narrow UPDATE and DELETE statements that each change a few columns, and queries that
 * rebuild Conversation objects from a cursor. Every write takes a reusable compiled statement,
 * binds its arguments by position, runs it inside a transaction and then hands the statement back,
 * and the end of that transaction lets Room's invalidation tracker re-run the LiveData queries,
 * all of which watch conversation_table. Blocking reads run on the calling thread and close their
 * cursor and pooled query in finally blocks. LiveData reads keep their pooled query until the
 * callable that runs them is finalized. Columns map one-to-one onto Conversation setters, with
 * booleans stored as 0 or 1 and the group creation date passed through DateConverter; hasMessages
 * alone reads message_table.
 */
package io.tallatix.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.tallatix.app.db.converter.DateConverter;
import io.tallatix.app.db.entity.Conversation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ConversationDao over the single RoomDatabase passed to the constructor, so every
 * statement compiles against that database and shares its transactions. The blocking methods run
 * their SQL on whatever thread calls them, so choosing the thread is up to the caller; only the
 * LiveData methods move their work onto Room's query executor.
 */
@SuppressWarnings("unchecked")
public final class ConversationDaoImpl implements ConversationDao {
  /**
   * The database behind every statement and query. Its beginTransaction/endTransaction pair wraps
   * each write, and its invalidation tracker drives the LiveData results.
   */
  private final RoomDatabase __db;

  /**
   * Writes all 29 columns of a Conversation with INSERT OR REPLACE. insert is its only caller
   * here.
   */
  private final EntityInsertionAdapter<Conversation> __insertionAdapterOfConversation;

  /**
   * Rewrites every column of the row whose conversation_id equals the entity's own id. The id is
   * bound twice, once as a new value and once as the WHERE key.
   */
  private final EntityDeletionOrUpdateAdapter<Conversation> __updateAdapterOfConversation;

  /**
   * Compiled once and shared by setEncryptedMsgShowed. Like every SharedSQLiteStatement below, it
   * must be released after each acquire, or later callers get a new statement each time instead of
   * reusing it.
   */
  private final SharedSQLiteStatement __updateEncryptedMsgShowedStatement;

  /**
   * Sets name, language and picture on every row of one participant_id. updateParticipantDetails
   * uses it.
   */
  private final SharedSQLiteStatement __updateParticipantInfoStatement;

  /**
   * Replaces the last-message preview of one conversation and leaves the unread count alone.
   * updateLastMessage uses it.
   */
  private final SharedSQLiteStatement __updateLastMessageStatement;

  /**
   * Replaces the preview and sets the unread count in the same UPDATE. updateLastMessageAndUnread
   * uses it.
   */
  private final SharedSQLiteStatement __updateLastMessageAndUnreadStatement;

  /**
   * Clears the preview to fixed values and zeroes the unread count. clearLastMessage uses it.
   */
  private final SharedSQLiteStatement __resetLastMessageStatement;

  /**
   * Changes only last_message_text. updateLastMessageText uses it.
   */
  private final SharedSQLiteStatement __updateLastMessageTextStatement;

  /**
   * Sets num_of_unread_messages to 0 for one conversation. resetUnreadCount uses it.
   */
  private final SharedSQLiteStatement __resetUnreadCountStatement;

  /**
   * Writes all five descriptive group columns at once. updateGroupInfo uses it.
   */
  private final SharedSQLiteStatement __updateGroupInfoStatement;

  /**
   * Sets the ack status only while the given message is still the row's last message.
   * updateLastMessageAckStatus uses it.
   */
  private final SharedSQLiteStatement __updateAckStatusStatement;

  /**
   * Stores the per-conversation language code. setMagicButtonLangCode uses it.
   */
  private final SharedSQLiteStatement __updateMagicButtonStatement;

  /**
   * Sets picture and language for every row of a participant_id. updateParticipantInfo uses it,
   * and through it updateConversation.
   */
  private final SharedSQLiteStatement __updateParticipantProfilePicStatement;

  /**
   * Sets participant_name on every row that matches a participant_id.
   */
  private final SharedSQLiteStatement __updateParticipantNameStatement;

  /**
   * Replaces group_image_url for one conversation. updateGroupImageUrl uses it.
   */
  private final SharedSQLiteStatement __updateGroupImageStatement;

  /**
   * Replaces group_name for one conversation. updateGroupName uses it.
   */
  private final SharedSQLiteStatement __updateGroupNameStatement;

  /**
   * Clears membership and rewrites the preview. markLeftGroup uses it.
   */
  private final SharedSQLiteStatement __resetGroupStatusStatement;

  /**
   * Raises wait_for_leaving to 1. setWaitForLeaving uses it.
   */
  private final SharedSQLiteStatement __setWaitForLeavingStatement;

  /**
   * Sets is_self_in_group to 1. setSelfInGroup uses it.
   */
  private final SharedSQLiteStatement __setSelfInGroupStatement;

  /**
   * Sets is_self_in_group to 0 and changes nothing else. leaveGroup uses it.
   */
  private final SharedSQLiteStatement __clearSelfInGroupStatement;

  /**
   * Removes one conversation row by id. deleteConversation uses it.
   */
  private final SharedSQLiteStatement __deleteConversationStatement;

  /**
   * Sets participant_name on one conversation only, chosen by conversation_id.
   * updateParticipantName uses it.
   */
  private final SharedSQLiteStatement __updateParticipantNameByConversationStatement;

  /**
   * Stores the typing text shown for one conversation. updateLastTypingText uses it.
   */
  private final SharedSQLiteStatement __updateTypingTextStatement;

  /**
   * Stores message_lifespan for one conversation. setMessageLifespan uses it.
   */
  private final SharedSQLiteStatement __updateLifespanStatement;

  /**
   * Replaces the symmetric and private group keys. updateGroupKeys uses it.
   */
  private final SharedSQLiteStatement __updateGroupKeysStatement;

  /**
   * Empties conversation_table completely. deleteAll uses it.
   */
  private final SharedSQLiteStatement __deleteAllStatement;

  /**
   * Builds both entity adapters and every shared statement without touching the database. Each
   * createQuery string is compiled only when its statement is first acquired, so constructing this
   * DAO does no SQL work.
   */
  public ConversationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE means inserting a Conversation that conflicts with a stored row on a unique key
    // deletes that row and writes this one. Every column then takes the object's value, including
    // counters, flags and group keys the object may leave at defaults.
    this.__insertionAdapterOfConversation = new EntityInsertionAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // The 29 placeholders follow the column list in order. bind below must fill indexes 1 to
        // 29 in exactly that order, or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `conversation_table` (`conversation_id`,`participant_id`,`participant_profile_pic_url`,`participant_name`,`participant_language`,`last_message_id`,`last_message_timestamp`,`last_message_text`,`last_message_type`,`last_message_sender_id`,`last_message_sender_name`,`last_message_duration`,`last_message_ack_status`,`num_of_unread_messages`,`magic_button_lang_code`,`is_group`,`group_name`,`group_description`,`group_image_url`,`group_created_date`,`group_created_by`,`is_self_in_group`,`is_encrypted_msg_showed`,`last_typing_txt`,`message_lifespan`,`group_symmetric_key`,`group_public_key`,`group_private_key`,`wait_for_leaving`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        if (value.getConversationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConversationId());
        }
        if (value.getParticipantId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParticipantId());
        }
        if (value.getParticipantProfilePicUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParticipantProfilePicUrl());
        }
        if (value.getParticipantName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParticipantName());
        }
        if (value.getParticipantLanguage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParticipantLanguage());
        }
        if (value.getLastMessageId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastMessageId());
        }
        // A primitive long, so there is no null case and it is bound directly. Zero is stored as
        // 0, the same value clearLastMessage writes.
        stmt.bindLong(7, value.getLastMessageTimeStamp());
        if (value.getLastMessageText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastMessageText());
        }
        if (value.getLastMessageType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastMessageType());
        }
        if (value.getLastMessageSenderId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastMessageSenderId());
        }
        if (value.getLastMessageSenderName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastMessageSenderName());
        }
        // An int widened to long. SQLite stores it as an integer and the read loops take it back
        // with getInt.
        stmt.bindLong(12, value.getLastMessageDuration());
        if (value.getLastMessageAckStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLastMessageAckStatus());
        }
        // The unread count as held by the object. Inserting over an existing row therefore
        // replaces whatever count updateLastMessageAndUnread stored.
        stmt.bindLong(14, value.getNumOfUnreadMessages());
        if (value.getMagicButtonLangCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMagicButtonLangCode());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The read loops treat
        // any nonzero value as true.
        final int _tmp = value.isGroup() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        if (value.getGroupName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getGroupName());
        }
        if (value.getGroupDescription() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGroupDescription());
        }
        if (value.getGroupImageUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGroupImageUrl());
        }
        // DateConverter.toTimestamp returns a Long that can be null. A missing date is stored as
        // NULL rather than 0, and the read loops keep the two apart.
        final Long _tmp_1 = DateConverter.toTimestamp(value.getGroupCreatedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_1);
        }
        if (value.getGroupCreatedBy() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getGroupCreatedBy());
        }
        // is_self_in_group receives isNotSelfInGroup(). The read loops pass the same column back
        // to setNotSelfInGroup, so this flag reads back as it was written.
        final int _tmp_2 = value.isNotSelfInGroup() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        // Same 1/0 encoding. isEncryptedMsgShowed later reads this column alone.
        final int _tmp_3 = value.isEncryptedMsgShowed() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        if (value.getLastTypingTxt() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLastTypingTxt());
        }
        // A primitive int, so it is always bound as a number. setMessageLifespan can later replace
        // it without rewriting the row.
        stmt.bindLong(25, value.getMessageLifespan());
        // All three key strings are stored exactly as the getters return them. updateGroupKeys
        // later rewrites only the symmetric and private ones.
        if (value.getGroupSymmetricKey() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getGroupSymmetricKey());
        }
        if (value.getGroupPublicKey() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getGroupPublicKey());
        }
        if (value.getGroupPrivateKey() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getGroupPrivateKey());
        }
        // Whole-row writes can bring wait_for_leaving back to 0. The narrow statements in this
        // class only raise it to 1.
        final int _tmp_4 = value.isWaitForLeaving() ? 1 : 0;
        stmt.bindLong(29, _tmp_4);
      }
    };
    // UPDATE OR ABORT: if the new values break a constraint, the statement fails and its change is
    // undone. The insert adapter would instead replace the conflicting row.
    this.__updateAdapterOfConversation = new EntityDeletionOrUpdateAdapter<Conversation>(__db) {
      @Override
      public String createQuery() {
        // 30 placeholders: 29 for the SET list, in the same order as the insert, and one for the
        // WHERE key.
        return "UPDATE OR ABORT `conversation_table` SET `conversation_id` = ?,`participant_id` = ?,`participant_profile_pic_url` = ?,`participant_name` = ?,`participant_language` = ?,`last_message_id` = ?,`last_message_timestamp` = ?,`last_message_text` = ?,`last_message_type` = ?,`last_message_sender_id` = ?,`last_message_sender_name` = ?,`last_message_duration` = ?,`last_message_ack_status` = ?,`num_of_unread_messages` = ?,`magic_button_lang_code` = ?,`is_group` = ?,`group_name` = ?,`group_description` = ?,`group_image_url` = ?,`group_created_date` = ?,`group_created_by` = ?,`is_self_in_group` = ?,`is_encrypted_msg_showed` = ?,`last_typing_txt` = ?,`message_lifespan` = ?,`group_symmetric_key` = ?,`group_public_key` = ?,`group_private_key` = ?,`wait_for_leaving` = ? WHERE `conversation_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Conversation value) {
        // Indexes 1 to 29 repeat the insertion adapter's mapping exactly, so a column added to one
        // bind must be added to the other at the same position.
        if (value.getConversationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getConversationId());
        }
        if (value.getParticipantId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParticipantId());
        }
        if (value.getParticipantProfilePicUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParticipantProfilePicUrl());
        }
        if (value.getParticipantName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParticipantName());
        }
        if (value.getParticipantLanguage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParticipantLanguage());
        }
        if (value.getLastMessageId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLastMessageId());
        }
        stmt.bindLong(7, value.getLastMessageTimeStamp());
        if (value.getLastMessageText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastMessageText());
        }
        if (value.getLastMessageType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getLastMessageType());
        }
        if (value.getLastMessageSenderId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLastMessageSenderId());
        }
        if (value.getLastMessageSenderName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getLastMessageSenderName());
        }
        stmt.bindLong(12, value.getLastMessageDuration());
        if (value.getLastMessageAckStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLastMessageAckStatus());
        }
        stmt.bindLong(14, value.getNumOfUnreadMessages());
        if (value.getMagicButtonLangCode() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMagicButtonLangCode());
        }
        final int _tmp = value.isGroup() ? 1 : 0;
        stmt.bindLong(16, _tmp);
        if (value.getGroupName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getGroupName());
        }
        if (value.getGroupDescription() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getGroupDescription());
        }
        if (value.getGroupImageUrl() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getGroupImageUrl());
        }
        // Same nullable date conversion as the insert. The UPDATE can therefore clear a stored
        // creation date by passing a null Date.
        final Long _tmp_1 = DateConverter.toTimestamp(value.getGroupCreatedDate());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_1);
        }
        if (value.getGroupCreatedBy() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getGroupCreatedBy());
        }
        // Same column-to-getter pairing as the insert, so a row updated here still reads back
        // consistently through setNotSelfInGroup.
        final int _tmp_2 = value.isNotSelfInGroup() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        final int _tmp_3 = value.isEncryptedMsgShowed() ? 1 : 0;
        stmt.bindLong(23, _tmp_3);
        if (value.getLastTypingTxt() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLastTypingTxt());
        }
        stmt.bindLong(25, value.getMessageLifespan());
        if (value.getGroupSymmetricKey() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getGroupSymmetricKey());
        }
        if (value.getGroupPublicKey() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getGroupPublicKey());
        }
        if (value.getGroupPrivateKey() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getGroupPrivateKey());
        }
        final int _tmp_4 = value.isWaitForLeaving() ? 1 : 0;
        stmt.bindLong(29, _tmp_4);
        // The WHERE key comes from the same getter as parameter 1. This adapter can change fields
        // but never move a row to another id, and a null id matches no row.
        if (value.getConversationId() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getConversationId());
        }
      }
    };
    // A ? compared with a bound NULL is never true in SQL. Here, as in every keyed statement
    // below, a null id therefore updates or deletes nothing and raises no error.
    this.__updateEncryptedMsgShowedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE conversation_table SET is_encrypted_msg_showed = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__updateParticipantInfoStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by participant_id, not conversation_id, so one call changes every conversation
        // row that names this participant.
        final String _query = "UPDATE conversation_table SET  participant_name = ? , participant_language = ? , participant_profile_pic_url = ? WHERE participant_id =?";
        return _query;
      }
    };
    this.__updateLastMessageStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Eight SET values followed by the key. num_of_unread_messages is absent, so the badge
        // count survives a preview update.
        final String _query = "UPDATE conversation_table SET  last_message_id = ? , last_message_timestamp = ? ,last_message_text = ? ,last_message_sender_id = ? ,last_message_sender_name = ? ,last_message_ack_status = ? ,last_message_type = ? ,last_message_duration = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__updateLastMessageAndUnreadStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same preview columns plus num_of_unread_messages, which sits sixth in the SET list. The
        // bound value is assigned, not added to the old count.
        final String _query = "UPDATE conversation_table SET  last_message_id = ? , last_message_timestamp = ? ,last_message_text = ? ,last_message_sender_id = ? ,last_message_sender_name = ? ,num_of_unread_messages = ? ,last_message_ack_status = ? ,last_message_type = ? ,last_message_duration = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__resetLastMessageStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound. last_message_id becomes NULL, which removes a one-to-one row from
        // getOneToOneConversations and observeConversations. The text becomes '' rather than NULL,
        // and last_message_sender_name is not in the list, so it keeps its value.
        final String _query = "UPDATE conversation_table SET  last_message_id = NULL , last_message_timestamp = 0 ,last_message_text = '' ,last_message_sender_id = NULL ,num_of_unread_messages = 0 ,last_message_ack_status = NULL ,last_message_type = NULL ,last_message_duration = 0 WHERE conversation_id =?";
        return _query;
      }
    };
    this.__updateLastMessageTextStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the text changes. Id, timestamp and ack status stay, so the row keeps its place in
        // lists ordered by last_message_timestamp.
        final String _query = "UPDATE conversation_table SET  last_message_text = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__resetUnreadCountStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A constant 0 with the key as the only argument. Running it twice is harmless.
        final String _query = "UPDATE conversation_table SET num_of_unread_messages = 0 WHERE conversation_id =?";
        return _query;
      }
    };
    this.__updateGroupInfoStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Five values and then the key. Every listed column is overwritten, so a null argument
        // clears that field instead of keeping the old value.
        final String _query = "UPDATE conversation_table SET  group_name = ? , group_description = ? , group_image_url = ? , group_created_date = ? , group_created_by = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__updateAckStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The extra last_message_id condition makes a late ack for an older message match no row,
        // so it cannot overwrite the status of the message now shown.
        final String _query = "UPDATE conversation_table SET  last_message_ack_status = ? WHERE conversation_id =? AND last_message_id =?";
        return _query;
      }
    };
    this.__updateMagicButtonStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One value and the key. observeMagicButtonLangCode watches this column.
        final String _query = "UPDATE conversation_table SET  magic_button_lang_code = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__updateParticipantProfilePicStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by participant_id, so all of that participant's rows get the new picture and
        // language. participant_name is not in the list.
        final String _query = "UPDATE conversation_table SET  participant_profile_pic_url = ?, participant_language = ? WHERE participant_id =?";
        return _query;
      }
    };
    this.__updateParticipantNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed by participant_id, unlike the statement that updateParticipantName uses, which is
        // keyed by conversation_id.
        final String _query = "UPDATE conversation_table SET  participant_name = ? WHERE participant_id =?";
        return _query;
      }
    };
    this.__updateGroupImageStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the image URL changes. The other group fields stay as updateGroupInfo or insert
        // left them.
        final String _query = "UPDATE conversation_table SET  group_image_url = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__updateGroupNameStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the name changes, so searchConversations matches the new group name from the next
        // call on.
        final String _query = "UPDATE conversation_table SET  group_name = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__resetGroupStatusStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets is_self_in_group to 0, blanks type and sender name to '' rather than NULL, nulls
        // the ack status, and writes the bound text as the preview. last_message_id and the
        // timestamp are kept, so the row keeps its position in ordered lists.
        final String _query = "UPDATE conversation_table SET  is_self_in_group = 0, last_message_type = '' ,last_message_sender_name = '' ,last_message_ack_status = null ,last_message_text = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__setWaitForLeavingStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Raises the flag only. No statement in this class lowers it again; only the whole-row
        // adapters can store 0.
        final String _query = "UPDATE conversation_table SET  wait_for_leaving = 1 WHERE conversation_id =?";
        return _query;
      }
    };
    this.__setSelfInGroupStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets membership to 1, which brings a group row back into observeActiveGroups.
        final String _query = "UPDATE conversation_table SET  is_self_in_group = 1 WHERE conversation_id =?";
        return _query;
      }
    };
    this.__clearSelfInGroupStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets membership to 0 and touches no preview column, unlike the markLeftGroup statement.
        final String _query = "UPDATE conversation_table SET  is_self_in_group = 0 WHERE conversation_id =?";
        return _query;
      }
    };
    this.__deleteConversationStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes at most the rows with this id. A null id deletes nothing, since NULL never
        // equals anything.
        final String _query = "DELETE FROM conversation_table WHERE conversation_id =? ";
        return _query;
      }
    };
    this.__updateParticipantNameByConversationStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed by conversation_id, so the participant's other conversation rows keep their old
        // name.
        final String _query = "UPDATE conversation_table SET  participant_name = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__updateTypingTextStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // One value and the key. A null text stores NULL.
        final String _query = "UPDATE conversation_table SET  last_typing_txt = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__updateLifespanStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The integer is stored unchanged. observeMessageLifespan reads this column.
        final String _query = "UPDATE conversation_table SET  message_lifespan = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__updateGroupKeysStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes the symmetric and private keys only. group_public_key is not in the SET list, so
        // only the whole-row adapters change it.
        final String _query = "UPDATE conversation_table SET  group_symmetric_key = ? ,group_private_key = ? WHERE conversation_id =?";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row goes, groups and one-to-one alike. The invalidation
        // tracker then refreshes every LiveData query here.
        final String _query = "DELETE FROM conversation_table";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one row. An exception from the adapter reaches the caller after the
   * transaction has been rolled back.
   */
  @Override
  public void insert(Conversation conversation) {
    // Room throws here if this blocking call is made from inside a coroutine-based Room
    // transaction. Every blocking method in this class starts with the same check.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the write atomic. When it ends, Room's invalidation tracker learns
    // that conversation_table changed and re-runs the LiveData queries.
    __db.beginTransaction();
    try {
      // The adapter acquires and releases its own compiled INSERT around this call.
      __insertionAdapterOfConversation.insert(conversation);
      // Marked successful only after the insert returns. If the insert throws, this line is
      // skipped and endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, commits or rolls back, and lets pending table-change notifications go out.
      __db.endTransaction();
    }
  }

  /**
   * Sets picture and language on every row of the participant, leaving the name alone. Arguments
   * bind in SQL order, not parameter order: picture 1, language 2, participant id 3.
   * updateConversation forwards here unchanged.
   */
  @Override
  public void updateParticipantInfo(String participantId, String profilePicUrl,
      String participantLanguage) {
    __db.assertNotSuspendingTransaction();
    // acquire returns the shared compiled statement, or a fresh one if another thread holds it.
    // Either way it must go back through release.
    final SupportSQLiteStatement _stmt = __updateParticipantProfilePicStatement.acquire();
    // The index follows the ? positions in the SQL, not the order of the Java parameters.
    int _argIndex = 1;
    if (profilePicUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, profilePicUrl);
    }
    // Language is placeholder 2 even though it is the last parameter.
    _argIndex = 2;
    if (participantLanguage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, participantLanguage);
    }
    _argIndex = 3;
    // The WHERE key binds last. A null participant id matches no row.
    if (participantId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, participantId);
    }
    // The binding is done before the transaction starts, so the transaction holds the database
    // only for the UPDATE itself.
    __db.beginTransaction();
    try {
      // Returns the number of changed rows, but the result is dropped, so a call that matched
      // nothing looks the same to the caller as one that worked.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement is freed even
      // when the update throws.
      __updateParticipantProfilePicStatement.release(_stmt);
    }
  }

  /**
   * Replaces the preview and sets the unread count in one statement, so observers never see a new
   * preview with an old count. count is the new total: a row holding 5 unread updated with count 1
   * ends with 1.
   */
  @Override
  public void updateLastMessageAndUnread(String conversationId, String messageId, long timestamp,
      String messageBody, String fromId, String senderName, String status, String type, int duration,
      int count) {
    __db.assertNotSuspendingTransaction();
    // The statement behind the SQL that also sets num_of_unread_messages. The plain preview update
    // uses a separate statement.
    final SupportSQLiteStatement _stmt = __updateLastMessageAndUnreadStatement.acquire();
    int _argIndex = 1;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    _argIndex = 2;
    // The timestamp is a primitive long bound directly. It decides the row's position in every
    // list ordered by last_message_timestamp.
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    if (messageBody == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageBody);
    }
    _argIndex = 4;
    if (fromId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fromId);
    }
    _argIndex = 5;
    if (senderName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, senderName);
    }
    _argIndex = 6;
    // count goes to placeholder 6, between sender name and status, to match the SET order rather
    // than its last place in the parameter list.
    _stmt.bindLong(_argIndex, count);
    _argIndex = 7;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 8;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 9;
    // Duration is an int widened to long, placeholder 9.
    _stmt.bindLong(_argIndex, duration);
    _argIndex = 10;
    // The key binds last at 10. A null conversation id leaves every row untouched.
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    // One UPDATE inside one transaction, so all nine columns change together or not at all.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Freed even on failure, so the next caller can reuse the compiled UPDATE.
      __updateLastMessageAndUnreadStatement.release(_stmt);
    }
  }

  /**
   * Stores the flag for one conversation. isEncryptedMsgShowed reads it back, and it returns false
   * for rows that do not exist.
   */
  @Override
  public void setEncryptedMsgShowed(String id, boolean showed) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateEncryptedMsgShowedStatement.acquire();
    int _argIndex = 1;
    // The boolean becomes 1 or 0 before binding, the same encoding the insert uses.
    final int _tmp = showed ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    // A null id binds NULL, which matches nothing, so the flag is simply not stored.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // No row count is checked, so a missing conversation fails silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateEncryptedMsgShowedStatement.release(_stmt);
    }
  }

  /**
   * Returns non-group conversations that have a last message, newest first.
   */
  @Override
  public List<Conversation> getOneToOneConversations() {
    // NOT is_group keeps rows whose flag is 0. last_message_id IS NOT NULL drops rows that never
    // got a message or were reset by clearLastMessage. Example: timestamps 300, 100 and 200 come
    // back as 300, 200, 100.
    final String _sql = "SELECT * FROM conversation_table WHERE NOT is_group AND last_message_id IS NOT NULL ORDER BY last_message_timestamp DESC";
    // Taken from Room's shared query pool with zero arguments. The finally block returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same coroutine-transaction guard the writes use, since this read also blocks the caller.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, without first being copied into memory; null
    // means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop. A missing column throws here,
      // so a schema out of step with this code fails loudly instead of reading the wrong values.
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfParticipantProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_profile_pic_url");
      final int _cursorIndexOfParticipantName = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_name");
      final int _cursorIndexOfParticipantLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_language");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final int _cursorIndexOfLastMessageTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_timestamp");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type");
      final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
      final int _cursorIndexOfLastMessageSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_name");
      final int _cursorIndexOfLastMessageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_duration");
      final int _cursorIndexOfLastMessageAckStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_ack_status");
      final int _cursorIndexOfNumOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "num_of_unread_messages");
      final int _cursorIndexOfMagicButtonLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "magic_button_lang_code");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "group_description");
      final int _cursorIndexOfGroupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image_url");
      final int _cursorIndexOfGroupCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_date");
      final int _cursorIndexOfGroupCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_by");
      final int _cursorIndexOfIsSelfInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self_in_group");
      final int _cursorIndexOfIsEncryptedMsgShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_msg_showed");
      final int _cursorIndexOfLastTypingTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_typing_txt");
      final int _cursorIndexOfMessageLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "message_lifespan");
      final int _cursorIndexOfGroupSymmetricKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_symmetric_key");
      final int _cursorIndexOfGroupPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
      final int _cursorIndexOfWaitForLeaving = CursorUtil.getColumnIndexOrThrow(_cursor, "wait_for_leaving");
      // Sized from the row count. An empty result gives an empty list, never null.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      // moveToNext starts before the first row, so every row is visited once and a zero-row cursor
      // skips the loop.
      while(_cursor.moveToNext()) {
        final Conversation _item;
        // A new Conversation for each row, filled only through setters. Setters are the only link
        // between the columns and the entity's state.
        _item = new Conversation();
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _item.setParticipantId(_tmpParticipantId);
        final String _tmpParticipantProfilePicUrl;
        _tmpParticipantProfilePicUrl = _cursor.getString(_cursorIndexOfParticipantProfilePicUrl);
        _item.setParticipantProfilePicUrl(_tmpParticipantProfilePicUrl);
        final String _tmpParticipantName;
        _tmpParticipantName = _cursor.getString(_cursorIndexOfParticipantName);
        _item.setParticipantName(_tmpParticipantName);
        final String _tmpParticipantLanguage;
        _tmpParticipantLanguage = _cursor.getString(_cursorIndexOfParticipantLanguage);
        _item.setParticipantLanguage(_tmpParticipantLanguage);
        final String _tmpLastMessageId;
        // NULL reads back as null here. That is the condition the WHERE clause excluded, so every
        // row in this list has a non-null id.
        _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
        _item.setLastMessageId(_tmpLastMessageId);
        final long _tmpLastMessageTimeStamp;
        // Read as long to match the bindLong on write, so large epoch-style values are not
        // truncated.
        _tmpLastMessageTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageTimeStamp);
        _item.setLastMessageTimeStamp(_tmpLastMessageTimeStamp);
        final String _tmpLastMessageText;
        _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        _item.setLastMessageText(_tmpLastMessageText);
        final String _tmpLastMessageType;
        _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
        _item.setLastMessageType(_tmpLastMessageType);
        final String _tmpLastMessageSenderId;
        _tmpLastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
        _item.setLastMessageSenderId(_tmpLastMessageSenderId);
        final String _tmpLastMessageSenderName;
        _tmpLastMessageSenderName = _cursor.getString(_cursorIndexOfLastMessageSenderName);
        _item.setLastMessageSenderName(_tmpLastMessageSenderName);
        final int _tmpLastMessageDuration;
        // Read with getInt. It was written as a widened int, so the value fits.
        _tmpLastMessageDuration = _cursor.getInt(_cursorIndexOfLastMessageDuration);
        _item.setLastMessageDuration(_tmpLastMessageDuration);
        final String _tmpLastMessageAckStatus;
        _tmpLastMessageAckStatus = _cursor.getString(_cursorIndexOfLastMessageAckStatus);
        _item.setLastMessageAckStatus(_tmpLastMessageAckStatus);
        final int _tmpNumOfUnreadMessages;
        _tmpNumOfUnreadMessages = _cursor.getInt(_cursorIndexOfNumOfUnreadMessages);
        _item.setNumOfUnreadMessages(_tmpNumOfUnreadMessages);
        final String _tmpMagicButtonLangCode;
        _tmpMagicButtonLangCode = _cursor.getString(_cursorIndexOfMagicButtonLangCode);
        _item.setMagicButtonLangCode(_tmpMagicButtonLangCode);
        final boolean _tmpIsGroup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
        // Any nonzero integer reads as true, the reverse of the 1/0 encoding used on write.
        _tmpIsGroup = _tmp != 0;
        _item.setGroup(_tmpIsGroup);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpGroupDescription;
        _tmpGroupDescription = _cursor.getString(_cursorIndexOfGroupDescription);
        _item.setGroupDescription(_tmpGroupDescription);
        final String _tmpGroupImageUrl;
        _tmpGroupImageUrl = _cursor.getString(_cursorIndexOfGroupImageUrl);
        _item.setGroupImageUrl(_tmpGroupImageUrl);
        final Long _tmp_1;
        // Cursor.getLong has no way to report NULL, so isNull is checked first. A stored NULL
        // becomes a null Long instead of 0 and reaches DateConverter.fromTimestamp as null.
        if (_cursor.isNull(_cursorIndexOfGroupCreatedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfGroupCreatedDate);
        }
        final Date _tmpGroupCreatedDate;
        // The same converter pair used on write, so a date written by insert or updateGroupInfo
        // reads back through the matching conversion.
        _tmpGroupCreatedDate = DateConverter.fromTimestamp(_tmp_1);
        _item.setGroupCreatedDate(_tmpGroupCreatedDate);
        final String _tmpGroupCreatedBy;
        _tmpGroupCreatedBy = _cursor.getString(_cursorIndexOfGroupCreatedBy);
        _item.setGroupCreatedBy(_tmpGroupCreatedBy);
        final boolean _tmpIsNotSelfInGroup;
        final int _tmp_2;
        // is_self_in_group is read into setNotSelfInGroup, mirroring how bind writes
        // isNotSelfInGroup() into that column.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelfInGroup);
        _tmpIsNotSelfInGroup = _tmp_2 != 0;
        _item.setNotSelfInGroup(_tmpIsNotSelfInGroup);
        final boolean _tmpIsEncryptedMsgShowed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncryptedMsgShowed);
        _tmpIsEncryptedMsgShowed = _tmp_3 != 0;
        _item.setEncryptedMsgShowed(_tmpIsEncryptedMsgShowed);
        final String _tmpLastTypingTxt;
        _tmpLastTypingTxt = _cursor.getString(_cursorIndexOfLastTypingTxt);
        _item.setLastTypingTxt(_tmpLastTypingTxt);
        final int _tmpMessageLifespan;
        // The lifespan as stored by insert or setMessageLifespan.
        _tmpMessageLifespan = _cursor.getInt(_cursorIndexOfMessageLifespan);
        _item.setMessageLifespan(_tmpMessageLifespan);
        final String _tmpGroupSymmetricKey;
        _tmpGroupSymmetricKey = _cursor.getString(_cursorIndexOfGroupSymmetricKey);
        _item.setGroupSymmetricKey(_tmpGroupSymmetricKey);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _item.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupPrivateKey;
        _tmpGroupPrivateKey = _cursor.getString(_cursorIndexOfGroupPrivateKey);
        _item.setGroupPrivateKey(_tmpGroupPrivateKey);
        final boolean _tmpWaitForLeaving;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWaitForLeaving);
        _tmpWaitForLeaving = _tmp_4 != 0;
        _item.setWaitForLeaving(_tmpWaitForLeaving);
        // Rows are added in cursor order, which keeps the ORDER BY of the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query goes back to the pool. Both steps run even if
      // reading a column throws.
      _cursor.close();
      // After release the pooled query may be reused for other SQL, so it must not be touched
      // again.
      _statement.release();
    }
  }

  /**
   * The conversations with this participant.
   */
  @Override
  public List<Conversation> getForUser(String userId) {
    // Several rows can share one participant_id, so a list comes back, newest first. A null userId
    // binds NULL and gives an empty list.
    final String _sql = "SELECT * FROM conversation_table WHERE participant_id = ? ORDER BY last_message_timestamp DESC";
    // One argument slot, matching the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id is bound as NULL rather than passed to bindString, which would throw.
    if (userId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, userId);
    }
    // The guard runs after binding but before any database access, so a misuse fails before a
    // cursor is opened.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-to-index lookup as getOneToOneConversations. The SELECT * column set must keep
      // these names.
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfParticipantProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_profile_pic_url");
      final int _cursorIndexOfParticipantName = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_name");
      final int _cursorIndexOfParticipantLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_language");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final int _cursorIndexOfLastMessageTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_timestamp");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type");
      final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
      final int _cursorIndexOfLastMessageSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_name");
      final int _cursorIndexOfLastMessageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_duration");
      final int _cursorIndexOfLastMessageAckStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_ack_status");
      final int _cursorIndexOfNumOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "num_of_unread_messages");
      final int _cursorIndexOfMagicButtonLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "magic_button_lang_code");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "group_description");
      final int _cursorIndexOfGroupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image_url");
      final int _cursorIndexOfGroupCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_date");
      final int _cursorIndexOfGroupCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_by");
      final int _cursorIndexOfIsSelfInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self_in_group");
      final int _cursorIndexOfIsEncryptedMsgShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_msg_showed");
      final int _cursorIndexOfLastTypingTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_typing_txt");
      final int _cursorIndexOfMessageLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "message_lifespan");
      final int _cursorIndexOfGroupSymmetricKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_symmetric_key");
      final int _cursorIndexOfGroupPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
      final int _cursorIndexOfWaitForLeaving = CursorUtil.getColumnIndexOrThrow(_cursor, "wait_for_leaving");
      // Empty when the participant has no rows.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      // Each row becomes its own object, so changing one list element does not affect another.
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _item.setParticipantId(_tmpParticipantId);
        final String _tmpParticipantProfilePicUrl;
        _tmpParticipantProfilePicUrl = _cursor.getString(_cursorIndexOfParticipantProfilePicUrl);
        _item.setParticipantProfilePicUrl(_tmpParticipantProfilePicUrl);
        final String _tmpParticipantName;
        _tmpParticipantName = _cursor.getString(_cursorIndexOfParticipantName);
        _item.setParticipantName(_tmpParticipantName);
        final String _tmpParticipantLanguage;
        _tmpParticipantLanguage = _cursor.getString(_cursorIndexOfParticipantLanguage);
        _item.setParticipantLanguage(_tmpParticipantLanguage);
        final String _tmpLastMessageId;
        _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
        _item.setLastMessageId(_tmpLastMessageId);
        final long _tmpLastMessageTimeStamp;
        // Rows with no message carry the timestamp 0 written by clearLastMessage or whatever
        // insert stored, so they sort last in this descending list.
        _tmpLastMessageTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageTimeStamp);
        _item.setLastMessageTimeStamp(_tmpLastMessageTimeStamp);
        final String _tmpLastMessageText;
        _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        _item.setLastMessageText(_tmpLastMessageText);
        final String _tmpLastMessageType;
        _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
        _item.setLastMessageType(_tmpLastMessageType);
        final String _tmpLastMessageSenderId;
        _tmpLastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
        _item.setLastMessageSenderId(_tmpLastMessageSenderId);
        final String _tmpLastMessageSenderName;
        _tmpLastMessageSenderName = _cursor.getString(_cursorIndexOfLastMessageSenderName);
        _item.setLastMessageSenderName(_tmpLastMessageSenderName);
        final int _tmpLastMessageDuration;
        _tmpLastMessageDuration = _cursor.getInt(_cursorIndexOfLastMessageDuration);
        _item.setLastMessageDuration(_tmpLastMessageDuration);
        final String _tmpLastMessageAckStatus;
        _tmpLastMessageAckStatus = _cursor.getString(_cursorIndexOfLastMessageAckStatus);
        _item.setLastMessageAckStatus(_tmpLastMessageAckStatus);
        final int _tmpNumOfUnreadMessages;
        _tmpNumOfUnreadMessages = _cursor.getInt(_cursorIndexOfNumOfUnreadMessages);
        _item.setNumOfUnreadMessages(_tmpNumOfUnreadMessages);
        final String _tmpMagicButtonLangCode;
        _tmpMagicButtonLangCode = _cursor.getString(_cursorIndexOfMagicButtonLangCode);
        _item.setMagicButtonLangCode(_tmpMagicButtonLangCode);
        final boolean _tmpIsGroup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
        // Nonzero means true, so any nonzero value written into is_group by hand would still read
        // as a group.
        _tmpIsGroup = _tmp != 0;
        _item.setGroup(_tmpIsGroup);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpGroupDescription;
        _tmpGroupDescription = _cursor.getString(_cursorIndexOfGroupDescription);
        _item.setGroupDescription(_tmpGroupDescription);
        final String _tmpGroupImageUrl;
        _tmpGroupImageUrl = _cursor.getString(_cursorIndexOfGroupImageUrl);
        _item.setGroupImageUrl(_tmpGroupImageUrl);
        final Long _tmp_1;
        // The NULL check is needed again for the same reason: getLong cannot tell NULL from 0.
        if (_cursor.isNull(_cursorIndexOfGroupCreatedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfGroupCreatedDate);
        }
        final Date _tmpGroupCreatedDate;
        // fromTimestamp receives null for a row that has no group date.
        _tmpGroupCreatedDate = DateConverter.fromTimestamp(_tmp_1);
        _item.setGroupCreatedDate(_tmpGroupCreatedDate);
        final String _tmpGroupCreatedBy;
        _tmpGroupCreatedBy = _cursor.getString(_cursorIndexOfGroupCreatedBy);
        _item.setGroupCreatedBy(_tmpGroupCreatedBy);
        final boolean _tmpIsNotSelfInGroup;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelfInGroup);
        // Same inverted naming as every other read loop: is_self_in_group feeds setNotSelfInGroup.
        _tmpIsNotSelfInGroup = _tmp_2 != 0;
        _item.setNotSelfInGroup(_tmpIsNotSelfInGroup);
        final boolean _tmpIsEncryptedMsgShowed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncryptedMsgShowed);
        _tmpIsEncryptedMsgShowed = _tmp_3 != 0;
        _item.setEncryptedMsgShowed(_tmpIsEncryptedMsgShowed);
        final String _tmpLastTypingTxt;
        _tmpLastTypingTxt = _cursor.getString(_cursorIndexOfLastTypingTxt);
        _item.setLastTypingTxt(_tmpLastTypingTxt);
        final int _tmpMessageLifespan;
        _tmpMessageLifespan = _cursor.getInt(_cursorIndexOfMessageLifespan);
        _item.setMessageLifespan(_tmpMessageLifespan);
        final String _tmpGroupSymmetricKey;
        _tmpGroupSymmetricKey = _cursor.getString(_cursorIndexOfGroupSymmetricKey);
        _item.setGroupSymmetricKey(_tmpGroupSymmetricKey);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _item.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupPrivateKey;
        _tmpGroupPrivateKey = _cursor.getString(_cursorIndexOfGroupPrivateKey);
        _item.setGroupPrivateKey(_tmpGroupPrivateKey);
        final boolean _tmpWaitForLeaving;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWaitForLeaving);
        _tmpWaitForLeaving = _tmp_4 != 0;
        _item.setWaitForLeaving(_tmpWaitForLeaving);
        // Order follows the descending timestamp sort of the SQL.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor must be closed before the pooled query is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The conversation with this participant takes the server's picture and language.
   */
  @Override
  public void updateConversation(String userId, String profilePicUrl, String conversationLanguage) {
    // No transaction is opened here, because updateParticipantInfo opens its own. Every row for
    // userId changes, not just one conversation.
    updateParticipantInfo(userId, profilePicUrl, conversationLanguage);
  }

  /**
   * Returns a LiveData count of conversations with unread messages, recomputed after each write to
   * conversation_table.
   */
  @Override
  public LiveData<Integer> observeUnreadCount() {
    // Counts conversations, not messages: rows holding 2, 0 and 5 unread give 2.
    final String _sql = "SELECT COUNT(*) FROM conversation_table WHERE num_of_unread_messages > 0";
    // No arguments. The query stays bound to this LiveData for its whole life instead of going
    // back to the pool after one read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs call() on its query executor while the LiveData has observers, and again after any
    // write to conversation_table. false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"conversation_table"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // No assertNotSuspendingTransaction here, because call() runs on Room's executor, not on
        // the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns one row even for an empty table, so an empty table yields 0 rather
          // than null.
          if(_cursor.moveToFirst()) {
            // A NULL in column 0 maps to a null Integer instead of 0.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            // A query with no row at all also gives null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every run. The query itself is kept for the next refresh.
          _cursor.close();
        }
      }

      // The same query object serves every refresh, so it goes back to the pool only when this
      // callable is garbage-collected and finalized.
      @Override
      protected void finalize() {
        // Room's query pool gets the object back here. No other path in this method releases it.
        _statement.release();
      }
    });
  }

  /**
   * Reports whether at least one message row exists for the conversation.
   */
  @Override
  public boolean hasMessages(String conversationId) {
    // Reads message_table, not conversation_table. EXISTS gives 1 as soon as one message has this
    // id and 0 otherwise, so no rows are counted.
    final String _sql = "SELECT EXISTS(SELECT * FROM message_table WHERE conversation_id =? LIMIT 1)";
    // One argument for the single ?.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    // The blocking-call guard, as in the other synchronous reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // EXISTS always returns one row, so in practice the answer comes from its 0 or 1.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // 1 becomes true and 0 becomes false.
        _result = _tmp != 0;
      } else {
        // If no row comes back at all, the answer is false, the same as for a missing
        // conversation.
        _result = false;
      }
      return _result;
    } finally {
      // Cursor closed, then the pooled query is returned.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a live list of groups plus one-to-one rows that have a last message, newest first,
   * rebuilt after every write to conversation_table.
   */
  @Override
  public LiveData<List<Conversation>> observeConversations() {
    // Group rows appear even before their first message. One-to-one rows appear only once
    // last_message_id is set. A row given a larger timestamp by updateLastMessage moves to the top
    // on the next refresh.
    final String _sql = "SELECT * FROM conversation_table WHERE is_group OR last_message_id IS NOT NULL ORDER BY last_message_timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Invalidation is per table, so a write to any conversation row, even one this query excludes,
    // triggers a full re-run and a new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"conversation_table"}, false, new Callable<List<Conversation>>() {
      @Override
      public List<Conversation> call() throws Exception {
        // Each refresh opens a new cursor over the same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are resolved again on every refresh, since each run has its own cursor.
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
          final int _cursorIndexOfParticipantProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_profile_pic_url");
          final int _cursorIndexOfParticipantName = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_name");
          final int _cursorIndexOfParticipantLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_language");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
          final int _cursorIndexOfLastMessageTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_timestamp");
          final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
          final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type");
          final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
          final int _cursorIndexOfLastMessageSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_name");
          final int _cursorIndexOfLastMessageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_duration");
          final int _cursorIndexOfLastMessageAckStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_ack_status");
          final int _cursorIndexOfNumOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "num_of_unread_messages");
          final int _cursorIndexOfMagicButtonLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "magic_button_lang_code");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfGroupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "group_description");
          final int _cursorIndexOfGroupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image_url");
          final int _cursorIndexOfGroupCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_date");
          final int _cursorIndexOfGroupCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_by");
          final int _cursorIndexOfIsSelfInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self_in_group");
          final int _cursorIndexOfIsEncryptedMsgShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_msg_showed");
          final int _cursorIndexOfLastTypingTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_typing_txt");
          final int _cursorIndexOfMessageLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "message_lifespan");
          final int _cursorIndexOfGroupSymmetricKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_symmetric_key");
          final int _cursorIndexOfGroupPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
          final int _cursorIndexOfGroupPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
          final int _cursorIndexOfWaitForLeaving = CursorUtil.getColumnIndexOrThrow(_cursor, "wait_for_leaving");
          // Each emission is a new list of new objects, so earlier emissions are never changed in
          // place.
          final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
          // Rows are visited in the query's descending timestamp order.
          while(_cursor.moveToNext()) {
            final Conversation _item;
            // One object per row, filled by the same setters as the blocking reads.
            _item = new Conversation();
            final String _tmpConversationId;
            _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            _item.setConversationId(_tmpConversationId);
            final String _tmpParticipantId;
            _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
            _item.setParticipantId(_tmpParticipantId);
            final String _tmpParticipantProfilePicUrl;
            _tmpParticipantProfilePicUrl = _cursor.getString(_cursorIndexOfParticipantProfilePicUrl);
            _item.setParticipantProfilePicUrl(_tmpParticipantProfilePicUrl);
            final String _tmpParticipantName;
            _tmpParticipantName = _cursor.getString(_cursorIndexOfParticipantName);
            _item.setParticipantName(_tmpParticipantName);
            final String _tmpParticipantLanguage;
            _tmpParticipantLanguage = _cursor.getString(_cursorIndexOfParticipantLanguage);
            _item.setParticipantLanguage(_tmpParticipantLanguage);
            final String _tmpLastMessageId;
            _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
            _item.setLastMessageId(_tmpLastMessageId);
            final long _tmpLastMessageTimeStamp;
            _tmpLastMessageTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageTimeStamp);
            _item.setLastMessageTimeStamp(_tmpLastMessageTimeStamp);
            final String _tmpLastMessageText;
            _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
            _item.setLastMessageText(_tmpLastMessageText);
            final String _tmpLastMessageType;
            _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
            _item.setLastMessageType(_tmpLastMessageType);
            final String _tmpLastMessageSenderId;
            _tmpLastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
            _item.setLastMessageSenderId(_tmpLastMessageSenderId);
            final String _tmpLastMessageSenderName;
            _tmpLastMessageSenderName = _cursor.getString(_cursorIndexOfLastMessageSenderName);
            _item.setLastMessageSenderName(_tmpLastMessageSenderName);
            final int _tmpLastMessageDuration;
            _tmpLastMessageDuration = _cursor.getInt(_cursorIndexOfLastMessageDuration);
            _item.setLastMessageDuration(_tmpLastMessageDuration);
            final String _tmpLastMessageAckStatus;
            _tmpLastMessageAckStatus = _cursor.getString(_cursorIndexOfLastMessageAckStatus);
            _item.setLastMessageAckStatus(_tmpLastMessageAckStatus);
            final int _tmpNumOfUnreadMessages;
            _tmpNumOfUnreadMessages = _cursor.getInt(_cursorIndexOfNumOfUnreadMessages);
            _item.setNumOfUnreadMessages(_tmpNumOfUnreadMessages);
            final String _tmpMagicButtonLangCode;
            _tmpMagicButtonLangCode = _cursor.getString(_cursorIndexOfMagicButtonLangCode);
            _item.setMagicButtonLangCode(_tmpMagicButtonLangCode);
            final boolean _tmpIsGroup;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            // The group flag decides how callers read the rest of the row, and it is read with the
            // same nonzero-is-true rule.
            _tmpIsGroup = _tmp != 0;
            _item.setGroup(_tmpIsGroup);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _item.setGroupName(_tmpGroupName);
            final String _tmpGroupDescription;
            _tmpGroupDescription = _cursor.getString(_cursorIndexOfGroupDescription);
            _item.setGroupDescription(_tmpGroupDescription);
            final String _tmpGroupImageUrl;
            _tmpGroupImageUrl = _cursor.getString(_cursorIndexOfGroupImageUrl);
            _item.setGroupImageUrl(_tmpGroupImageUrl);
            final Long _tmp_1;
            // The NULL check keeps a missing group date apart from a date at timestamp 0.
            if (_cursor.isNull(_cursorIndexOfGroupCreatedDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfGroupCreatedDate);
            }
            final Date _tmpGroupCreatedDate;
            _tmpGroupCreatedDate = DateConverter.fromTimestamp(_tmp_1);
            _item.setGroupCreatedDate(_tmpGroupCreatedDate);
            final String _tmpGroupCreatedBy;
            _tmpGroupCreatedBy = _cursor.getString(_cursorIndexOfGroupCreatedBy);
            _item.setGroupCreatedBy(_tmpGroupCreatedBy);
            final boolean _tmpIsNotSelfInGroup;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelfInGroup);
            // The inverted naming is kept here too, so live and blocking reads of a row agree.
            _tmpIsNotSelfInGroup = _tmp_2 != 0;
            _item.setNotSelfInGroup(_tmpIsNotSelfInGroup);
            final boolean _tmpIsEncryptedMsgShowed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncryptedMsgShowed);
            _tmpIsEncryptedMsgShowed = _tmp_3 != 0;
            _item.setEncryptedMsgShowed(_tmpIsEncryptedMsgShowed);
            final String _tmpLastTypingTxt;
            _tmpLastTypingTxt = _cursor.getString(_cursorIndexOfLastTypingTxt);
            _item.setLastTypingTxt(_tmpLastTypingTxt);
            final int _tmpMessageLifespan;
            _tmpMessageLifespan = _cursor.getInt(_cursorIndexOfMessageLifespan);
            _item.setMessageLifespan(_tmpMessageLifespan);
            final String _tmpGroupSymmetricKey;
            _tmpGroupSymmetricKey = _cursor.getString(_cursorIndexOfGroupSymmetricKey);
            _item.setGroupSymmetricKey(_tmpGroupSymmetricKey);
            final String _tmpGroupPublicKey;
            _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
            _item.setGroupPublicKey(_tmpGroupPublicKey);
            final String _tmpGroupPrivateKey;
            _tmpGroupPrivateKey = _cursor.getString(_cursorIndexOfGroupPrivateKey);
            _item.setGroupPrivateKey(_tmpGroupPrivateKey);
            final boolean _tmpWaitForLeaving;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfWaitForLeaving);
            _tmpWaitForLeaving = _tmp_4 != 0;
            _item.setWaitForLeaving(_tmpWaitForLeaving);
            _result.add(_item);
          }
          // The finished list is what the LiveData delivers to its observers.
          return _result;
        } finally {
          // Only the cursor is closed. The query stays for later refreshes until finalize.
          _cursor.close();
        }
      }

      // Returns the query to the pool when this callable is collected, the same lifetime rule as
      // observeUnreadCount.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Replaces the eight preview columns of one conversation and leaves num_of_unread_messages as it
   * was. updateLastMessageAndUnread is the variant that also sets the count.
   */
  @Override
  public void updateLastMessage(String conversationId, String messageId, long timestamp,
      String messageBody, String fromId, String senderName, String status, String type,
      int duration) {
    // The blocking-call guard; this write runs on the caller's thread.
    __db.assertNotSuspendingTransaction();
    // The shared statement for the eight-column preview UPDATE.
    final SupportSQLiteStatement _stmt = __updateLastMessageStatement.acquire();
    int _argIndex = 1;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    _argIndex = 2;
    // The new timestamp decides where the row sorts in observeConversations and the other lists
    // ordered by time.
    _stmt.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    if (messageBody == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageBody);
    }
    _argIndex = 4;
    if (fromId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fromId);
    }
    _argIndex = 5;
    if (senderName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, senderName);
    }
    _argIndex = 6;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 7;
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    _argIndex = 8;
    // Duration is placeholder 8 here, one earlier than in updateLastMessageAndUnread, because this
    // SQL has no count column.
    _stmt.bindLong(_argIndex, duration);
    _argIndex = 9;
    // The key binds at 9. A null id leaves every row unchanged.
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    // The transaction wraps only the one UPDATE, as in every narrow write here.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the shared statement is freed after a failure too.
      __updateLastMessageStatement.release(_stmt);
    }
  }

  /**
   * Zeroes the unread count, which removes the conversation from the count in observeUnreadCount.
   */
  @Override
  public void resetUnreadCount(String conversationId) {
    __db.assertNotSuspendingTransaction();
    // The statement has a single ?, the conversation id.
    final SupportSQLiteStatement _stmt = __resetUnreadCountStatement.acquire();
    int _argIndex = 1;
    // A null id binds NULL and resets nothing.
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    // Ending the transaction triggers the LiveData refresh that updates the unread badge.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __resetUnreadCountStatement.release(_stmt);
    }
  }

  /**
   * Overwrites the name, description, image, creation date and creator of one group together. A
   * null argument stores NULL instead of keeping the old value.
   */
  @Override
  public void updateGroupInfo(String conversationId, String groupName, String groupDesc,
      String groupImage, Date groupCreatedDate, String groupCreatedBy) {
    __db.assertNotSuspendingTransaction();
    // Six placeholders: five values, then the key.
    final SupportSQLiteStatement _stmt = __updateGroupInfoStatement.acquire();
    int _argIndex = 1;
    // Each string is null-checked because bindString rejects null.
    if (groupName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupName);
    }
    _argIndex = 2;
    if (groupDesc == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupDesc);
    }
    _argIndex = 3;
    if (groupImage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupImage);
    }
    _argIndex = 4;
    // Converted with DateConverter.toTimestamp, the same conversion the insert uses, so both paths
    // store dates alike.
    final Long _tmp = DateConverter.toTimestamp(groupCreatedDate);
    // A null Date or null result binds NULL. The read loops then give back a null Date.
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 5;
    if (groupCreatedBy == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, groupCreatedBy);
    }
    _argIndex = 6;
    // The key binds sixth. A null conversation id updates no row.
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    // All five columns change within one transaction, so readers never see half of the new group
    // info.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateGroupInfoStatement.release(_stmt);
    }
  }

  /**
   * Sets the ack status only while messageId is still the conversation's last message. Example:
   * the last message is B; an ack for A matches nothing and B's status stays, while an ack for B
   * is written.
   */
  @Override
  public void updateLastMessageAckStatus(String conversationId, String messageId, String status) {
    __db.assertNotSuspendingTransaction();
    // This statement's SQL matches on both conversation_id and last_message_id.
    final SupportSQLiteStatement _stmt = __updateAckStatusStatement.acquire();
    int _argIndex = 1;
    // Status binds first because SET comes before WHERE in the SQL.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    // The conversation id is the first of the two match keys.
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    _argIndex = 3;
    // A null messageId binds NULL, and last_message_id = NULL is never true, so the update is
    // skipped.
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    // The missing row count means a call that matched no row is silent.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateAckStatusStatement.release(_stmt);
    }
  }

  /**
   * Stores the language code for one conversation. observeMagicButtonLangCode emits the new value
   * on its next refresh.
   */
  @Override
  public void setMagicButtonLangCode(String conversationId, String langCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateMagicButtonStatement.acquire();
    int _argIndex = 1;
    // A null code stores NULL, which observers then receive as null.
    if (langCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, langCode);
    }
    _argIndex = 2;
    // The key binds second. A null id changes nothing.
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateMagicButtonStatement.release(_stmt);
    }
  }

  /**
   * Returns the stored ack status, or null.
   */
  @Override
  public String getLastMessageAckStatus(String conversationId) {
    // A single column by key. null comes back both when the row is missing and when the status is
    // NULL, as after clearLastMessage or markLeftGroup, so callers cannot tell the two apart.
    final String _sql = "SELECT last_message_ack_status FROM conversation_table WHERE conversation_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // getString returns null for a NULL column, so no isNull check is needed.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        // The missing-row answer, the same null as an empty status.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the symmetric key string as stored by insert or updateGroupKeys.
   */
  @Override
  public String getGroupSymmetricKey(String id) {
    // Keyed by conversation_id. A null id or an unknown conversation returns null.
    final String _sql = "SELECT group_symmetric_key FROM conversation_table WHERE conversation_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // The stored text comes back exactly as written; no conversion happens in this class.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the private key string as stored by insert or updateGroupKeys.
   */
  @Override
  public String getGroupPrivateKey(String id) {
    // Same lookup shape as getGroupSymmetricKey, on another column.
    final String _sql = "SELECT group_private_key FROM conversation_table WHERE conversation_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // null when the column is NULL or the row is missing.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Replaces the group image of one conversation and leaves the other group fields alone.
   */
  @Override
  public void updateGroupImageUrl(String conversationId, String imageUrl) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateGroupImageStatement.acquire();
    int _argIndex = 1;
    // A null URL clears the stored image to NULL.
    if (imageUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, imageUrl);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateGroupImageStatement.release(_stmt);
    }
  }

  /**
   * Replaces the group name of one conversation. Later calls to searchConversations match the new
   * name.
   */
  @Override
  public void updateGroupName(String conversationId, String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateGroupNameStatement.acquire();
    int _argIndex = 1;
    // A null name stores NULL, and such a group can then never match the LIKE in
    // searchConversations.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateGroupNameStatement.release(_stmt);
    }
  }

  /**
   * Clears only is_self_in_group. The preview columns stay, unlike markLeftGroup. The row leaves
   * observeActiveGroups but stays in observeConversations through its is_group flag.
   */
  @Override
  public void leaveGroup(String conversationId) {
    __db.assertNotSuspendingTransaction();
    // The statement behind is_self_in_group = 0, with the conversation id as its only argument.
    final SupportSQLiteStatement _stmt = __clearSelfInGroupStatement.acquire();
    int _argIndex = 1;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __clearSelfInGroupStatement.release(_stmt);
    }
  }

  /**
   * Clears membership and rewrites the preview in one UPDATE. lastMessage becomes the text, type
   * and sender name become '', and the ack status becomes NULL.
   */
  @Override
  public void markLeftGroup(String conversationId, String lastMessage) {
    __db.assertNotSuspendingTransaction();
    // The statement for the combined membership-and-preview reset.
    final SupportSQLiteStatement _stmt = __resetGroupStatusStatement.acquire();
    int _argIndex = 1;
    // lastMessage binds first because it is the only value in the SET list.
    if (lastMessage == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lastMessage);
    }
    _argIndex = 2;
    // The key binds second. A null id leaves every row untouched.
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __resetGroupStatusStatement.release(_stmt);
    }
  }

  /**
   * Raises wait_for_leaving to 1 for one conversation. Nothing here lowers it except a whole-row
   * write.
   */
  @Override
  public void setWaitForLeaving(String conversationId) {
    __db.assertNotSuspendingTransaction();
    // Only the key is bound; the 1 is written into the SQL itself.
    final SupportSQLiteStatement _stmt = __setWaitForLeavingStatement.acquire();
    int _argIndex = 1;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __setWaitForLeavingStatement.release(_stmt);
    }
  }

  /**
   * Sets is_self_in_group back to 1. Together with is_group = 1, that returns the row to
   * observeActiveGroups.
   */
  @Override
  public void setSelfInGroup(String conversationId) {
    __db.assertNotSuspendingTransaction();
    // The statement sets a constant, so calling it twice leaves the same state.
    final SupportSQLiteStatement _stmt = __setSelfInGroupStatement.acquire();
    int _argIndex = 1;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __setSelfInGroupStatement.release(_stmt);
    }
  }

  /**
   * Removes the conversation row. Afterwards getConversation returns null, hasConversation returns
   * false, and observeConversation emits null.
   */
  @Override
  public void deleteConversation(String conversationId) {
    __db.assertNotSuspendingTransaction();
    // The DELETE statement with the conversation id as its only argument.
    final SupportSQLiteStatement _stmt = __deleteConversationStatement.acquire();
    int _argIndex = 1;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      // Deleting an id that is absent changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteConversationStatement.release(_stmt);
    }
  }

  /**
   * Renames the participant on this one conversation row, even if the participant has other rows.
   * updateParticipantDetails covers all of them.
   */
  @Override
  public void updateParticipantName(String conversationId, String participantName) {
    __db.assertNotSuspendingTransaction();
    // The statement keyed by conversation id, not the one keyed by participant id.
    final SupportSQLiteStatement _stmt = __updateParticipantNameByConversationStatement.acquire();
    int _argIndex = 1;
    if (participantName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, participantName);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateParticipantNameByConversationStatement.release(_stmt);
    }
  }

  /**
   * Sets name, language and picture on every row of the participant. They bind at 1 to 3 and the
   * participant id at 4, and a null argument overwrites that field with NULL.
   */
  @Override
  public void updateParticipantDetails(String participantId, String name, String language,
      String profilePicUrl) {
    __db.assertNotSuspendingTransaction();
    // The three-column statement matched by participant_id.
    final SupportSQLiteStatement _stmt = __updateParticipantInfoStatement.acquire();
    int _argIndex = 1;
    // The name binds first, matching its place in the SET list.
    if (name == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, name);
    }
    _argIndex = 2;
    if (language == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, language);
    }
    _argIndex = 3;
    if (profilePicUrl == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, profilePicUrl);
    }
    _argIndex = 4;
    // The participant id is the WHERE key. Null matches no row.
    if (participantId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, participantId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateParticipantInfoStatement.release(_stmt);
    }
  }

  /**
   * Stores the typing text for one conversation. Every LiveData query here refreshes afterwards,
   * because any write to the table triggers them.
   */
  @Override
  public void updateLastTypingText(String conversationId, String text) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateTypingTextStatement.acquire();
    int _argIndex = 1;
    // A null text stores NULL, which clears the stored value.
    if (text == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateTypingTextStatement.release(_stmt);
    }
  }

  /**
   * Stores the lifespan value unchanged for one conversation. observeMessageLifespan delivers it
   * on its next refresh.
   */
  @Override
  public void setMessageLifespan(String conversationId, int lifespanSeconds) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateLifespanStatement.acquire();
    int _argIndex = 1;
    // A primitive int, so there is no null case; it binds directly at 1.
    _stmt.bindLong(_argIndex, lifespanSeconds);
    _argIndex = 2;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateLifespanStatement.release(_stmt);
    }
  }

  /**
   * Returns a LiveData of one conversation's message_lifespan, recomputed after any write to the
   * table.
   */
  @Override
  public LiveData<Integer> observeMessageLifespan(String conversationId) {
    // One key. A missing row, or a null id, yields null rather than 0.
    final String _sql = "SELECT message_lifespan FROM conversation_table WHERE conversation_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    // Invalidation is per table, so writes to other conversations also re-run this query and may
    // send the same value again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"conversation_table"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // One row at most. A NULL column is kept apart from a stored 0 by the isNull check
          // below.
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query lives as long as this callable and is returned to the pool only when it is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Replaces the symmetric and private keys of one conversation together. The public key is not
   * touched.
   */
  @Override
  public void updateGroupKeys(String conversationId, String symmetricKey, String privateKey) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateGroupKeysStatement.acquire();
    int _argIndex = 1;
    // A null symmetric key stores NULL, and getGroupSymmetricKey then returns null.
    if (symmetricKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, symmetricKey);
    }
    _argIndex = 2;
    // A null private key is stored as NULL the same way.
    if (privateKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, privateKey);
    }
    _argIndex = 3;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateGroupKeysStatement.release(_stmt);
    }
  }

  /**
   * Returns every group row, oldest first, including groups the user has left.
   */
  @Override
  public List<Conversation> getAllGroups() {
    // The opposite order to observeConversations: ASC puts the smallest timestamp first, and there
    // is no filter on membership or last message.
    final String _sql = "SELECT * from conversation_table WHERE is_group ORDER BY last_message_timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // No arguments are bound; the query runs as soon as the guard has passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfParticipantProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_profile_pic_url");
      final int _cursorIndexOfParticipantName = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_name");
      final int _cursorIndexOfParticipantLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_language");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final int _cursorIndexOfLastMessageTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_timestamp");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type");
      final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
      final int _cursorIndexOfLastMessageSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_name");
      final int _cursorIndexOfLastMessageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_duration");
      final int _cursorIndexOfLastMessageAckStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_ack_status");
      final int _cursorIndexOfNumOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "num_of_unread_messages");
      final int _cursorIndexOfMagicButtonLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "magic_button_lang_code");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "group_description");
      final int _cursorIndexOfGroupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image_url");
      final int _cursorIndexOfGroupCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_date");
      final int _cursorIndexOfGroupCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_by");
      final int _cursorIndexOfIsSelfInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self_in_group");
      final int _cursorIndexOfIsEncryptedMsgShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_msg_showed");
      final int _cursorIndexOfLastTypingTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_typing_txt");
      final int _cursorIndexOfMessageLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "message_lifespan");
      final int _cursorIndexOfGroupSymmetricKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_symmetric_key");
      final int _cursorIndexOfGroupPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
      final int _cursorIndexOfWaitForLeaving = CursorUtil.getColumnIndexOrThrow(_cursor, "wait_for_leaving");
      // Empty when there are no group rows.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _item.setParticipantId(_tmpParticipantId);
        final String _tmpParticipantProfilePicUrl;
        _tmpParticipantProfilePicUrl = _cursor.getString(_cursorIndexOfParticipantProfilePicUrl);
        _item.setParticipantProfilePicUrl(_tmpParticipantProfilePicUrl);
        final String _tmpParticipantName;
        _tmpParticipantName = _cursor.getString(_cursorIndexOfParticipantName);
        _item.setParticipantName(_tmpParticipantName);
        final String _tmpParticipantLanguage;
        _tmpParticipantLanguage = _cursor.getString(_cursorIndexOfParticipantLanguage);
        _item.setParticipantLanguage(_tmpParticipantLanguage);
        final String _tmpLastMessageId;
        _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
        _item.setLastMessageId(_tmpLastMessageId);
        final long _tmpLastMessageTimeStamp;
        _tmpLastMessageTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageTimeStamp);
        _item.setLastMessageTimeStamp(_tmpLastMessageTimeStamp);
        final String _tmpLastMessageText;
        _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        _item.setLastMessageText(_tmpLastMessageText);
        final String _tmpLastMessageType;
        _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
        _item.setLastMessageType(_tmpLastMessageType);
        final String _tmpLastMessageSenderId;
        _tmpLastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
        _item.setLastMessageSenderId(_tmpLastMessageSenderId);
        final String _tmpLastMessageSenderName;
        _tmpLastMessageSenderName = _cursor.getString(_cursorIndexOfLastMessageSenderName);
        _item.setLastMessageSenderName(_tmpLastMessageSenderName);
        final int _tmpLastMessageDuration;
        _tmpLastMessageDuration = _cursor.getInt(_cursorIndexOfLastMessageDuration);
        _item.setLastMessageDuration(_tmpLastMessageDuration);
        final String _tmpLastMessageAckStatus;
        _tmpLastMessageAckStatus = _cursor.getString(_cursorIndexOfLastMessageAckStatus);
        _item.setLastMessageAckStatus(_tmpLastMessageAckStatus);
        final int _tmpNumOfUnreadMessages;
        _tmpNumOfUnreadMessages = _cursor.getInt(_cursorIndexOfNumOfUnreadMessages);
        _item.setNumOfUnreadMessages(_tmpNumOfUnreadMessages);
        final String _tmpMagicButtonLangCode;
        _tmpMagicButtonLangCode = _cursor.getString(_cursorIndexOfMagicButtonLangCode);
        _item.setMagicButtonLangCode(_tmpMagicButtonLangCode);
        final boolean _tmpIsGroup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
        // Every row here satisfied is_group, so this reads true unless the value changes between
        // query and read.
        _tmpIsGroup = _tmp != 0;
        _item.setGroup(_tmpIsGroup);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpGroupDescription;
        _tmpGroupDescription = _cursor.getString(_cursorIndexOfGroupDescription);
        _item.setGroupDescription(_tmpGroupDescription);
        final String _tmpGroupImageUrl;
        _tmpGroupImageUrl = _cursor.getString(_cursorIndexOfGroupImageUrl);
        _item.setGroupImageUrl(_tmpGroupImageUrl);
        final Long _tmp_1;
        // Groups created without a date keep a null Date through this check.
        if (_cursor.isNull(_cursorIndexOfGroupCreatedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfGroupCreatedDate);
        }
        final Date _tmpGroupCreatedDate;
        _tmpGroupCreatedDate = DateConverter.fromTimestamp(_tmp_1);
        _item.setGroupCreatedDate(_tmpGroupCreatedDate);
        final String _tmpGroupCreatedBy;
        _tmpGroupCreatedBy = _cursor.getString(_cursorIndexOfGroupCreatedBy);
        _item.setGroupCreatedBy(_tmpGroupCreatedBy);
        final boolean _tmpIsNotSelfInGroup;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelfInGroup);
        _tmpIsNotSelfInGroup = _tmp_2 != 0;
        _item.setNotSelfInGroup(_tmpIsNotSelfInGroup);
        final boolean _tmpIsEncryptedMsgShowed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncryptedMsgShowed);
        _tmpIsEncryptedMsgShowed = _tmp_3 != 0;
        _item.setEncryptedMsgShowed(_tmpIsEncryptedMsgShowed);
        final String _tmpLastTypingTxt;
        _tmpLastTypingTxt = _cursor.getString(_cursorIndexOfLastTypingTxt);
        _item.setLastTypingTxt(_tmpLastTypingTxt);
        final int _tmpMessageLifespan;
        _tmpMessageLifespan = _cursor.getInt(_cursorIndexOfMessageLifespan);
        _item.setMessageLifespan(_tmpMessageLifespan);
        final String _tmpGroupSymmetricKey;
        _tmpGroupSymmetricKey = _cursor.getString(_cursorIndexOfGroupSymmetricKey);
        _item.setGroupSymmetricKey(_tmpGroupSymmetricKey);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _item.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupPrivateKey;
        _tmpGroupPrivateKey = _cursor.getString(_cursorIndexOfGroupPrivateKey);
        _item.setGroupPrivateKey(_tmpGroupPrivateKey);
        final boolean _tmpWaitForLeaving;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWaitForLeaving);
        _tmpWaitForLeaving = _tmp_4 != 0;
        _item.setWaitForLeaving(_tmpWaitForLeaving);
        _result.add(_item);
      }
      // The list follows the SQL's ascending order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the flag for one conversation.
   */
  @Override
  public boolean isEncryptedMsgShowed(String id) {
    // Single column by key. A missing row gives false, the same as a stored 0.
    final String _sql = "SELECT is_encrypted_msg_showed FROM conversation_table WHERE conversation_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Nonzero means true, matching the 1/0 written by setEncryptedMsgShowed and insert.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Unknown ids fall through to false, so this never signals whether the conversation
        // exists.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a LiveData of one conversation's language code, recomputed after each write to the
   * table.
   */
  @Override
  public LiveData<String> observeMagicButtonLangCode(String conversationId) {
    // A NULL column and a missing row both come out as null.
    final String _sql = "SELECT magic_button_lang_code FROM conversation_table WHERE conversation_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    // Room runs the query on its executor and repeats it whenever conversation_table is
    // invalidated.
    return __db.getInvalidationTracker().createLiveData(new String[]{"conversation_table"}, false, new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // getString already returns null for NULL, so no extra check is needed.
          if(_cursor.moveToFirst()) {
            _result = _cursor.getString(0);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query goes back to the pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Tells whether a conversation is stored as a group.
   */
  @Override
  public boolean isGroup(String id) {
    // A lookup by key. An unknown id reads as false, the same as a one-to-one row, so
    // hasConversation is the way to tell the two apart.
    final String _sql = "SELECT is_group FROM conversation_table WHERE conversation_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // The missing-row answer.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row, oldest first, including one-to-one rows with no last message.
   */
  @Override
  public List<Conversation> getAllConversations() {
    // No WHERE clause, unlike getOneToOneConversations and observeConversations, which both skip
    // some one-to-one rows.
    final String _sql = "SELECT * from conversation_table ORDER BY last_message_timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfParticipantProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_profile_pic_url");
      final int _cursorIndexOfParticipantName = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_name");
      final int _cursorIndexOfParticipantLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_language");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final int _cursorIndexOfLastMessageTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_timestamp");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type");
      final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
      final int _cursorIndexOfLastMessageSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_name");
      final int _cursorIndexOfLastMessageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_duration");
      final int _cursorIndexOfLastMessageAckStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_ack_status");
      final int _cursorIndexOfNumOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "num_of_unread_messages");
      final int _cursorIndexOfMagicButtonLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "magic_button_lang_code");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "group_description");
      final int _cursorIndexOfGroupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image_url");
      final int _cursorIndexOfGroupCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_date");
      final int _cursorIndexOfGroupCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_by");
      final int _cursorIndexOfIsSelfInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self_in_group");
      final int _cursorIndexOfIsEncryptedMsgShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_msg_showed");
      final int _cursorIndexOfLastTypingTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_typing_txt");
      final int _cursorIndexOfMessageLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "message_lifespan");
      final int _cursorIndexOfGroupSymmetricKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_symmetric_key");
      final int _cursorIndexOfGroupPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
      final int _cursorIndexOfWaitForLeaving = CursorUtil.getColumnIndexOrThrow(_cursor, "wait_for_leaving");
      // Sized from the total row count of the table.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _item.setParticipantId(_tmpParticipantId);
        final String _tmpParticipantProfilePicUrl;
        _tmpParticipantProfilePicUrl = _cursor.getString(_cursorIndexOfParticipantProfilePicUrl);
        _item.setParticipantProfilePicUrl(_tmpParticipantProfilePicUrl);
        final String _tmpParticipantName;
        _tmpParticipantName = _cursor.getString(_cursorIndexOfParticipantName);
        _item.setParticipantName(_tmpParticipantName);
        final String _tmpParticipantLanguage;
        _tmpParticipantLanguage = _cursor.getString(_cursorIndexOfParticipantLanguage);
        _item.setParticipantLanguage(_tmpParticipantLanguage);
        final String _tmpLastMessageId;
        _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
        _item.setLastMessageId(_tmpLastMessageId);
        final long _tmpLastMessageTimeStamp;
        // A row with timestamp 0 sorts first in this ascending order.
        _tmpLastMessageTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageTimeStamp);
        _item.setLastMessageTimeStamp(_tmpLastMessageTimeStamp);
        final String _tmpLastMessageText;
        _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        _item.setLastMessageText(_tmpLastMessageText);
        final String _tmpLastMessageType;
        _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
        _item.setLastMessageType(_tmpLastMessageType);
        final String _tmpLastMessageSenderId;
        _tmpLastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
        _item.setLastMessageSenderId(_tmpLastMessageSenderId);
        final String _tmpLastMessageSenderName;
        _tmpLastMessageSenderName = _cursor.getString(_cursorIndexOfLastMessageSenderName);
        _item.setLastMessageSenderName(_tmpLastMessageSenderName);
        final int _tmpLastMessageDuration;
        _tmpLastMessageDuration = _cursor.getInt(_cursorIndexOfLastMessageDuration);
        _item.setLastMessageDuration(_tmpLastMessageDuration);
        final String _tmpLastMessageAckStatus;
        _tmpLastMessageAckStatus = _cursor.getString(_cursorIndexOfLastMessageAckStatus);
        _item.setLastMessageAckStatus(_tmpLastMessageAckStatus);
        final int _tmpNumOfUnreadMessages;
        _tmpNumOfUnreadMessages = _cursor.getInt(_cursorIndexOfNumOfUnreadMessages);
        _item.setNumOfUnreadMessages(_tmpNumOfUnreadMessages);
        final String _tmpMagicButtonLangCode;
        _tmpMagicButtonLangCode = _cursor.getString(_cursorIndexOfMagicButtonLangCode);
        _item.setMagicButtonLangCode(_tmpMagicButtonLangCode);
        final boolean _tmpIsGroup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
        _tmpIsGroup = _tmp != 0;
        _item.setGroup(_tmpIsGroup);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpGroupDescription;
        _tmpGroupDescription = _cursor.getString(_cursorIndexOfGroupDescription);
        _item.setGroupDescription(_tmpGroupDescription);
        final String _tmpGroupImageUrl;
        _tmpGroupImageUrl = _cursor.getString(_cursorIndexOfGroupImageUrl);
        _item.setGroupImageUrl(_tmpGroupImageUrl);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfGroupCreatedDate)) {
          _tmp_1 = null;
        } else {
          // The NULL check keeps the creation date nullable through the read.
          _tmp_1 = _cursor.getLong(_cursorIndexOfGroupCreatedDate);
        }
        final Date _tmpGroupCreatedDate;
        _tmpGroupCreatedDate = DateConverter.fromTimestamp(_tmp_1);
        _item.setGroupCreatedDate(_tmpGroupCreatedDate);
        final String _tmpGroupCreatedBy;
        _tmpGroupCreatedBy = _cursor.getString(_cursorIndexOfGroupCreatedBy);
        _item.setGroupCreatedBy(_tmpGroupCreatedBy);
        final boolean _tmpIsNotSelfInGroup;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelfInGroup);
        _tmpIsNotSelfInGroup = _tmp_2 != 0;
        _item.setNotSelfInGroup(_tmpIsNotSelfInGroup);
        final boolean _tmpIsEncryptedMsgShowed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncryptedMsgShowed);
        _tmpIsEncryptedMsgShowed = _tmp_3 != 0;
        _item.setEncryptedMsgShowed(_tmpIsEncryptedMsgShowed);
        final String _tmpLastTypingTxt;
        _tmpLastTypingTxt = _cursor.getString(_cursorIndexOfLastTypingTxt);
        _item.setLastTypingTxt(_tmpLastTypingTxt);
        final int _tmpMessageLifespan;
        _tmpMessageLifespan = _cursor.getInt(_cursorIndexOfMessageLifespan);
        _item.setMessageLifespan(_tmpMessageLifespan);
        final String _tmpGroupSymmetricKey;
        _tmpGroupSymmetricKey = _cursor.getString(_cursorIndexOfGroupSymmetricKey);
        _item.setGroupSymmetricKey(_tmpGroupSymmetricKey);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _item.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupPrivateKey;
        _tmpGroupPrivateKey = _cursor.getString(_cursorIndexOfGroupPrivateKey);
        _item.setGroupPrivateKey(_tmpGroupPrivateKey);
        final boolean _tmpWaitForLeaving;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWaitForLeaving);
        _tmpWaitForLeaving = _tmp_4 != 0;
        _item.setWaitForLeaving(_tmpWaitForLeaving);
        _result.add(_item);
      }
      // Every row is included, in ascending timestamp order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Changes only the preview text. Id, timestamp and ack status stay, so ordering and ack matching
   * are unaffected.
   */
  @Override
  public void updateLastMessageText(String conversationId, String text) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateLastMessageTextStatement.acquire();
    int _argIndex = 1;
    // A null text stores NULL, unlike clearLastMessage, which writes ''.
    if (text == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __updateLastMessageTextStatement.release(_stmt);
    }
  }

  /**
   * Returns the stored public key string.
   */
  @Override
  public String getGroupPublicKey(String id) {
    // Keyed by conversation_id. This column is written only by the whole-row adapters, since
    // updateGroupKeys leaves it out.
    final String _sql = "SELECT group_public_key FROM conversation_table WHERE conversation_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // null for a missing row or a NULL key.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a live list of groups the user belongs to, rebuilt after each write to
   * conversation_table.
   */
  @Override
  public LiveData<List<Conversation>> observeActiveGroups() {
    // Both flags must equal exactly 1. leaveGroup and markLeftGroup set membership to 0, which
    // removes a group, and setSelfInGroup brings it back.
    final String _sql = "SELECT * from conversation_table WHERE is_group = 1 AND is_self_in_group = 1 ORDER BY last_message_timestamp COLLATE NOCASE ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The same per-table invalidation as the other live queries, so a write to any row triggers a
    // re-run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"conversation_table"}, false, new Callable<List<Conversation>>() {
      @Override
      public List<Conversation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
          final int _cursorIndexOfParticipantProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_profile_pic_url");
          final int _cursorIndexOfParticipantName = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_name");
          final int _cursorIndexOfParticipantLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_language");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
          final int _cursorIndexOfLastMessageTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_timestamp");
          final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
          final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type");
          final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
          final int _cursorIndexOfLastMessageSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_name");
          final int _cursorIndexOfLastMessageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_duration");
          final int _cursorIndexOfLastMessageAckStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_ack_status");
          final int _cursorIndexOfNumOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "num_of_unread_messages");
          final int _cursorIndexOfMagicButtonLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "magic_button_lang_code");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfGroupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "group_description");
          final int _cursorIndexOfGroupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image_url");
          final int _cursorIndexOfGroupCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_date");
          final int _cursorIndexOfGroupCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_by");
          final int _cursorIndexOfIsSelfInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self_in_group");
          final int _cursorIndexOfIsEncryptedMsgShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_msg_showed");
          final int _cursorIndexOfLastTypingTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_typing_txt");
          final int _cursorIndexOfMessageLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "message_lifespan");
          final int _cursorIndexOfGroupSymmetricKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_symmetric_key");
          final int _cursorIndexOfGroupPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
          final int _cursorIndexOfGroupPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
          final int _cursorIndexOfWaitForLeaving = CursorUtil.getColumnIndexOrThrow(_cursor, "wait_for_leaving");
          // Empty while the user is in no group.
          final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Conversation _item;
            _item = new Conversation();
            final String _tmpConversationId;
            _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            _item.setConversationId(_tmpConversationId);
            final String _tmpParticipantId;
            _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
            _item.setParticipantId(_tmpParticipantId);
            final String _tmpParticipantProfilePicUrl;
            _tmpParticipantProfilePicUrl = _cursor.getString(_cursorIndexOfParticipantProfilePicUrl);
            _item.setParticipantProfilePicUrl(_tmpParticipantProfilePicUrl);
            final String _tmpParticipantName;
            _tmpParticipantName = _cursor.getString(_cursorIndexOfParticipantName);
            _item.setParticipantName(_tmpParticipantName);
            final String _tmpParticipantLanguage;
            _tmpParticipantLanguage = _cursor.getString(_cursorIndexOfParticipantLanguage);
            _item.setParticipantLanguage(_tmpParticipantLanguage);
            final String _tmpLastMessageId;
            _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
            _item.setLastMessageId(_tmpLastMessageId);
            final long _tmpLastMessageTimeStamp;
            _tmpLastMessageTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageTimeStamp);
            _item.setLastMessageTimeStamp(_tmpLastMessageTimeStamp);
            final String _tmpLastMessageText;
            _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
            _item.setLastMessageText(_tmpLastMessageText);
            final String _tmpLastMessageType;
            _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
            _item.setLastMessageType(_tmpLastMessageType);
            final String _tmpLastMessageSenderId;
            _tmpLastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
            _item.setLastMessageSenderId(_tmpLastMessageSenderId);
            final String _tmpLastMessageSenderName;
            _tmpLastMessageSenderName = _cursor.getString(_cursorIndexOfLastMessageSenderName);
            _item.setLastMessageSenderName(_tmpLastMessageSenderName);
            final int _tmpLastMessageDuration;
            _tmpLastMessageDuration = _cursor.getInt(_cursorIndexOfLastMessageDuration);
            _item.setLastMessageDuration(_tmpLastMessageDuration);
            final String _tmpLastMessageAckStatus;
            _tmpLastMessageAckStatus = _cursor.getString(_cursorIndexOfLastMessageAckStatus);
            _item.setLastMessageAckStatus(_tmpLastMessageAckStatus);
            final int _tmpNumOfUnreadMessages;
            _tmpNumOfUnreadMessages = _cursor.getInt(_cursorIndexOfNumOfUnreadMessages);
            _item.setNumOfUnreadMessages(_tmpNumOfUnreadMessages);
            final String _tmpMagicButtonLangCode;
            _tmpMagicButtonLangCode = _cursor.getString(_cursorIndexOfMagicButtonLangCode);
            _item.setMagicButtonLangCode(_tmpMagicButtonLangCode);
            final boolean _tmpIsGroup;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            _tmpIsGroup = _tmp != 0;
            _item.setGroup(_tmpIsGroup);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _item.setGroupName(_tmpGroupName);
            final String _tmpGroupDescription;
            _tmpGroupDescription = _cursor.getString(_cursorIndexOfGroupDescription);
            _item.setGroupDescription(_tmpGroupDescription);
            final String _tmpGroupImageUrl;
            _tmpGroupImageUrl = _cursor.getString(_cursorIndexOfGroupImageUrl);
            _item.setGroupImageUrl(_tmpGroupImageUrl);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGroupCreatedDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfGroupCreatedDate);
            }
            final Date _tmpGroupCreatedDate;
            _tmpGroupCreatedDate = DateConverter.fromTimestamp(_tmp_1);
            _item.setGroupCreatedDate(_tmpGroupCreatedDate);
            final String _tmpGroupCreatedBy;
            _tmpGroupCreatedBy = _cursor.getString(_cursorIndexOfGroupCreatedBy);
            _item.setGroupCreatedBy(_tmpGroupCreatedBy);
            final boolean _tmpIsNotSelfInGroup;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelfInGroup);
            // Membership is read into setNotSelfInGroup, matching every other read loop.
            _tmpIsNotSelfInGroup = _tmp_2 != 0;
            _item.setNotSelfInGroup(_tmpIsNotSelfInGroup);
            final boolean _tmpIsEncryptedMsgShowed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncryptedMsgShowed);
            _tmpIsEncryptedMsgShowed = _tmp_3 != 0;
            _item.setEncryptedMsgShowed(_tmpIsEncryptedMsgShowed);
            final String _tmpLastTypingTxt;
            _tmpLastTypingTxt = _cursor.getString(_cursorIndexOfLastTypingTxt);
            _item.setLastTypingTxt(_tmpLastTypingTxt);
            final int _tmpMessageLifespan;
            _tmpMessageLifespan = _cursor.getInt(_cursorIndexOfMessageLifespan);
            _item.setMessageLifespan(_tmpMessageLifespan);
            final String _tmpGroupSymmetricKey;
            _tmpGroupSymmetricKey = _cursor.getString(_cursorIndexOfGroupSymmetricKey);
            _item.setGroupSymmetricKey(_tmpGroupSymmetricKey);
            final String _tmpGroupPublicKey;
            _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
            _item.setGroupPublicKey(_tmpGroupPublicKey);
            final String _tmpGroupPrivateKey;
            _tmpGroupPrivateKey = _cursor.getString(_cursorIndexOfGroupPrivateKey);
            _item.setGroupPrivateKey(_tmpGroupPrivateKey);
            final boolean _tmpWaitForLeaving;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfWaitForLeaving);
            _tmpWaitForLeaving = _tmp_4 != 0;
            _item.setWaitForLeaving(_tmpWaitForLeaving);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The query waits for finalize.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Loads one conversation by id.
   */
  @Override
  public Conversation getConversation(String conversationId) {
    // LIMIT 1 stops the scan at the first match. A missing id, or a null id, gives null.
    final String _sql = "SELECT * FROM conversation_table WHERE conversation_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are resolved even when no row will be read, so a missing column throws before the
      // existence check.
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfParticipantProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_profile_pic_url");
      final int _cursorIndexOfParticipantName = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_name");
      final int _cursorIndexOfParticipantLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_language");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final int _cursorIndexOfLastMessageTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_timestamp");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type");
      final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
      final int _cursorIndexOfLastMessageSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_name");
      final int _cursorIndexOfLastMessageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_duration");
      final int _cursorIndexOfLastMessageAckStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_ack_status");
      final int _cursorIndexOfNumOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "num_of_unread_messages");
      final int _cursorIndexOfMagicButtonLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "magic_button_lang_code");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "group_description");
      final int _cursorIndexOfGroupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image_url");
      final int _cursorIndexOfGroupCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_date");
      final int _cursorIndexOfGroupCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_by");
      final int _cursorIndexOfIsSelfInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self_in_group");
      final int _cursorIndexOfIsEncryptedMsgShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_msg_showed");
      final int _cursorIndexOfLastTypingTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_typing_txt");
      final int _cursorIndexOfMessageLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "message_lifespan");
      final int _cursorIndexOfGroupSymmetricKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_symmetric_key");
      final int _cursorIndexOfGroupPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
      final int _cursorIndexOfWaitForLeaving = CursorUtil.getColumnIndexOrThrow(_cursor, "wait_for_leaving");
      // Stays null unless a row is found.
      final Conversation _result;
      // One moveToFirst replaces the loop, since at most one row can come back.
      if(_cursor.moveToFirst()) {
        _result = new Conversation();
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _result.setParticipantId(_tmpParticipantId);
        final String _tmpParticipantProfilePicUrl;
        _tmpParticipantProfilePicUrl = _cursor.getString(_cursorIndexOfParticipantProfilePicUrl);
        _result.setParticipantProfilePicUrl(_tmpParticipantProfilePicUrl);
        final String _tmpParticipantName;
        _tmpParticipantName = _cursor.getString(_cursorIndexOfParticipantName);
        _result.setParticipantName(_tmpParticipantName);
        final String _tmpParticipantLanguage;
        _tmpParticipantLanguage = _cursor.getString(_cursorIndexOfParticipantLanguage);
        _result.setParticipantLanguage(_tmpParticipantLanguage);
        final String _tmpLastMessageId;
        _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
        _result.setLastMessageId(_tmpLastMessageId);
        final long _tmpLastMessageTimeStamp;
        _tmpLastMessageTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageTimeStamp);
        _result.setLastMessageTimeStamp(_tmpLastMessageTimeStamp);
        final String _tmpLastMessageText;
        _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        _result.setLastMessageText(_tmpLastMessageText);
        final String _tmpLastMessageType;
        _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
        _result.setLastMessageType(_tmpLastMessageType);
        final String _tmpLastMessageSenderId;
        _tmpLastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
        _result.setLastMessageSenderId(_tmpLastMessageSenderId);
        final String _tmpLastMessageSenderName;
        _tmpLastMessageSenderName = _cursor.getString(_cursorIndexOfLastMessageSenderName);
        _result.setLastMessageSenderName(_tmpLastMessageSenderName);
        final int _tmpLastMessageDuration;
        _tmpLastMessageDuration = _cursor.getInt(_cursorIndexOfLastMessageDuration);
        _result.setLastMessageDuration(_tmpLastMessageDuration);
        final String _tmpLastMessageAckStatus;
        _tmpLastMessageAckStatus = _cursor.getString(_cursorIndexOfLastMessageAckStatus);
        _result.setLastMessageAckStatus(_tmpLastMessageAckStatus);
        final int _tmpNumOfUnreadMessages;
        _tmpNumOfUnreadMessages = _cursor.getInt(_cursorIndexOfNumOfUnreadMessages);
        _result.setNumOfUnreadMessages(_tmpNumOfUnreadMessages);
        final String _tmpMagicButtonLangCode;
        _tmpMagicButtonLangCode = _cursor.getString(_cursorIndexOfMagicButtonLangCode);
        _result.setMagicButtonLangCode(_tmpMagicButtonLangCode);
        final boolean _tmpIsGroup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
        _tmpIsGroup = _tmp != 0;
        _result.setGroup(_tmpIsGroup);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpGroupDescription;
        _tmpGroupDescription = _cursor.getString(_cursorIndexOfGroupDescription);
        _result.setGroupDescription(_tmpGroupDescription);
        final String _tmpGroupImageUrl;
        _tmpGroupImageUrl = _cursor.getString(_cursorIndexOfGroupImageUrl);
        _result.setGroupImageUrl(_tmpGroupImageUrl);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfGroupCreatedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfGroupCreatedDate);
        }
        final Date _tmpGroupCreatedDate;
        _tmpGroupCreatedDate = DateConverter.fromTimestamp(_tmp_1);
        _result.setGroupCreatedDate(_tmpGroupCreatedDate);
        final String _tmpGroupCreatedBy;
        _tmpGroupCreatedBy = _cursor.getString(_cursorIndexOfGroupCreatedBy);
        _result.setGroupCreatedBy(_tmpGroupCreatedBy);
        final boolean _tmpIsNotSelfInGroup;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelfInGroup);
        _tmpIsNotSelfInGroup = _tmp_2 != 0;
        _result.setNotSelfInGroup(_tmpIsNotSelfInGroup);
        final boolean _tmpIsEncryptedMsgShowed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncryptedMsgShowed);
        _tmpIsEncryptedMsgShowed = _tmp_3 != 0;
        _result.setEncryptedMsgShowed(_tmpIsEncryptedMsgShowed);
        final String _tmpLastTypingTxt;
        _tmpLastTypingTxt = _cursor.getString(_cursorIndexOfLastTypingTxt);
        _result.setLastTypingTxt(_tmpLastTypingTxt);
        final int _tmpMessageLifespan;
        _tmpMessageLifespan = _cursor.getInt(_cursorIndexOfMessageLifespan);
        _result.setMessageLifespan(_tmpMessageLifespan);
        final String _tmpGroupSymmetricKey;
        _tmpGroupSymmetricKey = _cursor.getString(_cursorIndexOfGroupSymmetricKey);
        _result.setGroupSymmetricKey(_tmpGroupSymmetricKey);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _result.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupPrivateKey;
        _tmpGroupPrivateKey = _cursor.getString(_cursorIndexOfGroupPrivateKey);
        _result.setGroupPrivateKey(_tmpGroupPrivateKey);
        final boolean _tmpWaitForLeaving;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWaitForLeaving);
        _tmpWaitForLeaving = _tmp_4 != 0;
        _result.setWaitForLeaving(_tmpWaitForLeaving);
      } else {
        // Null signals that the conversation does not exist. hasConversation gives the same answer
        // as a boolean.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Resets the preview: id and type become NULL, text becomes '', timestamp and duration 0, unread
   * 0, ack NULL. A one-to-one row then drops out of observeConversations and
   * getOneToOneConversations, while a group row stays.
   */
  @Override
  public void clearLastMessage(String conversationId) {
    __db.assertNotSuspendingTransaction();
    // The statement with the fixed reset values; only the key is bound.
    final SupportSQLiteStatement _stmt = __resetLastMessageStatement.acquire();
    int _argIndex = 1;
    if (conversationId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, conversationId);
    }
    // All columns reset within one transaction, then observers refresh.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __resetLastMessageStatement.release(_stmt);
    }
  }

  /**
   * Tells whether a conversation row with this id exists.
   */
  @Override
  public boolean hasConversation(String conversationId) {
    // EXISTS stops at the first match and always returns one row holding 0 or 1.
    final String _sql = "SELECT EXISTS(SELECT * FROM conversation_table WHERE conversation_id =? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The 0 or 1 from EXISTS becomes the boolean.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // The no-row case also counts as absent.
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Deletes every conversation row within one transaction.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Nothing is bound, since the statement has no placeholders.
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    __db.beginTransaction();
    try {
      // Every row goes in a single statement, so a failure rolls back the whole delete.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Returns a LiveData of one conversation, re-read after every write to the table. It emits null
   * while the row is absent and a new object after each change.
   */
  @Override
  public LiveData<Conversation> observeConversation(String conversationId) {
    // Same LIMIT 1 lookup as getConversation, kept bound for the life of the LiveData.
    final String _sql = "SELECT * FROM conversation_table WHERE conversation_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (conversationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, conversationId);
    }
    // A later insert for this id makes the next refresh emit a non-null object, with no new
    // subscription needed.
    return __db.getInvalidationTracker().createLiveData(new String[]{"conversation_table"}, false, new Callable<Conversation>() {
      @Override
      public Conversation call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
          final int _cursorIndexOfParticipantProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_profile_pic_url");
          final int _cursorIndexOfParticipantName = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_name");
          final int _cursorIndexOfParticipantLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_language");
          final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
          final int _cursorIndexOfLastMessageTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_timestamp");
          final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
          final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type");
          final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
          final int _cursorIndexOfLastMessageSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_name");
          final int _cursorIndexOfLastMessageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_duration");
          final int _cursorIndexOfLastMessageAckStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_ack_status");
          final int _cursorIndexOfNumOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "num_of_unread_messages");
          final int _cursorIndexOfMagicButtonLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "magic_button_lang_code");
          final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
          final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfGroupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "group_description");
          final int _cursorIndexOfGroupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image_url");
          final int _cursorIndexOfGroupCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_date");
          final int _cursorIndexOfGroupCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_by");
          final int _cursorIndexOfIsSelfInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self_in_group");
          final int _cursorIndexOfIsEncryptedMsgShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_msg_showed");
          final int _cursorIndexOfLastTypingTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_typing_txt");
          final int _cursorIndexOfMessageLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "message_lifespan");
          final int _cursorIndexOfGroupSymmetricKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_symmetric_key");
          final int _cursorIndexOfGroupPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
          final int _cursorIndexOfGroupPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
          final int _cursorIndexOfWaitForLeaving = CursorUtil.getColumnIndexOrThrow(_cursor, "wait_for_leaving");
          final Conversation _result;
          // At most one row, so no loop is needed.
          if(_cursor.moveToFirst()) {
            _result = new Conversation();
            final String _tmpConversationId;
            _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            _result.setConversationId(_tmpConversationId);
            final String _tmpParticipantId;
            _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
            _result.setParticipantId(_tmpParticipantId);
            final String _tmpParticipantProfilePicUrl;
            _tmpParticipantProfilePicUrl = _cursor.getString(_cursorIndexOfParticipantProfilePicUrl);
            _result.setParticipantProfilePicUrl(_tmpParticipantProfilePicUrl);
            final String _tmpParticipantName;
            _tmpParticipantName = _cursor.getString(_cursorIndexOfParticipantName);
            _result.setParticipantName(_tmpParticipantName);
            final String _tmpParticipantLanguage;
            _tmpParticipantLanguage = _cursor.getString(_cursorIndexOfParticipantLanguage);
            _result.setParticipantLanguage(_tmpParticipantLanguage);
            final String _tmpLastMessageId;
            _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
            _result.setLastMessageId(_tmpLastMessageId);
            final long _tmpLastMessageTimeStamp;
            _tmpLastMessageTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageTimeStamp);
            _result.setLastMessageTimeStamp(_tmpLastMessageTimeStamp);
            final String _tmpLastMessageText;
            _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
            _result.setLastMessageText(_tmpLastMessageText);
            final String _tmpLastMessageType;
            _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
            _result.setLastMessageType(_tmpLastMessageType);
            final String _tmpLastMessageSenderId;
            _tmpLastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
            _result.setLastMessageSenderId(_tmpLastMessageSenderId);
            final String _tmpLastMessageSenderName;
            _tmpLastMessageSenderName = _cursor.getString(_cursorIndexOfLastMessageSenderName);
            _result.setLastMessageSenderName(_tmpLastMessageSenderName);
            final int _tmpLastMessageDuration;
            _tmpLastMessageDuration = _cursor.getInt(_cursorIndexOfLastMessageDuration);
            _result.setLastMessageDuration(_tmpLastMessageDuration);
            final String _tmpLastMessageAckStatus;
            _tmpLastMessageAckStatus = _cursor.getString(_cursorIndexOfLastMessageAckStatus);
            _result.setLastMessageAckStatus(_tmpLastMessageAckStatus);
            final int _tmpNumOfUnreadMessages;
            _tmpNumOfUnreadMessages = _cursor.getInt(_cursorIndexOfNumOfUnreadMessages);
            _result.setNumOfUnreadMessages(_tmpNumOfUnreadMessages);
            final String _tmpMagicButtonLangCode;
            _tmpMagicButtonLangCode = _cursor.getString(_cursorIndexOfMagicButtonLangCode);
            _result.setMagicButtonLangCode(_tmpMagicButtonLangCode);
            final boolean _tmpIsGroup;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
            _tmpIsGroup = _tmp != 0;
            _result.setGroup(_tmpIsGroup);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _result.setGroupName(_tmpGroupName);
            final String _tmpGroupDescription;
            _tmpGroupDescription = _cursor.getString(_cursorIndexOfGroupDescription);
            _result.setGroupDescription(_tmpGroupDescription);
            final String _tmpGroupImageUrl;
            _tmpGroupImageUrl = _cursor.getString(_cursorIndexOfGroupImageUrl);
            _result.setGroupImageUrl(_tmpGroupImageUrl);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfGroupCreatedDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfGroupCreatedDate);
            }
            final Date _tmpGroupCreatedDate;
            _tmpGroupCreatedDate = DateConverter.fromTimestamp(_tmp_1);
            _result.setGroupCreatedDate(_tmpGroupCreatedDate);
            final String _tmpGroupCreatedBy;
            _tmpGroupCreatedBy = _cursor.getString(_cursorIndexOfGroupCreatedBy);
            _result.setGroupCreatedBy(_tmpGroupCreatedBy);
            final boolean _tmpIsNotSelfInGroup;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelfInGroup);
            _tmpIsNotSelfInGroup = _tmp_2 != 0;
            _result.setNotSelfInGroup(_tmpIsNotSelfInGroup);
            final boolean _tmpIsEncryptedMsgShowed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncryptedMsgShowed);
            _tmpIsEncryptedMsgShowed = _tmp_3 != 0;
            _result.setEncryptedMsgShowed(_tmpIsEncryptedMsgShowed);
            final String _tmpLastTypingTxt;
            _tmpLastTypingTxt = _cursor.getString(_cursorIndexOfLastTypingTxt);
            _result.setLastTypingTxt(_tmpLastTypingTxt);
            final int _tmpMessageLifespan;
            _tmpMessageLifespan = _cursor.getInt(_cursorIndexOfMessageLifespan);
            _result.setMessageLifespan(_tmpMessageLifespan);
            final String _tmpGroupSymmetricKey;
            _tmpGroupSymmetricKey = _cursor.getString(_cursorIndexOfGroupSymmetricKey);
            _result.setGroupSymmetricKey(_tmpGroupSymmetricKey);
            final String _tmpGroupPublicKey;
            _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
            _result.setGroupPublicKey(_tmpGroupPublicKey);
            final String _tmpGroupPrivateKey;
            _tmpGroupPrivateKey = _cursor.getString(_cursorIndexOfGroupPrivateKey);
            _result.setGroupPrivateKey(_tmpGroupPrivateKey);
            final boolean _tmpWaitForLeaving;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfWaitForLeaving);
            _tmpWaitForLeaving = _tmp_4 != 0;
            _result.setWaitForLeaving(_tmpWaitForLeaving);
          } else {
            // A deleted or never-inserted id emits null.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query goes back to the pool only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Searches group names for groups and participant names for one-to-one rows that have a last
   * message.
   */
  @Override
  public List<Conversation> searchConversations(String query) {
    // Each ? sits inside '%' || ? || '%', making a substring pattern. SQLite LIKE ignores case for
    // ASCII letters by default, so "an" matches group "Plants" and participant "Dana". A % or _ in
    // the query is not escaped and acts as a wildcard. One-to-one rows also need last_message_id
    // set.
    final String _sql = "SELECT * FROM conversation_table WHERE (is_group AND group_name  LIKE '%' || ? || '%' )OR (last_message_id IS NOT NULL AND  participant_name  LIKE '%' || ? || '%' ) ORDER BY last_message_timestamp AND NOT is_group DESC";
    // Two slots, because the query text appears twice in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null query makes the pattern '%' || NULL || '%', which is NULL, so neither condition holds
    // and the result is empty.
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The same text again for the participant-name condition.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    // Runs on the caller's thread, like the other blocking reads.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfParticipantId = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfParticipantProfilePicUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_profile_pic_url");
      final int _cursorIndexOfParticipantName = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_name");
      final int _cursorIndexOfParticipantLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "participant_language");
      final int _cursorIndexOfLastMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_id");
      final int _cursorIndexOfLastMessageTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_timestamp");
      final int _cursorIndexOfLastMessageText = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_text");
      final int _cursorIndexOfLastMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_type");
      final int _cursorIndexOfLastMessageSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_id");
      final int _cursorIndexOfLastMessageSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_sender_name");
      final int _cursorIndexOfLastMessageDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_duration");
      final int _cursorIndexOfLastMessageAckStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_message_ack_status");
      final int _cursorIndexOfNumOfUnreadMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "num_of_unread_messages");
      final int _cursorIndexOfMagicButtonLangCode = CursorUtil.getColumnIndexOrThrow(_cursor, "magic_button_lang_code");
      final int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_group");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfGroupDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "group_description");
      final int _cursorIndexOfGroupImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "group_image_url");
      final int _cursorIndexOfGroupCreatedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_date");
      final int _cursorIndexOfGroupCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "group_created_by");
      final int _cursorIndexOfIsSelfInGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "is_self_in_group");
      final int _cursorIndexOfIsEncryptedMsgShowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_encrypted_msg_showed");
      final int _cursorIndexOfLastTypingTxt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_typing_txt");
      final int _cursorIndexOfMessageLifespan = CursorUtil.getColumnIndexOrThrow(_cursor, "message_lifespan");
      final int _cursorIndexOfGroupSymmetricKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_symmetric_key");
      final int _cursorIndexOfGroupPublicKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupPrivateKey = CursorUtil.getColumnIndexOrThrow(_cursor, "group_private_key");
      final int _cursorIndexOfWaitForLeaving = CursorUtil.getColumnIndexOrThrow(_cursor, "wait_for_leaving");
      // Empty when nothing matches.
      final List<Conversation> _result = new ArrayList<Conversation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Conversation _item;
        _item = new Conversation();
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _item.setParticipantId(_tmpParticipantId);
        final String _tmpParticipantProfilePicUrl;
        _tmpParticipantProfilePicUrl = _cursor.getString(_cursorIndexOfParticipantProfilePicUrl);
        _item.setParticipantProfilePicUrl(_tmpParticipantProfilePicUrl);
        final String _tmpParticipantName;
        _tmpParticipantName = _cursor.getString(_cursorIndexOfParticipantName);
        _item.setParticipantName(_tmpParticipantName);
        final String _tmpParticipantLanguage;
        _tmpParticipantLanguage = _cursor.getString(_cursorIndexOfParticipantLanguage);
        _item.setParticipantLanguage(_tmpParticipantLanguage);
        final String _tmpLastMessageId;
        _tmpLastMessageId = _cursor.getString(_cursorIndexOfLastMessageId);
        _item.setLastMessageId(_tmpLastMessageId);
        final long _tmpLastMessageTimeStamp;
        _tmpLastMessageTimeStamp = _cursor.getLong(_cursorIndexOfLastMessageTimeStamp);
        _item.setLastMessageTimeStamp(_tmpLastMessageTimeStamp);
        final String _tmpLastMessageText;
        _tmpLastMessageText = _cursor.getString(_cursorIndexOfLastMessageText);
        _item.setLastMessageText(_tmpLastMessageText);
        final String _tmpLastMessageType;
        _tmpLastMessageType = _cursor.getString(_cursorIndexOfLastMessageType);
        _item.setLastMessageType(_tmpLastMessageType);
        final String _tmpLastMessageSenderId;
        _tmpLastMessageSenderId = _cursor.getString(_cursorIndexOfLastMessageSenderId);
        _item.setLastMessageSenderId(_tmpLastMessageSenderId);
        final String _tmpLastMessageSenderName;
        _tmpLastMessageSenderName = _cursor.getString(_cursorIndexOfLastMessageSenderName);
        _item.setLastMessageSenderName(_tmpLastMessageSenderName);
        final int _tmpLastMessageDuration;
        _tmpLastMessageDuration = _cursor.getInt(_cursorIndexOfLastMessageDuration);
        _item.setLastMessageDuration(_tmpLastMessageDuration);
        final String _tmpLastMessageAckStatus;
        _tmpLastMessageAckStatus = _cursor.getString(_cursorIndexOfLastMessageAckStatus);
        _item.setLastMessageAckStatus(_tmpLastMessageAckStatus);
        final int _tmpNumOfUnreadMessages;
        _tmpNumOfUnreadMessages = _cursor.getInt(_cursorIndexOfNumOfUnreadMessages);
        _item.setNumOfUnreadMessages(_tmpNumOfUnreadMessages);
        final String _tmpMagicButtonLangCode;
        _tmpMagicButtonLangCode = _cursor.getString(_cursorIndexOfMagicButtonLangCode);
        _item.setMagicButtonLangCode(_tmpMagicButtonLangCode);
        final boolean _tmpIsGroup;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsGroup);
        _tmpIsGroup = _tmp != 0;
        _item.setGroup(_tmpIsGroup);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpGroupDescription;
        _tmpGroupDescription = _cursor.getString(_cursorIndexOfGroupDescription);
        _item.setGroupDescription(_tmpGroupDescription);
        final String _tmpGroupImageUrl;
        _tmpGroupImageUrl = _cursor.getString(_cursorIndexOfGroupImageUrl);
        _item.setGroupImageUrl(_tmpGroupImageUrl);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfGroupCreatedDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfGroupCreatedDate);
        }
        final Date _tmpGroupCreatedDate;
        _tmpGroupCreatedDate = DateConverter.fromTimestamp(_tmp_1);
        _item.setGroupCreatedDate(_tmpGroupCreatedDate);
        final String _tmpGroupCreatedBy;
        _tmpGroupCreatedBy = _cursor.getString(_cursorIndexOfGroupCreatedBy);
        _item.setGroupCreatedBy(_tmpGroupCreatedBy);
        final boolean _tmpIsNotSelfInGroup;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsSelfInGroup);
        _tmpIsNotSelfInGroup = _tmp_2 != 0;
        _item.setNotSelfInGroup(_tmpIsNotSelfInGroup);
        final boolean _tmpIsEncryptedMsgShowed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsEncryptedMsgShowed);
        _tmpIsEncryptedMsgShowed = _tmp_3 != 0;
        _item.setEncryptedMsgShowed(_tmpIsEncryptedMsgShowed);
        final String _tmpLastTypingTxt;
        _tmpLastTypingTxt = _cursor.getString(_cursorIndexOfLastTypingTxt);
        _item.setLastTypingTxt(_tmpLastTypingTxt);
        final int _tmpMessageLifespan;
        _tmpMessageLifespan = _cursor.getInt(_cursorIndexOfMessageLifespan);
        _item.setMessageLifespan(_tmpMessageLifespan);
        final String _tmpGroupSymmetricKey;
        _tmpGroupSymmetricKey = _cursor.getString(_cursorIndexOfGroupSymmetricKey);
        _item.setGroupSymmetricKey(_tmpGroupSymmetricKey);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _item.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupPrivateKey;
        _tmpGroupPrivateKey = _cursor.getString(_cursorIndexOfGroupPrivateKey);
        _item.setGroupPrivateKey(_tmpGroupPrivateKey);
        final boolean _tmpWaitForLeaving;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfWaitForLeaving);
        _tmpWaitForLeaving = _tmp_4 != 0;
        _item.setWaitForLeaving(_tmpWaitForLeaving);
        _result.add(_item);
      }
      // Rows come back in the order the SQL produced.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
