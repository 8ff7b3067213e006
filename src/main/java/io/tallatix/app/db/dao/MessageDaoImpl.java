/*
 * Stores, updates and reads chat messages in message_table, mapping each Message object to one row
 * of 59 columns and back. Writes go through an INSERT OR REPLACE adapter, a full-row UPDATE
 * adapter and a set of shared prepared statements, all built in the constructor. Each write
 * acquires its statement, binds arguments, runs inside its own transaction and then releases the
 * statement. Reads bind a pooled query, walk a cursor and copy the columns into new Message
 * objects through setters and three converters. The LiveData and Flow reads re-run their query
 * whenever message_table changes, and markSent never overwrites a RECEIVED or READ status.
 */
package io.tallatix.app.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import io.tallatix.app.db.entity.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and set once in the constructor. The only changing state is in the database
 * and in the shared statements, which acquire hands out and release takes back. Each blocking
 * method first checks that it is not inside a suspending transaction. Each write wraps its single
 * statement in its own transaction, so a write that throws leaves message_table as it was.
 */
public final class MessageDaoImpl implements MessageDao {

  /**
   * The database every method uses. Blocking methods run their cursors and transactions on it
   * directly. The LiveData and Flow methods register message_table with it, so their queries run
   * again after any committed write to that table, including writes made through this same object.
   */
  private final androidx.room.RoomDatabase __db;

  /**
   * Writes whole Message rows with INSERT OR REPLACE; insertMessage and insertMessages both use
   * it. Both therefore overwrite a conflicting stored row in full rather than merging fields into
   * it. To change a few fields of an existing row, use saveMessage or one of the targeted update
   * methods.
   */
  private final androidx.room.EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  private final androidx.room.EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

  /**
   * Rewrites every column of a stored row, found by message_id; only saveMessage uses it. Unlike
   * the insertion adapter it never creates a row, so saving a Message whose id is not stored
   * changes nothing and raises no error.
   */
  private final androidx.room.EntityDeletionOrUpdateAdapter<Message> __updateAdapterOfMessage;

  /**
   * Backs clearAll. The SQL has no WHERE clause, so it removes every message of every conversation
   * in a single statement.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Backs deleteThread: it removes every row whose conversation_id equals the bound value,
   * whatever their status, lifespan or display flags.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfDeleteThread;

  /**
   * Backs updateMessageStatus. It writes any status string without looking at the current value,
   * so unlike markSent or the read statements it can move a row away from READ.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateMessageStatus;

  /**
   * Backs markHandled by setting is_handled to 1. observePendingMessage only considers rows with
   * is_handled = 0, so running this statement takes a row out of that stream.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfMarkHandled;

  /**
   * Backs updateActingUserName. It matches on acting_user rather than message_id, so one execution
   * renames that user in every message row that carries the id.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateActingUserName;

  /**
   * Backs markDisappearingMessagesRead. In one statement it marks a conversation's matching rows
   * READ and computes their lifespan_timelimit from a caller-supplied base time.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfMarkDisappearingMessagesRead;

  /**
   * Backs updateReadAckTimestamp: it stores a long in read_ack_timestamp for one message_id.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateReadAckTimestamp;

  /**
   * Backs updateTranslations: it replaces translated_text and force_translated_text of one message
   * in the same statement.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateTranslations;

  /**
   * Backs updateOtherUserName. It matches every row whose other_user equals the bound id, not a
   * single message.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateOtherUserName;

  /**
   * Backs startLifespan: it sets one message's lifespan_timelimit to a base time plus that row's
   * own lifespan_seconds * 1000.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfStartLifespan;

  /**
   * Backs markSent. It moves one message to SENT only if the message is not already READ or
   * RECEIVED.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfMarkSent;

  /**
   * Backs updateReceivedAckTimestamp: it stores a long in received_ack_timestamp for one
   * message_id.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateReceivedAckTimestamp;

  /**
   * Backs updateShowTranslationFlag. The column holds a string, not a 0/1 flag.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfUpdateShowTranslationFlag;

  /**
   * Backs setTranscript. The boolean is stored as 1 or 0 in the transcript column of one message.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfSetTranscript;

  /**
   * Backs setUploadError. The boolean is stored as 1 or 0 in upload_error of one message.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfSetUploadError;

  /**
   * Backs markConversationRead. It marks READ every not-yet-READ row of a conversation whose
   * sender equals its participant_id. Unlike the statement behind markDisappearingMessagesRead, it
   * leaves lifespan_timelimit alone.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfSetConversationRead;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfSetReceived;

  private final androidx.room.SharedSQLiteStatement __preparedStmtOfSetMessageRead;

  /**
   * Backs startDeleteAnimation: it sets fire_delete_animation to 1 on rows whose lifespan limit
   * has passed and that are not flagged yet.
   */
  private final androidx.room.SharedSQLiteStatement __preparedStmtOfStartDeleteAnimation;

  /**
   * Only defines the SQL text and binding code; no statement runs against the database while
   * constructing. The database passed in must be the one that owns message_table, because every
   * adapter and statement stays tied to it for the life of this object.
   */
  public MessageDaoImpl(final androidx.room.RoomDatabase __db) {
    this.__db = __db;
    // The binding below must stay in step with the column list in createQuery. Placeholder n in
    // VALUES receives the value bound at index n, so adding, removing or reordering a column means
    // changing the column list, the placeholder count and the bind indices together.
    this.__insertionAdapterOfMessage = new androidx.room.EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, when the new row clashes with a stored row on a unique or
        // primary-key constraint, SQLite deletes the stored row and inserts this one. Every
        // column, including ack_status, is_handled and the lifespan fields, then takes its value
        // from the Message being inserted. There are 59 columns and 59 placeholders.
        return "INSERT OR REPLACE INTO `message_table` (`message_id`,`message_type`,`participant_id`,`sender`,`sender_name`,`sender_color`,`conversation_id`,`recipients`,`groups`,`timestamp_milli`,`received_timestamp`,`message_text`,`should_be_displayed`,`message_language`,`translated_text`,`translated_language`,`is_incognito`,`force_translated_text`,`force_translated_language`,`force_translated_country`,`replied_message_id`,`is_typing`,`ack_status`,`read_ack_timestamp`,`received_ack_timestamp`,`media_url`,`media_thumbnail_url`,`media_local_uri`,`media_thumbnail_local_uri`,`duration`,`duration_mili`,`show_translation_flag`,`rtc_code`,`session_id`,`message`,`is_video`,`is_recording`,`event_code`,`acting_user`,`other_user`,`group_id`,`group_name`,`acting_user_name`,`other_user_name`,`location`,`device_contacts`,`transcript`,`is_playing`,`upload_error`,`lifespan_seconds`,`lifespan_timelimit`,`fire_delete_animation`,`group_public_key`,`group_encrypted_private_key`,`encrypted_symmetric_key`,`conversation_name`,`is_forward`,`is_handled`,`contact_exist`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Message value) {
        // message_id goes into placeholder 1. A null id is stored as NULL rather than rejected
        // here, so whether such a row is accepted depends on the table's own constraints.
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageType());
        }
        if (value.getParticipantId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParticipantId());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderId());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSenderName());
        }
        // sender_color is a primitive int, so it has no null check and is bound through bindLong;
        // the read methods get it back with getInt.
        stmt.bindLong(6, value.getSenderColor());
        if (value.getConversationId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getConversationId());
        }
        // Recipients are a list, so ListConverter.fromList turns them into a string before
        // binding, and a null result becomes NULL. The read methods call ListConverter.toList on
        // the same column, so both directions must agree on the string format.
        final String _tmp = io.tallatix.app.db.converter.ListConverter.fromList(value.getRecipients());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        // groups use the same list conversion as recipients and land in column 9, next to them in
        // the column list.
        final String _tmp_1 = io.tallatix.app.db.converter.ListConverter.fromList(value.getGroups());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        // timestamp_milli and received_timestamp are primitive longs bound without null checks.
        // Ordering depends on both: getMessagesForThread sorts by received_timestamp, while
        // getLastMessage and the media queries sort by timestamp_milli.
        stmt.bindLong(10, value.getTimestampMilli());
        stmt.bindLong(11, value.getReceivedTimestamp());
        if (value.getMessageText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMessageText());
        }
        // SQLite has no boolean type, so should_be_displayed is stored as 1 or 0 and reads treat
        // any nonzero value as true. Thread lists, search and getLastMessage all require
        // should_be_displayed = 1, so a row saved with false drops out of all three.
        final int _tmp_2 = value.isShouldBeDisplayed() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        if (value.getMessageLanguage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMessageLanguage());
        }
        if (value.getTranslatedText() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTranslatedText());
        }
        if (value.getTranslatedLanguage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTranslatedLanguage());
        }
        // is_incognito is stored the same way: true becomes 1 and false becomes 0, in column 17.
        final int _tmp_3 = value.isIncognito() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        // The three force_translated columns are bound one by one; nothing here requires them to
        // be all set or all null together.
        if (value.getForceTranslatedText() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getForceTranslatedText());
        }
        if (value.getForceTranslatedLanguage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getForceTranslatedLanguage());
        }
        if (value.getForceTranslatedCountry() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getForceTranslatedCountry());
        }
        if (value.getRepliedMessageId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRepliedMessageId());
        }
        // is_typing is stored as 1 or 0 in column 22, by the same conversion used for the other
        // flags.
        final int _tmp_4 = value.isTyping() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        // ack_status is a free string here. The statements built below compare it against PENDING,
        // SENT, RECEIVED and READ. A NULL ack_status never satisfies ack_status <> 'READ' in SQL,
        // so such a row is never counted as unread and is never touched by markSent or
        // markConversationRead.
        if (value.getAckStatus() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAckStatus());
        }
        // Both acknowledgement timestamps are primitive longs, so they are always written as
        // numbers. No write in this class stores NULL in these two columns, so the LiveData
        // observers report null only when the row is missing.
        stmt.bindLong(24, value.getReadAckTimestamp());
        stmt.bindLong(25, value.getReceivedAckTimestamp());
        // The two remote media strings and the two local URI strings occupy separate columns. Each
        // may be null on its own and becomes NULL independently of the others.
        if (value.getMediaUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getMediaUrl());
        }
        if (value.getMediaThumbnailUrl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMediaThumbnailUrl());
        }
        if (value.getMediaLocalUri() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMediaLocalUri());
        }
        if (value.getMediaThumbnailLocalUri() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMediaThumbnailLocalUri());
        }
        // duration and duration_mili are separate int fields bound one after the other. Nothing in
        // this class derives one from the other.
        stmt.bindLong(30, value.getDuration());
        stmt.bindLong(31, value.getDurationMili());
        // show_translation_flag is a String, not a boolean, so it goes through the null check.
        // updateShowTranslationFlag writes the same column later.
        if (value.getShowTranslationFlag() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getShowTranslationFlag());
        }
        if (value.getRtcCode() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getRtcCode());
        }
        if (value.getSessionID() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSessionID());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getMessage());
        }
        // The getter is getIsVideoRTC but the column is is_video, and reads call setVideoRTC with
        // the decoded value. The three names refer to one flag.
        final int _tmp_5 = value.getIsVideoRTC() ? 1 : 0;
        stmt.bindLong(36, _tmp_5);
        final int _tmp_6 = value.isRecording() ? 1 : 0;
        stmt.bindLong(37, _tmp_6);
        if (value.getEventCode() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getEventCode());
        }
        // acting_user and other_user are the keys that updateActingUserName and
        // updateOtherUserName match on when they rewrite the *_name columns across every row.
        if (value.getActingUser() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getActingUser());
        }
        if (value.getOtherUser() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getOtherUser());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getGroupName());
        }
        if (value.getActingUserName() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getActingUserName());
        }
        if (value.getOtherUserName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getOtherUserName());
        }
        // Location is turned into a string by LocationConverter.fromLocation, and a null result is
        // stored as NULL. Reads rebuild the value with LocationConverter.toLocation.
        final String _tmp_7 = io.tallatix.app.db.converter.LocationConverter.fromLocation(value.getLocation());
        if (_tmp_7 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_7);
        }
        // The getter is singular but the column is device_contacts. DeviceContactConverter
        // converts in both directions, and a null result from fromDeviceContact is stored as NULL.
        final String _tmp_8 = io.tallatix.app.db.converter.DeviceContactConverter.fromDeviceContact(value.getDeviceContact());
        if (_tmp_8 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _tmp_8);
        }
        // getTranscript returns a boolean stored as 1 or 0 in column 47. setTranscript can later
        // change just this column without rewriting the row.
        final int _tmp_9 = value.getTranscript() ? 1 : 0;
        stmt.bindLong(47, _tmp_9);
        // is_playing and upload_error follow in columns 48 and 49, also stored as 1 or 0.
        final int _tmp_10 = value.isPlaying() ? 1 : 0;
        stmt.bindLong(48, _tmp_10);
        final int _tmp_11 = value.isUploadError() ? 1 : 0;
        stmt.bindLong(49, _tmp_11);
        // Both lifespan values are written exactly as the Message holds them. Elsewhere
        // lifespan_timelimit is computed in SQL as a base time plus lifespan_seconds * 1000. The
        // expiry queries only consider rows where both values are above zero, so inserting 0 for
        // either keeps a message out of expiry handling.
        stmt.bindLong(50, value.getLifespanSeconds());
        stmt.bindLong(51, value.getLifespanTimeLimit());
        // fire_delete_animation is stored as 1 or 0. startDeleteAnimation only flips rows whose
        // value is 0, so inserting true here marks a row as already flagged.
        final int _tmp_12 = value.getFireDeleteAnimation() ? 1 : 0;
        stmt.bindLong(52, _tmp_12);
        // The group key strings and the encrypted symmetric key are stored verbatim. The read
        // methods only copy them back into Message objects and never interpret them.
        if (value.getGroupPublicKey() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getGroupPublicKey());
        }
        if (value.getGroupEncryptedPrivateKey() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getGroupEncryptedPrivateKey());
        }
        if (value.getEncryptedSymmetricKey() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getEncryptedSymmetricKey());
        }
        if (value.getConversationName() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getConversationName());
        }
        // is_forward and is_handled are stored as 1 or 0. Inserting with isHandled false makes a
        // PENDING row visible to observePendingMessage again, even if markHandled had set it
        // before, because the replaced row loses its old value.
        final int _tmp_13 = value.isForward() ? 1 : 0;
        stmt.bindLong(57, _tmp_13);
        final int _tmp_14 = value.isHandled() ? 1 : 0;
        stmt.bindLong(58, _tmp_14);
        // contact_exist is a string column, so reads give back the same text rather than a
        // boolean.
        if (value.getContactExist() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getContactExist());
        }
      }
    };
    this.__deletionAdapterOfMessage = new androidx.room.EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message_table` WHERE `message_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Message value) {
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
      }
    };
    // Used by saveMessage. handle runs the UPDATE once for the given Message. If no stored row has
    // that message_id, the table is left unchanged and no error is raised.
    this.__updateAdapterOfMessage = new androidx.room.EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR REPLACE sets all 59 columns and finds the row through the 60th placeholder in
        // the WHERE clause. The OR REPLACE part only matters if the new values clash with another
        // row's unique constraint; that other row is then deleted instead of the update failing.
        return "UPDATE OR REPLACE `message_table` SET `message_id` = ?,`message_type` = ?,`participant_id` = ?,`sender` = ?,`sender_name` = ?,`sender_color` = ?,`conversation_id` = ?,`recipients` = ?,`groups` = ?,`timestamp_milli` = ?,`received_timestamp` = ?,`message_text` = ?,`should_be_displayed` = ?,`message_language` = ?,`translated_text` = ?,`translated_language` = ?,`is_incognito` = ?,`force_translated_text` = ?,`force_translated_language` = ?,`force_translated_country` = ?,`replied_message_id` = ?,`is_typing` = ?,`ack_status` = ?,`read_ack_timestamp` = ?,`received_ack_timestamp` = ?,`media_url` = ?,`media_thumbnail_url` = ?,`media_local_uri` = ?,`media_thumbnail_local_uri` = ?,`duration` = ?,`duration_mili` = ?,`show_translation_flag` = ?,`rtc_code` = ?,`session_id` = ?,`message` = ?,`is_video` = ?,`is_recording` = ?,`event_code` = ?,`acting_user` = ?,`other_user` = ?,`group_id` = ?,`group_name` = ?,`acting_user_name` = ?,`other_user_name` = ?,`location` = ?,`device_contacts` = ?,`transcript` = ?,`is_playing` = ?,`upload_error` = ?,`lifespan_seconds` = ?,`lifespan_timelimit` = ?,`fire_delete_animation` = ?,`group_public_key` = ?,`group_encrypted_private_key` = ?,`encrypted_symmetric_key` = ?,`conversation_name` = ?,`is_forward` = ?,`is_handled` = ?,`contact_exist` = ? WHERE `message_id` = ?";
      }

      @Override
      public void bind(final androidx.sqlite.db.SupportSQLiteStatement stmt, final Message value) {
        if (value.getMessageId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageId());
        }
        if (value.getMessageType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMessageType());
        }
        if (value.getParticipantId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getParticipantId());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderId());
        }
        if (value.getSenderName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSenderName());
        }
        stmt.bindLong(6, value.getSenderColor());
        if (value.getConversationId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getConversationId());
        }
        // Lists go through ListConverter.fromList here too, so an update writes the same string
        // format an insert writes and the read converters decode both alike.
        final String _tmp = io.tallatix.app.db.converter.ListConverter.fromList(value.getRecipients());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1 = io.tallatix.app.db.converter.ListConverter.fromList(value.getGroups());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        stmt.bindLong(10, value.getTimestampMilli());
        stmt.bindLong(11, value.getReceivedTimestamp());
        if (value.getMessageText() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMessageText());
        }
        // should_be_displayed is rewritten with the rest of the row. A save with false hides the
        // message from thread lists and search, as an insert would.
        final int _tmp_2 = value.isShouldBeDisplayed() ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        if (value.getMessageLanguage() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMessageLanguage());
        }
        if (value.getTranslatedText() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTranslatedText());
        }
        if (value.getTranslatedLanguage() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTranslatedLanguage());
        }
        final int _tmp_3 = value.isIncognito() ? 1 : 0;
        stmt.bindLong(17, _tmp_3);
        if (value.getForceTranslatedText() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getForceTranslatedText());
        }
        if (value.getForceTranslatedLanguage() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getForceTranslatedLanguage());
        }
        if (value.getForceTranslatedCountry() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getForceTranslatedCountry());
        }
        if (value.getRepliedMessageId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getRepliedMessageId());
        }
        final int _tmp_4 = value.isTyping() ? 1 : 0;
        stmt.bindLong(22, _tmp_4);
        // ack_status is overwritten with the Message's value. Saving a copy read before a markSent
        // or markConversationRead call therefore writes the earlier status back.
        if (value.getAckStatus() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAckStatus());
        }
        stmt.bindLong(24, value.getReadAckTimestamp());
        stmt.bindLong(25, value.getReceivedAckTimestamp());
        if (value.getMediaUrl() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getMediaUrl());
        }
        if (value.getMediaThumbnailUrl() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getMediaThumbnailUrl());
        }
        if (value.getMediaLocalUri() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getMediaLocalUri());
        }
        if (value.getMediaThumbnailLocalUri() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getMediaThumbnailLocalUri());
        }
        stmt.bindLong(30, value.getDuration());
        stmt.bindLong(31, value.getDurationMili());
        if (value.getShowTranslationFlag() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getShowTranslationFlag());
        }
        if (value.getRtcCode() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getRtcCode());
        }
        if (value.getSessionID() == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.getSessionID());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getMessage());
        }
        final int _tmp_5 = value.getIsVideoRTC() ? 1 : 0;
        stmt.bindLong(36, _tmp_5);
        final int _tmp_6 = value.isRecording() ? 1 : 0;
        stmt.bindLong(37, _tmp_6);
        if (value.getEventCode() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.getEventCode());
        }
        if (value.getActingUser() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.getActingUser());
        }
        if (value.getOtherUser() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.getOtherUser());
        }
        if (value.getGroupId() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getGroupId());
        }
        if (value.getGroupName() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindString(42, value.getGroupName());
        }
        if (value.getActingUserName() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindString(43, value.getActingUserName());
        }
        if (value.getOtherUserName() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.getOtherUserName());
        }
        final String _tmp_7 = io.tallatix.app.db.converter.LocationConverter.fromLocation(value.getLocation());
        if (_tmp_7 == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindString(45, _tmp_7);
        }
        final String _tmp_8 = io.tallatix.app.db.converter.DeviceContactConverter.fromDeviceContact(value.getDeviceContact());
        if (_tmp_8 == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindString(46, _tmp_8);
        }
        final int _tmp_9 = value.getTranscript() ? 1 : 0;
        stmt.bindLong(47, _tmp_9);
        final int _tmp_10 = value.isPlaying() ? 1 : 0;
        stmt.bindLong(48, _tmp_10);
        final int _tmp_11 = value.isUploadError() ? 1 : 0;
        stmt.bindLong(49, _tmp_11);
        // The lifespan columns are overwritten too. A Message read before startLifespan ran
        // carries the old lifespan_timelimit, and saving it writes that old value back.
        stmt.bindLong(50, value.getLifespanSeconds());
        stmt.bindLong(51, value.getLifespanTimeLimit());
        final int _tmp_12 = value.getFireDeleteAnimation() ? 1 : 0;
        stmt.bindLong(52, _tmp_12);
        if (value.getGroupPublicKey() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getGroupPublicKey());
        }
        if (value.getGroupEncryptedPrivateKey() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getGroupEncryptedPrivateKey());
        }
        if (value.getEncryptedSymmetricKey() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getEncryptedSymmetricKey());
        }
        if (value.getConversationName() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getConversationName());
        }
        final int _tmp_13 = value.isForward() ? 1 : 0;
        stmt.bindLong(57, _tmp_13);
        // is_handled is part of the full-row write. Saving a Message with isHandled false clears a
        // flag set earlier by markHandled.
        final int _tmp_14 = value.isHandled() ? 1 : 0;
        stmt.bindLong(58, _tmp_14);
        if (value.getContactExist() == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindString(59, value.getContactExist());
        }
        // Index 60 is the WHERE key. It comes from the same getter as index 1, so the row is
        // matched by its current id and message_id is rewritten to the same value; a message's id
        // cannot be changed through this adapter. A null id binds NULL, and message_id = NULL
        // matches no row.
        if (value.getMessageId() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindString(60, value.getMessageId());
        }
      }
    };
    // Each shared statement below is defined by its SQL text alone. The owning method binds
    // arguments after acquire and executes the statement inside its own transaction.
    this.__preparedStmtOfClearAll = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With no WHERE clause the delete covers the whole table, including hidden rows and rows
        // still PENDING.
        final String _query = "DELETE FROM message_table";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteThread = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row with a NULL conversation_id is never deleted, because conversation_id = NULL is
        // never true in SQL, even when deleteThread is given null.
        final String _query = "DELETE FROM message_table WHERE conversation_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMessageStatus = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new status and placeholder 2 is the message id. updateMessageStatus
        // binds them in that order, the reverse of its own parameter order.
        final String _query = "UPDATE message_table SET  ack_status = ? WHERE message_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkHandled = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is set to a literal 1, so calling markHandled twice does nothing more. No
        // targeted statement here sets it back to 0; only rewriting the whole row through insert
        // or save can.
        final String _query = "UPDATE message_table SET is_handled = 1 WHERE message_id =? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateActingUserName = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example: if three rows have acting_user 'u1', one call with 'u1' and a new name updates
        // acting_user_name in all three rows at once.
        final String _query = "UPDATE message_table SET  acting_user_name = ? WHERE acting_user =?";
        return _query;
      }
    };
    this.__preparedStmtOfMarkDisappearingMessagesRead = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows of this conversation with lifespan_seconds above zero, not yet READ, and with
        // sender equal to participant_id change. Each gets READ and lifespan_timelimit = base +
        // lifespan_seconds * 1000. Example: base 1,700,000 with lifespan_seconds 30 gives
        // 1,730,000. Rows already READ are skipped, so a second call does not push their expiry
        // later.
        final String _query = "UPDATE message_table SET  ack_status = 'READ' ,lifespan_timelimit =? + (lifespan_seconds * 1000) WHERE lifespan_seconds  > 0 AND(conversation_id =?) AND(ack_status <> 'READ') AND (sender = participant_id)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReadAckTimestamp = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The timestamp fills placeholder 1 and the id placeholder 2. Only one row changes when
        // ids are unique; a missing id changes nothing.
        final String _query = "UPDATE message_table SET  read_ack_timestamp = ? WHERE message_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateTranslations = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both translation columns are replaced together. Passing null for one of them clears that
        // column rather than leaving it as it was.
        final String _query = "UPDATE message_table SET  translated_text = ? , force_translated_text = ? WHERE message_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOtherUserName = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on other_user across all rows, the counterpart of the acting_user rename above.
        final String _query = "UPDATE message_table SET  other_user_name = ? WHERE other_user =?";
        return _query;
      }
    };
    this.__preparedStmtOfStartLifespan = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bound value is a base added to lifespan_seconds * 1000. Example: base 5,000 with
        // lifespan_seconds 10 stores 15,000. ack_status is not checked, so each call restarts the
        // countdown from its new base. Rows with lifespan_seconds 0 or below are skipped and keep
        // their limit.
        final String _query = "UPDATE message_table SET  lifespan_timelimit = ? + lifespan_seconds * 1000 WHERE  message_id =? AND lifespan_seconds > 0";
        return _query;
      }
    };
    this.__preparedStmtOfMarkSent = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row already RECEIVED or READ keeps its status, so a late send confirmation cannot move
        // it back. A row whose ack_status is NULL is not updated either, since NULL <> 'READ' is
        // not true in SQL.
        final String _query = "UPDATE message_table SET  ack_status = 'SENT' WHERE (message_id =?) AND (ack_status <> 'READ') AND (ack_status <> 'RECEIVED')";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReceivedAckTimestamp = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same shape as the read-ack update: value first, id second, one message_id per call.
        final String _query = "UPDATE message_table SET  received_ack_timestamp = ? WHERE message_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateShowTranslationFlag = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The flag is bound as a string, so any text the caller passes is stored as is.
        final String _query = "UPDATE message_table SET  show_translation_flag = ? WHERE message_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetTranscript = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // setTranscript converts its boolean to 1 or 0 before binding, matching the adapters'
        // encoding.
        final String _query = "UPDATE message_table SET  transcript = ? WHERE message_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetUploadError = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same 1/0 encoding as transcript, applied to upload_error of a single row.
        final String _query = "UPDATE message_table SET  upload_error = ? WHERE message_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfSetConversationRead = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks READ the conversation's rows whose sender equals participant_id. Rows with any
        // other sender, and rows with a NULL ack_status, are untouched. Lifespan columns are left
        // alone, unlike the statement used by markDisappearingMessagesRead.
        final String _query = "UPDATE message_table SET  ack_status = 'READ' WHERE (conversation_id =?) AND(ack_status <> 'READ') AND (sender = participant_id)";
        return _query;
      }
    };
    this.__preparedStmtOfSetReceived = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE message_table SET  ack_status = 'RECEIVED' WHERE (message_id =?) AND (ack_status <> 'READ')";
        return _query;
      }
    };
    this.__preparedStmtOfSetMessageRead = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE message_table SET  ack_status = 'READ' WHERE message_id =?";
        return _query;
      }
    };
    this.__preparedStmtOfStartDeleteAnimation = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the same rows as getExpiredMessages, lifespan_timelimit in (0, now] with
        // lifespan_seconds above zero, but only those whose flag is still 0, and sets
        // fire_delete_animation to 1. Example with now 20,000: limit 15,000 is flagged, limit
        // 25,000 is not yet due, and limit 0 was never started.
        final String _query = "UPDATE message_table SET  fire_delete_animation = 1 WHERE lifespan_timelimit > 0 AND lifespan_timelimit <= ? AND fire_delete_animation = 0 AND lifespan_seconds > 0";
        return _query;
      }
    };
  }

  /**
   * Inserts one message, or fully replaces a conflicting row, in its own transaction. If insert
   * throws, endTransaction runs without setTransactionSuccessful and the write is rolled back.
   */
  @Override
  public void insertMessage(final Message message) {
    // Throws if the caller is inside a suspending Room transaction, where this blocking call is
    // not allowed, before any database work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if insert returns normally. The finally block
      // always ends the transaction, and it commits only in that case.
      __insertionAdapterOfMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every message in the list goes through the INSERT OR REPLACE adapter, all in one transaction.
   */
  @Override
  public void insertMessages(final List<? extends Message> messages) {
    // If any element fails, the elements this call already wrote are rolled back with it, since
    // setTransactionSuccessful is never reached. An empty list commits without writing anything.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites every column of the stored row with the given Message, matched by its message_id,
   * and never inserts. Use insertMessage when the row may not exist yet.
   */
  @Override
  public void saveMessage(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE once. Its row count is discarded, so a caller cannot tell from this
      // method whether any row matched.
      __updateAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every message. acquire comes before beginTransaction and release after endTransaction,
   * so the shared statement is held for the whole transaction and returned even when the delete
   * throws.
   */
  @Override
  public void clearAll() {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed; this method ignores it and returns
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  /**
   * Marks READ the conversation's rows that are not READ yet and whose sender equals
   * participant_id. After the commit, observers of message_table such as observeUnreadMessages run
   * again and no longer see those rows.
   */
  @Override
  public void markConversationRead(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfSetConversationRead.acquire();
    // A null conversationId binds NULL. conversation_id = NULL matches nothing, so the call
    // changes no rows rather than failing.
    if (conversationId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, conversationId);
    }
    // Binding happens before the transaction starts; only the execution is inside it, and that
    // single statement either commits or rolls back as a whole.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetConversationRead.release(_stmt);
    }
  }

  /**
   * Deletes every message of one conversation, including hidden rows and rows still PENDING, in
   * one statement and one transaction.
   */
  @Override
  public void deleteThread(final String conversationId) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteThread.acquire();
    // A null id binds NULL and deletes nothing, because rows with a NULL conversation_id never
    // equal the parameter.
    if (conversationId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, conversationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteThread.release(_stmt);
    }
  }

  /**
   * Sets one message's ack_status to any string, with no check of the current value. markSent and
   * the read statements have guards; this method has none.
   */
  @Override
  public void updateMessageStatus(final String messageId, final String ackStatus) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageStatus.acquire();
    // The status is bound to placeholder 1 and the id to placeholder 2, matching the SQL's
    // SET-then-WHERE order. Swapping them would write the id as the status and match nothing.
    if (ackStatus == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, ackStatus);
    }
    if (messageId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageStatus.release(_stmt);
    }
  }

  /**
   * Sets is_handled to 1 for one message. This takes the message out of the rows
   * observePendingMessage reads, so that Flow's next emission shows another pending message or
   * null.
   */
  @Override
  public void markHandled(final String messageId) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfMarkHandled.acquire();
    // A null id binds NULL, so no row matches and the call silently does nothing.
    if (messageId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkHandled.release(_stmt);
    }
  }

  /**
   * Renames one acting user across every row that references that user. The name is bound first
   * and the user id second, in the SQL's order rather than the parameter order.
   */
  @Override
  public void updateActingUserName(final String actingUser, final String actingUserName) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateActingUserName.acquire();
    if (actingUserName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, actingUserName);
    }
    if (actingUser == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, actingUser);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateActingUserName.release(_stmt);
    }
  }

  /**
   * Marks a conversation's unread messages that have a lifespan as READ and starts their countdown
   * from the given base. Messages without a lifespan are left as they are; markConversationRead is
   * the statement that marks those READ.
   */
  @Override
  public void markDisappearingMessagesRead(final String conversationId, final long timeLimit) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfMarkDisappearingMessagesRead.acquire();
    // timeLimit fills placeholder 1, the base to which lifespan_seconds * 1000 is added, and the
    // conversation id fills placeholder 2.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, timeLimit);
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
      __preparedStmtOfMarkDisappearingMessagesRead.release(_stmt);
    }
  }

  /**
   * Writes a read timestamp for one message. After the commit, an active observeReadAckTimestamp
   * LiveData for the same id emits the new value.
   */
  @Override
  public void updateReadAckTimestamp(final String messageId, final long readAckTimestamp) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReadAckTimestamp.acquire();
    // The long is bound first because the SET value precedes the WHERE clause; as a primitive it
    // needs no null check.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, readAckTimestamp);
    _argIndex = 2;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReadAckTimestamp.release(_stmt);
    }
  }

  /**
   * Replaces both translation texts of one message in a single statement. Passing null for either
   * clears that column.
   */
  @Override
  public void updateTranslations(final String messageId, final String translatedText,
      final String forceTranslatedText) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTranslations.acquire();
    int _argIndex = 1;
    if (translatedText == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, translatedText);
    }
    _argIndex = 2;
    if (forceTranslatedText == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, forceTranslatedText);
    }
    // The id is bound last, at placeholder 3, because the WHERE clause comes after both SET
    // values.
    _argIndex = 3;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTranslations.release(_stmt);
    }
  }

  /**
   * Renames one other user across every row that names them in other_user, the counterpart of
   * updateActingUserName.
   */
  @Override
  public void updateOtherUserName(final String otherUser, final String otherUserName) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOtherUserName.acquire();
    // The new name goes to placeholder 1 and the user id to placeholder 2, in the SQL's order.
    if (otherUserName == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, otherUserName);
    }
    if (otherUser == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, otherUser);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOtherUserName.release(_stmt);
    }
  }

  /**
   * Starts or restarts one message's countdown: lifespan_timelimit becomes timeLimit +
   * lifespan_seconds * 1000. Example: timeLimit 1,000,000 and lifespan_seconds 60 give 1,060,000,
   * which getExpiredMessages returns once its now reaches that value. Messages with
   * lifespan_seconds 0 are skipped.
   */
  @Override
  public void startLifespan(final String messageId, final long timeLimit) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfStartLifespan.acquire();
    int _argIndex = 1;
    // The base time is bound before the id because it sits in the SET expression and the id in the
    // WHERE clause.
    _stmt.bindLong(_argIndex, timeLimit);
    _argIndex = 2;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfStartLifespan.release(_stmt);
    }
  }

  /**
   * Moves one message to SENT unless it is already RECEIVED or READ. A missing id or a NULL status
   * changes nothing.
   */
  @Override
  public void markSent(final String messageId) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfMarkSent.acquire();
    // A null id binds NULL and no row matches.
    if (messageId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkSent.release(_stmt);
    }
  }

  /**
   * Stores the received acknowledgement time for one message. An active
   * observeReceivedAckTimestamp for that id emits after the commit.
   */
  @Override
  public void updateReceivedAckTimestamp(final String messageId, final long ackTimestamp) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReceivedAckTimestamp.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ackTimestamp);
    _argIndex = 2;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateReceivedAckTimestamp.release(_stmt);
    }
  }

  /**
   * Stores one message's show_translation_flag string. Null clears the column, since it binds
   * NULL.
   */
  @Override
  public void updateShowTranslationFlag(final String messageId, final String showTranslationFlag) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShowTranslationFlag.acquire();
    if (showTranslationFlag == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, showTranslationFlag);
    }
    if (messageId == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateShowTranslationFlag.release(_stmt);
    }
  }

  /**
   * Sets the transcript flag of one message. The boolean becomes 1 or 0 before binding, matching
   * how the adapters store it.
   */
  @Override
  public void setTranscript(final String messageId, final boolean transcript) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfSetTranscript.acquire();
    int _argIndex = 1;
    final int _tmp = transcript ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetTranscript.release(_stmt);
    }
  }

  /**
   * Sets upload_error of one message to 1 or 0. Passing false clears a flag set by an earlier
   * call.
   */
  @Override
  public void setUploadError(final String messageId, final boolean uploadError) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfSetUploadError.acquire();
    int _argIndex = 1;
    final int _tmp = uploadError ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetUploadError.release(_stmt);
    }
  }

  /**
   * Flags due messages for the delete animation. It does not delete the rows, and
   * getExpiredMessages still returns them. Calling it again with the same now changes nothing,
   * because flagged rows no longer match.
   */
  @Override
  public void startDeleteAnimation(final long now) {
    __db.assertNotSuspendingTransaction();
    final androidx.sqlite.db.SupportSQLiteStatement _stmt = __preparedStmtOfStartDeleteAnimation.acquire();
    // now is the only placeholder; it is compared with lifespan_timelimit, so it must be in the
    // same unit as the limits stored there.
    _stmt.bindLong(1, now);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfStartDeleteAnimation.release(_stmt);
    }
  }

  /**
   * Returns displayed TEXT messages whose message_text contains the given text, newest
   * timestamp_milli first, as a new list on each call.
   */
  @Override
  public List<Message> searchTextMessages(final String text) {
    // The pattern is built in SQL as '%' || text || '%'. SQLite's LIKE ignores ASCII case, and any
    // % or _ inside text acts as a wildcard rather than a literal. An empty string matches every
    // row with non-null text. A null text makes the pattern NULL and the result empty.
    final String _sql = "SELECT * FROM message_table WHERE message_type == 'TEXT' AND should_be_displayed = 1  AND message_text  LIKE '%' || ? || '%'  ORDER BY timestamp_milli DESC";
    // acquire takes the SQL and its argument count, 1 here. The query object comes from Room's
    // pool and goes back to it through release in the finally block.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (text == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, text);
    }
    // The check runs after binding but before any database access, so a call from inside a
    // suspending transaction fails without opening a cursor.
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal. The cursor it returns must be closed, which the
    // finally block guarantees.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so SELECT * may return
      // columns in any order. A missing column throws here rather than producing a half-filled
      // Message.
      final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMessageType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfParticipantId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_color");
      final int _cursorIndexOfConversationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
      final int _cursorIndexOfGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
      final int _cursorIndexOfTimestampMilli = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_milli");
      final int _cursorIndexOfReceivedTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_timestamp");
      final int _cursorIndexOfMessageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_text");
      final int _cursorIndexOfShouldBeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_be_displayed");
      final int _cursorIndexOfMessageLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_language");
      final int _cursorIndexOfTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_text");
      final int _cursorIndexOfTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_language");
      final int _cursorIndexOfIncognito = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_incognito");
      final int _cursorIndexOfForceTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_text");
      final int _cursorIndexOfForceTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_language");
      final int _cursorIndexOfForceTranslatedCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_country");
      final int _cursorIndexOfRepliedMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "replied_message_id");
      final int _cursorIndexOfIsTyping = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
      final int _cursorIndexOfAckStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ack_status");
      final int _cursorIndexOfReadAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_ack_timestamp");
      final int _cursorIndexOfReceivedAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_ack_timestamp");
      final int _cursorIndexOfMediaUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfMediaThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_url");
      final int _cursorIndexOfMediaLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_local_uri");
      final int _cursorIndexOfMediaThumbnailLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_local_uri");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationMili = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration_mili");
      final int _cursorIndexOfShowTranslationFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation_flag");
      final int _cursorIndexOfRtcCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rtc_code");
      final int _cursorIndexOfSessionID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfIsVideoRTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfIsRecording = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_recording");
      final int _cursorIndexOfEventCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_code");
      final int _cursorIndexOfActingUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user");
      final int _cursorIndexOfOtherUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfActingUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user_name");
      final int _cursorIndexOfOtherUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user_name");
      final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfDeviceContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_contacts");
      final int _cursorIndexOfTranscript = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transcript");
      final int _cursorIndexOfPlaying = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
      final int _cursorIndexOfUploadError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_error");
      final int _cursorIndexOfLifespanSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_seconds");
      final int _cursorIndexOfLifespanTimeLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_timelimit");
      final int _cursorIndexOfFireDeleteAnimation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fire_delete_animation");
      final int _cursorIndexOfGroupPublicKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupEncryptedPrivateKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_encrypted_private_key");
      final int _cursorIndexOfEncryptedSymmetricKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_symmetric_key");
      final int _cursorIndexOfConversationName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_name");
      final int _cursorIndexOfIsForward = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
      final int _cursorIndexOfHandled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_handled");
      final int _cursorIndexOfContactExist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_exist");
      // The capacity comes from the row count, so the list never grows while filling. An empty
      // result gives an empty list, never null.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Each row becomes a new Message filled through setters. Nothing is cached between rows or
      // calls, so changing a returned object does not change the database or any other result.
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpMessageType;
        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.setMessageType(_tmpMessageType);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _item.setParticipantId(_tmpParticipantId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _item.setSenderName(_tmpSenderName);
        final int _tmpSenderColor;
        // getInt reads a NULL sender_color as 0, so a missing colour cannot be told apart from
        // colour value 0.
        _tmpSenderColor = _cursor.getInt(_cursorIndexOfSenderColor);
        _item.setSenderColor(_tmpSenderColor);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final List<String> _tmpRecipients;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRecipients);
        // The stored string becomes a list again through ListConverter.toList. What a NULL column
        // turns into is decided by that converter, not here.
        _tmpRecipients = io.tallatix.app.db.converter.ListConverter.toList(_tmp);
        _item.setRecipients(_tmpRecipients);
        final List<String> _tmpGroups;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGroups);
        _tmpGroups = io.tallatix.app.db.converter.ListConverter.toList(_tmp_1);
        _item.setGroups(_tmpGroups);
        final long _tmpTimestampMilli;
        _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
        _item.setTimestampMilli(_tmpTimestampMilli);
        final long _tmpReceivedTimestamp;
        _tmpReceivedTimestamp = _cursor.getLong(_cursorIndexOfReceivedTimestamp);
        _item.setReceivedTimestamp(_tmpReceivedTimestamp);
        final String _tmpMessageText;
        _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
        _item.setMessageText(_tmpMessageText);
        final boolean _tmpShouldBeDisplayed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldBeDisplayed);
        // Any nonzero integer decodes as true, so a value other than 1 written by another path
        // still reads as true.
        _tmpShouldBeDisplayed = _tmp_2 != 0;
        _item.setShouldBeDisplayed(_tmpShouldBeDisplayed);
        final String _tmpMessageLanguage;
        _tmpMessageLanguage = _cursor.getString(_cursorIndexOfMessageLanguage);
        _item.setMessageLanguage(_tmpMessageLanguage);
        final String _tmpTranslatedText;
        _tmpTranslatedText = _cursor.getString(_cursorIndexOfTranslatedText);
        _item.setTranslatedText(_tmpTranslatedText);
        final String _tmpTranslatedLanguage;
        _tmpTranslatedLanguage = _cursor.getString(_cursorIndexOfTranslatedLanguage);
        _item.setTranslatedLanguage(_tmpTranslatedLanguage);
        final boolean _tmpIncognito;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIncognito);
        _tmpIncognito = _tmp_3 != 0;
        _item.setIncognito(_tmpIncognito);
        final String _tmpForceTranslatedText;
        _tmpForceTranslatedText = _cursor.getString(_cursorIndexOfForceTranslatedText);
        _item.setForceTranslatedText(_tmpForceTranslatedText);
        final String _tmpForceTranslatedLanguage;
        _tmpForceTranslatedLanguage = _cursor.getString(_cursorIndexOfForceTranslatedLanguage);
        _item.setForceTranslatedLanguage(_tmpForceTranslatedLanguage);
        final String _tmpForceTranslatedCountry;
        _tmpForceTranslatedCountry = _cursor.getString(_cursorIndexOfForceTranslatedCountry);
        _item.setForceTranslatedCountry(_tmpForceTranslatedCountry);
        final String _tmpRepliedMessageId;
        _tmpRepliedMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
        _item.setRepliedMessageId(_tmpRepliedMessageId);
        final boolean _tmpIsTyping;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsTyping);
        _tmpIsTyping = _tmp_4 != 0;
        _item.setIsTyping(_tmpIsTyping);
        final String _tmpAckStatus;
        _tmpAckStatus = _cursor.getString(_cursorIndexOfAckStatus);
        _item.setAckStatus(_tmpAckStatus);
        final long _tmpReadAckTimestamp;
        _tmpReadAckTimestamp = _cursor.getLong(_cursorIndexOfReadAckTimestamp);
        _item.setReadAckTimestamp(_tmpReadAckTimestamp);
        final long _tmpReceivedAckTimestamp;
        _tmpReceivedAckTimestamp = _cursor.getLong(_cursorIndexOfReceivedAckTimestamp);
        _item.setReceivedAckTimestamp(_tmpReceivedAckTimestamp);
        final String _tmpMediaUrl;
        _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _item.setMediaUrl(_tmpMediaUrl);
        final String _tmpMediaThumbnailUrl;
        _tmpMediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
        _item.setMediaThumbnailUrl(_tmpMediaThumbnailUrl);
        final String _tmpMediaLocalUri;
        _tmpMediaLocalUri = _cursor.getString(_cursorIndexOfMediaLocalUri);
        _item.setMediaLocalUri(_tmpMediaLocalUri);
        final String _tmpMediaThumbnailLocalUri;
        _tmpMediaThumbnailLocalUri = _cursor.getString(_cursorIndexOfMediaThumbnailLocalUri);
        _item.setMediaThumbnailLocalUri(_tmpMediaThumbnailLocalUri);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpDurationMili;
        _tmpDurationMili = _cursor.getInt(_cursorIndexOfDurationMili);
        _item.setDurationMili(_tmpDurationMili);
        final String _tmpShowTranslationFlag;
        _tmpShowTranslationFlag = _cursor.getString(_cursorIndexOfShowTranslationFlag);
        _item.setShowTranslationFlag(_tmpShowTranslationFlag);
        final String _tmpRtcCode;
        _tmpRtcCode = _cursor.getString(_cursorIndexOfRtcCode);
        _item.setRtcCode(_tmpRtcCode);
        final String _tmpSessionID;
        _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID);
        _item.setSessionID(_tmpSessionID);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final boolean _tmpIsVideoRTC;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoRTC);
        _tmpIsVideoRTC = _tmp_5 != 0;
        // is_video comes back through setVideoRTC, the setter paired with the getIsVideoRTC getter
        // used when writing.
        _item.setVideoRTC(_tmpIsVideoRTC);
        final boolean _tmpIsRecording;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecording);
        _tmpIsRecording = _tmp_6 != 0;
        _item.setIsRecording(_tmpIsRecording);
        final String _tmpEventCode;
        _tmpEventCode = _cursor.getString(_cursorIndexOfEventCode);
        _item.setEventCode(_tmpEventCode);
        final String _tmpActingUser;
        _tmpActingUser = _cursor.getString(_cursorIndexOfActingUser);
        _item.setActingUser(_tmpActingUser);
        final String _tmpOtherUser;
        _tmpOtherUser = _cursor.getString(_cursorIndexOfOtherUser);
        _item.setOtherUser(_tmpOtherUser);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpActingUserName;
        _tmpActingUserName = _cursor.getString(_cursorIndexOfActingUserName);
        _item.setActingUserName(_tmpActingUserName);
        final String _tmpOtherUserName;
        _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName);
        _item.setOtherUserName(_tmpOtherUserName);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfLocation);
        // LocationConverter.toLocation rebuilds the location from the stored string, the reverse
        // of fromLocation in the adapters.
        _item.setLocation(io.tallatix.app.db.converter.LocationConverter.toLocation(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfDeviceContact);
        // device_contacts is decoded by DeviceContactConverter.toDeviceContact and stored through
        // setDeviceContact, the singular name used by the getter.
        _item.setDeviceContact(io.tallatix.app.db.converter.DeviceContactConverter.toDeviceContact(_tmp_8));
        final boolean _tmpTranscript;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTranscript);
        _tmpTranscript = _tmp_9 != 0;
        _item.setTranscript(_tmpTranscript);
        final boolean _tmpPlaying;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfPlaying);
        _tmpPlaying = _tmp_10 != 0;
        _item.setPlaying(_tmpPlaying);
        final boolean _tmpUploadError;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUploadError);
        _tmpUploadError = _tmp_11 != 0;
        _item.setUploadError(_tmpUploadError);
        final int _tmpLifespanSeconds;
        _tmpLifespanSeconds = _cursor.getInt(_cursorIndexOfLifespanSeconds);
        _item.setLifespanSeconds(_tmpLifespanSeconds);
        final long _tmpLifespanTimeLimit;
        _tmpLifespanTimeLimit = _cursor.getLong(_cursorIndexOfLifespanTimeLimit);
        _item.setLifespanTimeLimit(_tmpLifespanTimeLimit);
        final boolean _tmpFireDeleteAnimation;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfFireDeleteAnimation);
        _tmpFireDeleteAnimation = _tmp_12 != 0;
        _item.setFireDeleteAnimation(_tmpFireDeleteAnimation);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _item.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupEncryptedPrivateKey;
        _tmpGroupEncryptedPrivateKey = _cursor.getString(_cursorIndexOfGroupEncryptedPrivateKey);
        _item.setGroupEncryptedPrivateKey(_tmpGroupEncryptedPrivateKey);
        final String _tmpEncryptedSymmetricKey;
        _tmpEncryptedSymmetricKey = _cursor.getString(_cursorIndexOfEncryptedSymmetricKey);
        _item.setEncryptedSymmetricKey(_tmpEncryptedSymmetricKey);
        final String _tmpConversationName;
        _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
        _item.setConversationName(_tmpConversationName);
        final boolean _tmpIsForward;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsForward);
        _tmpIsForward = _tmp_13 != 0;
        _item.setForward(_tmpIsForward);
        final boolean _tmpHandled;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfHandled);
        _tmpHandled = _tmp_14 != 0;
        _item.setHandled(_tmpHandled);
        final String _tmpContactExist;
        _tmpContactExist = _cursor.getString(_cursorIndexOfContactExist);
        _item.setContactExist(_tmpContactExist);
        _result.add(_item);
      }
      // The list is in the SQL's order, newest timestamp_milli first; ties keep whatever order
      // SQLite produced.
      return _result;
    } finally {
      // The cursor is closed and the query returned to the pool even when a getter or converter
      // throws, so a failed read leaks neither.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one conversation's IMAGE and VIDEO messages, newest timestamp_milli first, whatever
   * their should_be_displayed value. observeMediaMessages also includes LOCATION rows, so the two
   * methods differ on what they return as media.
   */
  @Override
  public List<Message> getMediaMessages(final String conversationId) {
    // The parentheses keep the conversation filter on both type tests. Without them AND would bind
    // tighter than OR, and IMAGE rows from every conversation would match.
    final String _sql = "SELECT * FROM message_table WHERE conversation_id =? AND (message_type = 'VIDEO' OR message_type = 'IMAGE' ) ORDER BY timestamp_milli DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null conversationId binds NULL and yields an empty list, since conversation_id = NULL is
    // never true.
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    // This blocking read runs on the calling thread, so calling it on the main thread blocks that
    // thread for the query.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // The same 59 column lookups as the other full-row reads; every read method depends on the
      // same column names as the adapters' SQL.
      final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMessageType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfParticipantId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_color");
      final int _cursorIndexOfConversationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
      final int _cursorIndexOfGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
      final int _cursorIndexOfTimestampMilli = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_milli");
      final int _cursorIndexOfReceivedTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_timestamp");
      final int _cursorIndexOfMessageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_text");
      final int _cursorIndexOfShouldBeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_be_displayed");
      final int _cursorIndexOfMessageLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_language");
      final int _cursorIndexOfTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_text");
      final int _cursorIndexOfTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_language");
      final int _cursorIndexOfIncognito = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_incognito");
      final int _cursorIndexOfForceTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_text");
      final int _cursorIndexOfForceTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_language");
      final int _cursorIndexOfForceTranslatedCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_country");
      final int _cursorIndexOfRepliedMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "replied_message_id");
      final int _cursorIndexOfIsTyping = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
      final int _cursorIndexOfAckStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ack_status");
      final int _cursorIndexOfReadAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_ack_timestamp");
      final int _cursorIndexOfReceivedAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_ack_timestamp");
      final int _cursorIndexOfMediaUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfMediaThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_url");
      final int _cursorIndexOfMediaLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_local_uri");
      final int _cursorIndexOfMediaThumbnailLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_local_uri");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationMili = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration_mili");
      final int _cursorIndexOfShowTranslationFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation_flag");
      final int _cursorIndexOfRtcCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rtc_code");
      final int _cursorIndexOfSessionID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfIsVideoRTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfIsRecording = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_recording");
      final int _cursorIndexOfEventCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_code");
      final int _cursorIndexOfActingUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user");
      final int _cursorIndexOfOtherUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfActingUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user_name");
      final int _cursorIndexOfOtherUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user_name");
      final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfDeviceContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_contacts");
      final int _cursorIndexOfTranscript = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transcript");
      final int _cursorIndexOfPlaying = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
      final int _cursorIndexOfUploadError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_error");
      final int _cursorIndexOfLifespanSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_seconds");
      final int _cursorIndexOfLifespanTimeLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_timelimit");
      final int _cursorIndexOfFireDeleteAnimation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fire_delete_animation");
      final int _cursorIndexOfGroupPublicKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupEncryptedPrivateKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_encrypted_private_key");
      final int _cursorIndexOfEncryptedSymmetricKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_symmetric_key");
      final int _cursorIndexOfConversationName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_name");
      final int _cursorIndexOfIsForward = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
      final int _cursorIndexOfHandled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_handled");
      final int _cursorIndexOfContactExist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_exist");
      // Sized from the row count; an empty conversation gives an empty list.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Each media row becomes its own Message. The local URI and thumbnail columns are copied as
      // stored, and this method does not check whether the files exist.
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpMessageType;
        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.setMessageType(_tmpMessageType);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _item.setParticipantId(_tmpParticipantId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _item.setSenderName(_tmpSenderName);
        final int _tmpSenderColor;
        _tmpSenderColor = _cursor.getInt(_cursorIndexOfSenderColor);
        _item.setSenderColor(_tmpSenderColor);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final List<String> _tmpRecipients;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRecipients);
        // Recipients are decoded per row by ListConverter.toList, so a large media list pays that
        // conversion once per message.
        _tmpRecipients = io.tallatix.app.db.converter.ListConverter.toList(_tmp);
        _item.setRecipients(_tmpRecipients);
        final List<String> _tmpGroups;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGroups);
        _tmpGroups = io.tallatix.app.db.converter.ListConverter.toList(_tmp_1);
        _item.setGroups(_tmpGroups);
        final long _tmpTimestampMilli;
        _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
        _item.setTimestampMilli(_tmpTimestampMilli);
        final long _tmpReceivedTimestamp;
        _tmpReceivedTimestamp = _cursor.getLong(_cursorIndexOfReceivedTimestamp);
        _item.setReceivedTimestamp(_tmpReceivedTimestamp);
        final String _tmpMessageText;
        _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
        _item.setMessageText(_tmpMessageText);
        final boolean _tmpShouldBeDisplayed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldBeDisplayed);
        // should_be_displayed is decoded but not filtered on, so hidden media messages appear in
        // the result with the flag set to false.
        _tmpShouldBeDisplayed = _tmp_2 != 0;
        _item.setShouldBeDisplayed(_tmpShouldBeDisplayed);
        final String _tmpMessageLanguage;
        _tmpMessageLanguage = _cursor.getString(_cursorIndexOfMessageLanguage);
        _item.setMessageLanguage(_tmpMessageLanguage);
        final String _tmpTranslatedText;
        _tmpTranslatedText = _cursor.getString(_cursorIndexOfTranslatedText);
        _item.setTranslatedText(_tmpTranslatedText);
        final String _tmpTranslatedLanguage;
        _tmpTranslatedLanguage = _cursor.getString(_cursorIndexOfTranslatedLanguage);
        _item.setTranslatedLanguage(_tmpTranslatedLanguage);
        final boolean _tmpIncognito;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIncognito);
        _tmpIncognito = _tmp_3 != 0;
        _item.setIncognito(_tmpIncognito);
        final String _tmpForceTranslatedText;
        _tmpForceTranslatedText = _cursor.getString(_cursorIndexOfForceTranslatedText);
        _item.setForceTranslatedText(_tmpForceTranslatedText);
        final String _tmpForceTranslatedLanguage;
        _tmpForceTranslatedLanguage = _cursor.getString(_cursorIndexOfForceTranslatedLanguage);
        _item.setForceTranslatedLanguage(_tmpForceTranslatedLanguage);
        final String _tmpForceTranslatedCountry;
        _tmpForceTranslatedCountry = _cursor.getString(_cursorIndexOfForceTranslatedCountry);
        _item.setForceTranslatedCountry(_tmpForceTranslatedCountry);
        final String _tmpRepliedMessageId;
        _tmpRepliedMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
        _item.setRepliedMessageId(_tmpRepliedMessageId);
        final boolean _tmpIsTyping;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsTyping);
        _tmpIsTyping = _tmp_4 != 0;
        _item.setIsTyping(_tmpIsTyping);
        final String _tmpAckStatus;
        _tmpAckStatus = _cursor.getString(_cursorIndexOfAckStatus);
        _item.setAckStatus(_tmpAckStatus);
        final long _tmpReadAckTimestamp;
        _tmpReadAckTimestamp = _cursor.getLong(_cursorIndexOfReadAckTimestamp);
        _item.setReadAckTimestamp(_tmpReadAckTimestamp);
        final long _tmpReceivedAckTimestamp;
        _tmpReceivedAckTimestamp = _cursor.getLong(_cursorIndexOfReceivedAckTimestamp);
        _item.setReceivedAckTimestamp(_tmpReceivedAckTimestamp);
        final String _tmpMediaUrl;
        _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _item.setMediaUrl(_tmpMediaUrl);
        final String _tmpMediaThumbnailUrl;
        _tmpMediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
        _item.setMediaThumbnailUrl(_tmpMediaThumbnailUrl);
        final String _tmpMediaLocalUri;
        _tmpMediaLocalUri = _cursor.getString(_cursorIndexOfMediaLocalUri);
        _item.setMediaLocalUri(_tmpMediaLocalUri);
        final String _tmpMediaThumbnailLocalUri;
        _tmpMediaThumbnailLocalUri = _cursor.getString(_cursorIndexOfMediaThumbnailLocalUri);
        _item.setMediaThumbnailLocalUri(_tmpMediaThumbnailLocalUri);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpDurationMili;
        _tmpDurationMili = _cursor.getInt(_cursorIndexOfDurationMili);
        _item.setDurationMili(_tmpDurationMili);
        final String _tmpShowTranslationFlag;
        _tmpShowTranslationFlag = _cursor.getString(_cursorIndexOfShowTranslationFlag);
        _item.setShowTranslationFlag(_tmpShowTranslationFlag);
        final String _tmpRtcCode;
        _tmpRtcCode = _cursor.getString(_cursorIndexOfRtcCode);
        _item.setRtcCode(_tmpRtcCode);
        final String _tmpSessionID;
        _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID);
        _item.setSessionID(_tmpSessionID);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final boolean _tmpIsVideoRTC;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoRTC);
        _tmpIsVideoRTC = _tmp_5 != 0;
        // The is_video column decodes to setVideoRTC. It is independent of message_type, which is
        // the column this query filters on.
        _item.setVideoRTC(_tmpIsVideoRTC);
        final boolean _tmpIsRecording;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecording);
        _tmpIsRecording = _tmp_6 != 0;
        _item.setIsRecording(_tmpIsRecording);
        final String _tmpEventCode;
        _tmpEventCode = _cursor.getString(_cursorIndexOfEventCode);
        _item.setEventCode(_tmpEventCode);
        final String _tmpActingUser;
        _tmpActingUser = _cursor.getString(_cursorIndexOfActingUser);
        _item.setActingUser(_tmpActingUser);
        final String _tmpOtherUser;
        _tmpOtherUser = _cursor.getString(_cursorIndexOfOtherUser);
        _item.setOtherUser(_tmpOtherUser);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpActingUserName;
        _tmpActingUserName = _cursor.getString(_cursorIndexOfActingUserName);
        _item.setActingUserName(_tmpActingUserName);
        final String _tmpOtherUserName;
        _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName);
        _item.setOtherUserName(_tmpOtherUserName);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfLocation);
        // A media row of type IMAGE or VIDEO may still carry a location string; it is decoded the
        // same way as for any other row.
        _item.setLocation(io.tallatix.app.db.converter.LocationConverter.toLocation(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfDeviceContact);
        // Device contacts are decoded for every row even though the query selects only image and
        // video types.
        _item.setDeviceContact(io.tallatix.app.db.converter.DeviceContactConverter.toDeviceContact(_tmp_8));
        final boolean _tmpTranscript;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTranscript);
        _tmpTranscript = _tmp_9 != 0;
        _item.setTranscript(_tmpTranscript);
        final boolean _tmpPlaying;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfPlaying);
        _tmpPlaying = _tmp_10 != 0;
        _item.setPlaying(_tmpPlaying);
        final boolean _tmpUploadError;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUploadError);
        _tmpUploadError = _tmp_11 != 0;
        _item.setUploadError(_tmpUploadError);
        final int _tmpLifespanSeconds;
        _tmpLifespanSeconds = _cursor.getInt(_cursorIndexOfLifespanSeconds);
        _item.setLifespanSeconds(_tmpLifespanSeconds);
        final long _tmpLifespanTimeLimit;
        _tmpLifespanTimeLimit = _cursor.getLong(_cursorIndexOfLifespanTimeLimit);
        _item.setLifespanTimeLimit(_tmpLifespanTimeLimit);
        final boolean _tmpFireDeleteAnimation;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfFireDeleteAnimation);
        _tmpFireDeleteAnimation = _tmp_12 != 0;
        _item.setFireDeleteAnimation(_tmpFireDeleteAnimation);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _item.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupEncryptedPrivateKey;
        _tmpGroupEncryptedPrivateKey = _cursor.getString(_cursorIndexOfGroupEncryptedPrivateKey);
        _item.setGroupEncryptedPrivateKey(_tmpGroupEncryptedPrivateKey);
        final String _tmpEncryptedSymmetricKey;
        _tmpEncryptedSymmetricKey = _cursor.getString(_cursorIndexOfEncryptedSymmetricKey);
        _item.setEncryptedSymmetricKey(_tmpEncryptedSymmetricKey);
        final String _tmpConversationName;
        _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
        _item.setConversationName(_tmpConversationName);
        final boolean _tmpIsForward;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsForward);
        _tmpIsForward = _tmp_13 != 0;
        _item.setForward(_tmpIsForward);
        final boolean _tmpHandled;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfHandled);
        _tmpHandled = _tmp_14 != 0;
        _item.setHandled(_tmpHandled);
        final String _tmpContactExist;
        _tmpContactExist = _cursor.getString(_cursorIndexOfContactExist);
        _item.setContactExist(_tmpContactExist);
        _result.add(_item);
      }
      // Rows come back newest timestamp_milli first, the same ordering observeMediaMessages uses.
      return _result;
    } finally {
      // Closing and releasing in finally keeps the pooled query from being lost when decoding
      // throws partway through the list.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Snapshot of one conversation's displayed messages, newest received_timestamp first.
   * observeMessagesForThread runs the identical query as LiveData.
   */
  @Override
  public List<Message> getMessagesForThread(final String conversationId) {
    // Ordering by received_timestamp, not timestamp_milli, means a row with an older
    // timestamp_milli but a newer received_timestamp sorts above rows with newer timestamp_milli.
    // getLastMessage sorts by timestamp_milli and can therefore pick a different row than the head
    // of this list.
    final String _sql = "SELECT * FROM message_table WHERE conversation_id =? AND should_be_displayed = 1 ORDER BY received_timestamp DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null conversationId binds NULL, which matches no row, so the result is an empty list.
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs once and returns; later writes are not reflected, unlike the LiveData version of this
    // query.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Each index is found by name, so the mapping keeps working if the table's physical column
      // order differs from the adapters' column list.
      final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMessageType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfParticipantId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_color");
      final int _cursorIndexOfConversationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
      final int _cursorIndexOfGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
      final int _cursorIndexOfTimestampMilli = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_milli");
      final int _cursorIndexOfReceivedTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_timestamp");
      final int _cursorIndexOfMessageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_text");
      final int _cursorIndexOfShouldBeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_be_displayed");
      final int _cursorIndexOfMessageLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_language");
      final int _cursorIndexOfTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_text");
      final int _cursorIndexOfTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_language");
      final int _cursorIndexOfIncognito = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_incognito");
      final int _cursorIndexOfForceTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_text");
      final int _cursorIndexOfForceTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_language");
      final int _cursorIndexOfForceTranslatedCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_country");
      final int _cursorIndexOfRepliedMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "replied_message_id");
      final int _cursorIndexOfIsTyping = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
      final int _cursorIndexOfAckStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ack_status");
      final int _cursorIndexOfReadAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_ack_timestamp");
      final int _cursorIndexOfReceivedAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_ack_timestamp");
      final int _cursorIndexOfMediaUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfMediaThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_url");
      final int _cursorIndexOfMediaLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_local_uri");
      final int _cursorIndexOfMediaThumbnailLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_local_uri");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationMili = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration_mili");
      final int _cursorIndexOfShowTranslationFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation_flag");
      final int _cursorIndexOfRtcCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rtc_code");
      final int _cursorIndexOfSessionID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfIsVideoRTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfIsRecording = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_recording");
      final int _cursorIndexOfEventCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_code");
      final int _cursorIndexOfActingUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user");
      final int _cursorIndexOfOtherUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfActingUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user_name");
      final int _cursorIndexOfOtherUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user_name");
      final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfDeviceContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_contacts");
      final int _cursorIndexOfTranscript = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transcript");
      final int _cursorIndexOfPlaying = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
      final int _cursorIndexOfUploadError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_error");
      final int _cursorIndexOfLifespanSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_seconds");
      final int _cursorIndexOfLifespanTimeLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_timelimit");
      final int _cursorIndexOfFireDeleteAnimation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fire_delete_animation");
      final int _cursorIndexOfGroupPublicKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupEncryptedPrivateKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_encrypted_private_key");
      final int _cursorIndexOfEncryptedSymmetricKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_symmetric_key");
      final int _cursorIndexOfConversationName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_name");
      final int _cursorIndexOfIsForward = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
      final int _cursorIndexOfHandled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_handled");
      final int _cursorIndexOfContactExist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_exist");
      // The list capacity equals the number of displayed rows in the conversation.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Rows are consumed in cursor order, so the list keeps the received_timestamp DESC order of
      // the SQL.
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpMessageType;
        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.setMessageType(_tmpMessageType);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _item.setParticipantId(_tmpParticipantId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _item.setSenderName(_tmpSenderName);
        final int _tmpSenderColor;
        _tmpSenderColor = _cursor.getInt(_cursorIndexOfSenderColor);
        _item.setSenderColor(_tmpSenderColor);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final List<String> _tmpRecipients;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRecipients);
        // Recipients are decoded per message with the same converter the insertion adapter used to
        // encode them.
        _tmpRecipients = io.tallatix.app.db.converter.ListConverter.toList(_tmp);
        _item.setRecipients(_tmpRecipients);
        final List<String> _tmpGroups;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGroups);
        _tmpGroups = io.tallatix.app.db.converter.ListConverter.toList(_tmp_1);
        _item.setGroups(_tmpGroups);
        final long _tmpTimestampMilli;
        _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
        _item.setTimestampMilli(_tmpTimestampMilli);
        final long _tmpReceivedTimestamp;
        _tmpReceivedTimestamp = _cursor.getLong(_cursorIndexOfReceivedTimestamp);
        // received_timestamp is read with getLong, so a NULL would read as 0; nothing in this
        // class writes NULL there.
        _item.setReceivedTimestamp(_tmpReceivedTimestamp);
        final String _tmpMessageText;
        _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
        _item.setMessageText(_tmpMessageText);
        final boolean _tmpShouldBeDisplayed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldBeDisplayed);
        // Every row here satisfied should_be_displayed = 1, so this flag always decodes as true
        // for this method.
        _tmpShouldBeDisplayed = _tmp_2 != 0;
        _item.setShouldBeDisplayed(_tmpShouldBeDisplayed);
        final String _tmpMessageLanguage;
        _tmpMessageLanguage = _cursor.getString(_cursorIndexOfMessageLanguage);
        _item.setMessageLanguage(_tmpMessageLanguage);
        final String _tmpTranslatedText;
        _tmpTranslatedText = _cursor.getString(_cursorIndexOfTranslatedText);
        _item.setTranslatedText(_tmpTranslatedText);
        final String _tmpTranslatedLanguage;
        _tmpTranslatedLanguage = _cursor.getString(_cursorIndexOfTranslatedLanguage);
        _item.setTranslatedLanguage(_tmpTranslatedLanguage);
        final boolean _tmpIncognito;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIncognito);
        _tmpIncognito = _tmp_3 != 0;
        _item.setIncognito(_tmpIncognito);
        final String _tmpForceTranslatedText;
        _tmpForceTranslatedText = _cursor.getString(_cursorIndexOfForceTranslatedText);
        _item.setForceTranslatedText(_tmpForceTranslatedText);
        final String _tmpForceTranslatedLanguage;
        _tmpForceTranslatedLanguage = _cursor.getString(_cursorIndexOfForceTranslatedLanguage);
        _item.setForceTranslatedLanguage(_tmpForceTranslatedLanguage);
        final String _tmpForceTranslatedCountry;
        _tmpForceTranslatedCountry = _cursor.getString(_cursorIndexOfForceTranslatedCountry);
        _item.setForceTranslatedCountry(_tmpForceTranslatedCountry);
        final String _tmpRepliedMessageId;
        _tmpRepliedMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
        _item.setRepliedMessageId(_tmpRepliedMessageId);
        final boolean _tmpIsTyping;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsTyping);
        _tmpIsTyping = _tmp_4 != 0;
        _item.setIsTyping(_tmpIsTyping);
        final String _tmpAckStatus;
        _tmpAckStatus = _cursor.getString(_cursorIndexOfAckStatus);
        _item.setAckStatus(_tmpAckStatus);
        final long _tmpReadAckTimestamp;
        _tmpReadAckTimestamp = _cursor.getLong(_cursorIndexOfReadAckTimestamp);
        _item.setReadAckTimestamp(_tmpReadAckTimestamp);
        final long _tmpReceivedAckTimestamp;
        _tmpReceivedAckTimestamp = _cursor.getLong(_cursorIndexOfReceivedAckTimestamp);
        _item.setReceivedAckTimestamp(_tmpReceivedAckTimestamp);
        final String _tmpMediaUrl;
        _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _item.setMediaUrl(_tmpMediaUrl);
        final String _tmpMediaThumbnailUrl;
        _tmpMediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
        _item.setMediaThumbnailUrl(_tmpMediaThumbnailUrl);
        final String _tmpMediaLocalUri;
        _tmpMediaLocalUri = _cursor.getString(_cursorIndexOfMediaLocalUri);
        _item.setMediaLocalUri(_tmpMediaLocalUri);
        final String _tmpMediaThumbnailLocalUri;
        _tmpMediaThumbnailLocalUri = _cursor.getString(_cursorIndexOfMediaThumbnailLocalUri);
        _item.setMediaThumbnailLocalUri(_tmpMediaThumbnailLocalUri);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpDurationMili;
        _tmpDurationMili = _cursor.getInt(_cursorIndexOfDurationMili);
        _item.setDurationMili(_tmpDurationMili);
        final String _tmpShowTranslationFlag;
        _tmpShowTranslationFlag = _cursor.getString(_cursorIndexOfShowTranslationFlag);
        _item.setShowTranslationFlag(_tmpShowTranslationFlag);
        final String _tmpRtcCode;
        _tmpRtcCode = _cursor.getString(_cursorIndexOfRtcCode);
        _item.setRtcCode(_tmpRtcCode);
        final String _tmpSessionID;
        _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID);
        _item.setSessionID(_tmpSessionID);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final boolean _tmpIsVideoRTC;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoRTC);
        _tmpIsVideoRTC = _tmp_5 != 0;
        _item.setVideoRTC(_tmpIsVideoRTC);
        final boolean _tmpIsRecording;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecording);
        _tmpIsRecording = _tmp_6 != 0;
        _item.setIsRecording(_tmpIsRecording);
        final String _tmpEventCode;
        _tmpEventCode = _cursor.getString(_cursorIndexOfEventCode);
        _item.setEventCode(_tmpEventCode);
        final String _tmpActingUser;
        _tmpActingUser = _cursor.getString(_cursorIndexOfActingUser);
        _item.setActingUser(_tmpActingUser);
        final String _tmpOtherUser;
        _tmpOtherUser = _cursor.getString(_cursorIndexOfOtherUser);
        _item.setOtherUser(_tmpOtherUser);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpActingUserName;
        _tmpActingUserName = _cursor.getString(_cursorIndexOfActingUserName);
        _item.setActingUserName(_tmpActingUserName);
        final String _tmpOtherUserName;
        _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName);
        _item.setOtherUserName(_tmpOtherUserName);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfLocation);
        // Location strings are decoded with LocationConverter.toLocation, whatever the row's
        // message_type.
        _item.setLocation(io.tallatix.app.db.converter.LocationConverter.toLocation(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfDeviceContact);
        // The device contact is decoded the same way as in the other full-row reads.
        _item.setDeviceContact(io.tallatix.app.db.converter.DeviceContactConverter.toDeviceContact(_tmp_8));
        final boolean _tmpTranscript;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTranscript);
        _tmpTranscript = _tmp_9 != 0;
        _item.setTranscript(_tmpTranscript);
        final boolean _tmpPlaying;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfPlaying);
        _tmpPlaying = _tmp_10 != 0;
        _item.setPlaying(_tmpPlaying);
        final boolean _tmpUploadError;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUploadError);
        _tmpUploadError = _tmp_11 != 0;
        _item.setUploadError(_tmpUploadError);
        final int _tmpLifespanSeconds;
        _tmpLifespanSeconds = _cursor.getInt(_cursorIndexOfLifespanSeconds);
        _item.setLifespanSeconds(_tmpLifespanSeconds);
        final long _tmpLifespanTimeLimit;
        _tmpLifespanTimeLimit = _cursor.getLong(_cursorIndexOfLifespanTimeLimit);
        _item.setLifespanTimeLimit(_tmpLifespanTimeLimit);
        final boolean _tmpFireDeleteAnimation;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfFireDeleteAnimation);
        _tmpFireDeleteAnimation = _tmp_12 != 0;
        _item.setFireDeleteAnimation(_tmpFireDeleteAnimation);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _item.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupEncryptedPrivateKey;
        _tmpGroupEncryptedPrivateKey = _cursor.getString(_cursorIndexOfGroupEncryptedPrivateKey);
        _item.setGroupEncryptedPrivateKey(_tmpGroupEncryptedPrivateKey);
        final String _tmpEncryptedSymmetricKey;
        _tmpEncryptedSymmetricKey = _cursor.getString(_cursorIndexOfEncryptedSymmetricKey);
        _item.setEncryptedSymmetricKey(_tmpEncryptedSymmetricKey);
        final String _tmpConversationName;
        _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
        _item.setConversationName(_tmpConversationName);
        final boolean _tmpIsForward;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsForward);
        _tmpIsForward = _tmp_13 != 0;
        _item.setForward(_tmpIsForward);
        final boolean _tmpHandled;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfHandled);
        _tmpHandled = _tmp_14 != 0;
        _item.setHandled(_tmpHandled);
        final String _tmpContactExist;
        _tmpContactExist = _cursor.getString(_cursorIndexOfContactExist);
        _item.setContactExist(_tmpContactExist);
        _result.add(_item);
      }
      // The caller receives a new list each time; calling again after writes gives a new snapshot.
      return _result;
    } finally {
      // The query object goes back to Room's pool here. Using it after release would bind into an
      // object another query may be reusing.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every PENDING message whose sender column equals the given id. There is no ORDER BY,
   * so SQLite may return them in any order. should_be_displayed and is_handled are not checked,
   * unlike observePendingMessage, which skips handled rows.
   */
  @Override
  public List<Message> getUnsentMessages(final String sender) {
    // Only the literal status PENDING matches. Rows moved to SENT, RECEIVED or READ, or left NULL,
    // are excluded.
    final String _sql = "SELECT * FROM message_table WHERE (ack_status = 'PENDING') AND(sender = ?)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null sender binds NULL and returns an empty list.
    if (sender == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, sender);
    }
    __db.assertNotSuspendingTransaction();
    // Opens the cursor synchronously; the list is fully built before this method returns.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Resolves column positions once for the whole PENDING result.
      final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMessageType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfParticipantId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_color");
      final int _cursorIndexOfConversationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
      final int _cursorIndexOfGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
      final int _cursorIndexOfTimestampMilli = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_milli");
      final int _cursorIndexOfReceivedTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_timestamp");
      final int _cursorIndexOfMessageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_text");
      final int _cursorIndexOfShouldBeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_be_displayed");
      final int _cursorIndexOfMessageLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_language");
      final int _cursorIndexOfTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_text");
      final int _cursorIndexOfTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_language");
      final int _cursorIndexOfIncognito = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_incognito");
      final int _cursorIndexOfForceTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_text");
      final int _cursorIndexOfForceTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_language");
      final int _cursorIndexOfForceTranslatedCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_country");
      final int _cursorIndexOfRepliedMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "replied_message_id");
      final int _cursorIndexOfIsTyping = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
      final int _cursorIndexOfAckStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ack_status");
      final int _cursorIndexOfReadAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_ack_timestamp");
      final int _cursorIndexOfReceivedAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_ack_timestamp");
      final int _cursorIndexOfMediaUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfMediaThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_url");
      final int _cursorIndexOfMediaLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_local_uri");
      final int _cursorIndexOfMediaThumbnailLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_local_uri");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationMili = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration_mili");
      final int _cursorIndexOfShowTranslationFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation_flag");
      final int _cursorIndexOfRtcCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rtc_code");
      final int _cursorIndexOfSessionID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfIsVideoRTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfIsRecording = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_recording");
      final int _cursorIndexOfEventCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_code");
      final int _cursorIndexOfActingUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user");
      final int _cursorIndexOfOtherUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfActingUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user_name");
      final int _cursorIndexOfOtherUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user_name");
      final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfDeviceContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_contacts");
      final int _cursorIndexOfTranscript = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transcript");
      final int _cursorIndexOfPlaying = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
      final int _cursorIndexOfUploadError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_error");
      final int _cursorIndexOfLifespanSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_seconds");
      final int _cursorIndexOfLifespanTimeLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_timelimit");
      final int _cursorIndexOfFireDeleteAnimation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fire_delete_animation");
      final int _cursorIndexOfGroupPublicKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupEncryptedPrivateKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_encrypted_private_key");
      final int _cursorIndexOfEncryptedSymmetricKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_symmetric_key");
      final int _cursorIndexOfConversationName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_name");
      final int _cursorIndexOfIsForward = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
      final int _cursorIndexOfHandled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_handled");
      final int _cursorIndexOfContactExist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_exist");
      // An empty list, not null, means the sender has no pending messages.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Every pending row becomes a full Message, so callers get the media URIs, keys and lists
      // needed to act on it without a second query.
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpMessageType;
        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.setMessageType(_tmpMessageType);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _item.setParticipantId(_tmpParticipantId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _item.setSenderName(_tmpSenderName);
        final int _tmpSenderColor;
        _tmpSenderColor = _cursor.getInt(_cursorIndexOfSenderColor);
        _item.setSenderColor(_tmpSenderColor);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final List<String> _tmpRecipients;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRecipients);
        // Recipients come back as a list through ListConverter.toList.
        _tmpRecipients = io.tallatix.app.db.converter.ListConverter.toList(_tmp);
        _item.setRecipients(_tmpRecipients);
        final List<String> _tmpGroups;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGroups);
        _tmpGroups = io.tallatix.app.db.converter.ListConverter.toList(_tmp_1);
        _item.setGroups(_tmpGroups);
        final long _tmpTimestampMilli;
        _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
        _item.setTimestampMilli(_tmpTimestampMilli);
        final long _tmpReceivedTimestamp;
        _tmpReceivedTimestamp = _cursor.getLong(_cursorIndexOfReceivedTimestamp);
        _item.setReceivedTimestamp(_tmpReceivedTimestamp);
        final String _tmpMessageText;
        _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
        _item.setMessageText(_tmpMessageText);
        final boolean _tmpShouldBeDisplayed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldBeDisplayed);
        // Pending messages are returned whether or not they are displayed; this flag is decoded
        // but does not filter.
        _tmpShouldBeDisplayed = _tmp_2 != 0;
        _item.setShouldBeDisplayed(_tmpShouldBeDisplayed);
        final String _tmpMessageLanguage;
        _tmpMessageLanguage = _cursor.getString(_cursorIndexOfMessageLanguage);
        _item.setMessageLanguage(_tmpMessageLanguage);
        final String _tmpTranslatedText;
        _tmpTranslatedText = _cursor.getString(_cursorIndexOfTranslatedText);
        _item.setTranslatedText(_tmpTranslatedText);
        final String _tmpTranslatedLanguage;
        _tmpTranslatedLanguage = _cursor.getString(_cursorIndexOfTranslatedLanguage);
        _item.setTranslatedLanguage(_tmpTranslatedLanguage);
        final boolean _tmpIncognito;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIncognito);
        _tmpIncognito = _tmp_3 != 0;
        _item.setIncognito(_tmpIncognito);
        final String _tmpForceTranslatedText;
        _tmpForceTranslatedText = _cursor.getString(_cursorIndexOfForceTranslatedText);
        _item.setForceTranslatedText(_tmpForceTranslatedText);
        final String _tmpForceTranslatedLanguage;
        _tmpForceTranslatedLanguage = _cursor.getString(_cursorIndexOfForceTranslatedLanguage);
        _item.setForceTranslatedLanguage(_tmpForceTranslatedLanguage);
        final String _tmpForceTranslatedCountry;
        _tmpForceTranslatedCountry = _cursor.getString(_cursorIndexOfForceTranslatedCountry);
        _item.setForceTranslatedCountry(_tmpForceTranslatedCountry);
        final String _tmpRepliedMessageId;
        _tmpRepliedMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
        _item.setRepliedMessageId(_tmpRepliedMessageId);
        final boolean _tmpIsTyping;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsTyping);
        _tmpIsTyping = _tmp_4 != 0;
        _item.setIsTyping(_tmpIsTyping);
        final String _tmpAckStatus;
        _tmpAckStatus = _cursor.getString(_cursorIndexOfAckStatus);
        // Every row read here satisfied ack_status = 'PENDING', so this setter always receives
        // that string in this method.
        _item.setAckStatus(_tmpAckStatus);
        final long _tmpReadAckTimestamp;
        _tmpReadAckTimestamp = _cursor.getLong(_cursorIndexOfReadAckTimestamp);
        _item.setReadAckTimestamp(_tmpReadAckTimestamp);
        final long _tmpReceivedAckTimestamp;
        _tmpReceivedAckTimestamp = _cursor.getLong(_cursorIndexOfReceivedAckTimestamp);
        _item.setReceivedAckTimestamp(_tmpReceivedAckTimestamp);
        final String _tmpMediaUrl;
        _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _item.setMediaUrl(_tmpMediaUrl);
        final String _tmpMediaThumbnailUrl;
        _tmpMediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
        _item.setMediaThumbnailUrl(_tmpMediaThumbnailUrl);
        final String _tmpMediaLocalUri;
        _tmpMediaLocalUri = _cursor.getString(_cursorIndexOfMediaLocalUri);
        _item.setMediaLocalUri(_tmpMediaLocalUri);
        final String _tmpMediaThumbnailLocalUri;
        _tmpMediaThumbnailLocalUri = _cursor.getString(_cursorIndexOfMediaThumbnailLocalUri);
        _item.setMediaThumbnailLocalUri(_tmpMediaThumbnailLocalUri);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpDurationMili;
        _tmpDurationMili = _cursor.getInt(_cursorIndexOfDurationMili);
        _item.setDurationMili(_tmpDurationMili);
        final String _tmpShowTranslationFlag;
        _tmpShowTranslationFlag = _cursor.getString(_cursorIndexOfShowTranslationFlag);
        _item.setShowTranslationFlag(_tmpShowTranslationFlag);
        final String _tmpRtcCode;
        _tmpRtcCode = _cursor.getString(_cursorIndexOfRtcCode);
        _item.setRtcCode(_tmpRtcCode);
        final String _tmpSessionID;
        _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID);
        _item.setSessionID(_tmpSessionID);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final boolean _tmpIsVideoRTC;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoRTC);
        _tmpIsVideoRTC = _tmp_5 != 0;
        _item.setVideoRTC(_tmpIsVideoRTC);
        final boolean _tmpIsRecording;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecording);
        _tmpIsRecording = _tmp_6 != 0;
        _item.setIsRecording(_tmpIsRecording);
        final String _tmpEventCode;
        _tmpEventCode = _cursor.getString(_cursorIndexOfEventCode);
        _item.setEventCode(_tmpEventCode);
        final String _tmpActingUser;
        _tmpActingUser = _cursor.getString(_cursorIndexOfActingUser);
        _item.setActingUser(_tmpActingUser);
        final String _tmpOtherUser;
        _tmpOtherUser = _cursor.getString(_cursorIndexOfOtherUser);
        _item.setOtherUser(_tmpOtherUser);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpActingUserName;
        _tmpActingUserName = _cursor.getString(_cursorIndexOfActingUserName);
        _item.setActingUserName(_tmpActingUserName);
        final String _tmpOtherUserName;
        _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName);
        _item.setOtherUserName(_tmpOtherUserName);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfLocation);
        // Location messages keep their decoded location, so a pending location message comes back
        // complete.
        _item.setLocation(io.tallatix.app.db.converter.LocationConverter.toLocation(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfDeviceContact);
        _item.setDeviceContact(io.tallatix.app.db.converter.DeviceContactConverter.toDeviceContact(_tmp_8));
        final boolean _tmpTranscript;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTranscript);
        _tmpTranscript = _tmp_9 != 0;
        _item.setTranscript(_tmpTranscript);
        final boolean _tmpPlaying;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfPlaying);
        _tmpPlaying = _tmp_10 != 0;
        _item.setPlaying(_tmpPlaying);
        final boolean _tmpUploadError;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUploadError);
        _tmpUploadError = _tmp_11 != 0;
        _item.setUploadError(_tmpUploadError);
        final int _tmpLifespanSeconds;
        _tmpLifespanSeconds = _cursor.getInt(_cursorIndexOfLifespanSeconds);
        _item.setLifespanSeconds(_tmpLifespanSeconds);
        final long _tmpLifespanTimeLimit;
        _tmpLifespanTimeLimit = _cursor.getLong(_cursorIndexOfLifespanTimeLimit);
        _item.setLifespanTimeLimit(_tmpLifespanTimeLimit);
        final boolean _tmpFireDeleteAnimation;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfFireDeleteAnimation);
        _tmpFireDeleteAnimation = _tmp_12 != 0;
        _item.setFireDeleteAnimation(_tmpFireDeleteAnimation);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _item.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupEncryptedPrivateKey;
        _tmpGroupEncryptedPrivateKey = _cursor.getString(_cursorIndexOfGroupEncryptedPrivateKey);
        _item.setGroupEncryptedPrivateKey(_tmpGroupEncryptedPrivateKey);
        final String _tmpEncryptedSymmetricKey;
        _tmpEncryptedSymmetricKey = _cursor.getString(_cursorIndexOfEncryptedSymmetricKey);
        _item.setEncryptedSymmetricKey(_tmpEncryptedSymmetricKey);
        final String _tmpConversationName;
        _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
        _item.setConversationName(_tmpConversationName);
        final boolean _tmpIsForward;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsForward);
        _tmpIsForward = _tmp_13 != 0;
        _item.setForward(_tmpIsForward);
        final boolean _tmpHandled;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfHandled);
        _tmpHandled = _tmp_14 != 0;
        // is_handled is decoded but was not filtered on, so rows already marked by markHandled are
        // returned here too.
        _item.setHandled(_tmpHandled);
        final String _tmpContactExist;
        _tmpContactExist = _cursor.getString(_cursorIndexOfContactExist);
        _item.setContactExist(_tmpContactExist);
        _result.add(_item);
      }
      // The result is in the cursor's order, with no ordering guaranteed by the SQL.
      return _result;
    } finally {
      // The cursor is closed and the query released whether or not decoding succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Emits the first pending, unhandled message each time message_table changes, or null when there
   * is none. Once markHandled sets is_handled on that row, the next emission moves on to another
   * pending row or to null.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<Message> observePendingMessage() {
    // No ORDER BY and no LIMIT. Only the first cursor row is read, so which pending message
    // appears is up to SQLite. A message that leaves PENDING, for example through markSent, also
    // drops out even if is_handled is still 0.
    final String _sql = "SELECT * FROM message_table WHERE ack_status = 'PENDING' AND is_handled = 0";
    // With no placeholders the query is acquired with 0 arguments, and it is bound once for the
    // whole life of the Flow.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // createFlow re-runs call() after each commit that touches message_table; false means call()
    // is not wrapped in a transaction. The Flow is cold, so no query runs until it is collected.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"message_table"}, new Callable<Message>() {
      @Override
      public Message call() throws Exception {
        // There is no assertNotSuspendingTransaction check here; call() runs whenever the Flow is
        // collected or invalidated.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up again on every re-run, since each run opens a new cursor.
          final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfParticipantId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
          final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfSenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
          final int _cursorIndexOfSenderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_color");
          final int _cursorIndexOfConversationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
          final int _cursorIndexOfGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfTimestampMilli = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_milli");
          final int _cursorIndexOfReceivedTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_timestamp");
          final int _cursorIndexOfMessageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_text");
          final int _cursorIndexOfShouldBeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_be_displayed");
          final int _cursorIndexOfMessageLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_language");
          final int _cursorIndexOfTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_text");
          final int _cursorIndexOfTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_language");
          final int _cursorIndexOfIncognito = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_incognito");
          final int _cursorIndexOfForceTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_text");
          final int _cursorIndexOfForceTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_language");
          final int _cursorIndexOfForceTranslatedCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_country");
          final int _cursorIndexOfRepliedMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "replied_message_id");
          final int _cursorIndexOfIsTyping = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
          final int _cursorIndexOfAckStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ack_status");
          final int _cursorIndexOfReadAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_ack_timestamp");
          final int _cursorIndexOfReceivedAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_ack_timestamp");
          final int _cursorIndexOfMediaUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
          final int _cursorIndexOfMediaThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_url");
          final int _cursorIndexOfMediaLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_local_uri");
          final int _cursorIndexOfMediaThumbnailLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_local_uri");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDurationMili = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration_mili");
          final int _cursorIndexOfShowTranslationFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation_flag");
          final int _cursorIndexOfRtcCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rtc_code");
          final int _cursorIndexOfSessionID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfIsVideoRTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
          final int _cursorIndexOfIsRecording = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_recording");
          final int _cursorIndexOfEventCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_code");
          final int _cursorIndexOfActingUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user");
          final int _cursorIndexOfOtherUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user");
          final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfActingUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user_name");
          final int _cursorIndexOfOtherUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user_name");
          final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfDeviceContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_contacts");
          final int _cursorIndexOfTranscript = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transcript");
          final int _cursorIndexOfPlaying = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
          final int _cursorIndexOfUploadError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_error");
          final int _cursorIndexOfLifespanSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_seconds");
          final int _cursorIndexOfLifespanTimeLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_timelimit");
          final int _cursorIndexOfFireDeleteAnimation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fire_delete_animation");
          final int _cursorIndexOfGroupPublicKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
          final int _cursorIndexOfGroupEncryptedPrivateKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_encrypted_private_key");
          final int _cursorIndexOfEncryptedSymmetricKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_symmetric_key");
          final int _cursorIndexOfConversationName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_name");
          final int _cursorIndexOfIsForward = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
          final int _cursorIndexOfHandled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_handled");
          final int _cursorIndexOfContactExist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_exist");
          // The result is a single Message or null, not a list.
          final Message _result;
          // moveToFirst is false on an empty cursor, so the Flow emits null rather than throwing.
          // Only the first row is read, even if several qualify.
          if(_cursor.moveToFirst()) {
            _result = new Message();
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _result.setMessageId(_tmpMessageId);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            _result.setMessageType(_tmpMessageType);
            final String _tmpParticipantId;
            _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
            _result.setParticipantId(_tmpParticipantId);
            final String _tmpSenderId;
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            _result.setSenderId(_tmpSenderId);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _result.setSenderName(_tmpSenderName);
            final int _tmpSenderColor;
            _tmpSenderColor = _cursor.getInt(_cursorIndexOfSenderColor);
            _result.setSenderColor(_tmpSenderColor);
            final String _tmpConversationId;
            _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            _result.setConversationId(_tmpConversationId);
            final List<String> _tmpRecipients;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRecipients);
            // Recipients are decoded for the single emitted message only; other qualifying rows
            // are never decoded.
            _tmpRecipients = io.tallatix.app.db.converter.ListConverter.toList(_tmp);
            _result.setRecipients(_tmpRecipients);
            final List<String> _tmpGroups;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfGroups);
            _tmpGroups = io.tallatix.app.db.converter.ListConverter.toList(_tmp_1);
            _result.setGroups(_tmpGroups);
            final long _tmpTimestampMilli;
            _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
            _result.setTimestampMilli(_tmpTimestampMilli);
            final long _tmpReceivedTimestamp;
            _tmpReceivedTimestamp = _cursor.getLong(_cursorIndexOfReceivedTimestamp);
            _result.setReceivedTimestamp(_tmpReceivedTimestamp);
            final String _tmpMessageText;
            _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
            _result.setMessageText(_tmpMessageText);
            final boolean _tmpShouldBeDisplayed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShouldBeDisplayed);
            _tmpShouldBeDisplayed = _tmp_2 != 0;
            _result.setShouldBeDisplayed(_tmpShouldBeDisplayed);
            final String _tmpMessageLanguage;
            _tmpMessageLanguage = _cursor.getString(_cursorIndexOfMessageLanguage);
            _result.setMessageLanguage(_tmpMessageLanguage);
            final String _tmpTranslatedText;
            _tmpTranslatedText = _cursor.getString(_cursorIndexOfTranslatedText);
            _result.setTranslatedText(_tmpTranslatedText);
            final String _tmpTranslatedLanguage;
            _tmpTranslatedLanguage = _cursor.getString(_cursorIndexOfTranslatedLanguage);
            _result.setTranslatedLanguage(_tmpTranslatedLanguage);
            final boolean _tmpIncognito;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIncognito);
            _tmpIncognito = _tmp_3 != 0;
            _result.setIncognito(_tmpIncognito);
            final String _tmpForceTranslatedText;
            _tmpForceTranslatedText = _cursor.getString(_cursorIndexOfForceTranslatedText);
            _result.setForceTranslatedText(_tmpForceTranslatedText);
            final String _tmpForceTranslatedLanguage;
            _tmpForceTranslatedLanguage = _cursor.getString(_cursorIndexOfForceTranslatedLanguage);
            _result.setForceTranslatedLanguage(_tmpForceTranslatedLanguage);
            final String _tmpForceTranslatedCountry;
            _tmpForceTranslatedCountry = _cursor.getString(_cursorIndexOfForceTranslatedCountry);
            _result.setForceTranslatedCountry(_tmpForceTranslatedCountry);
            final String _tmpRepliedMessageId;
            _tmpRepliedMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
            _result.setRepliedMessageId(_tmpRepliedMessageId);
            final boolean _tmpIsTyping;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTyping);
            _tmpIsTyping = _tmp_4 != 0;
            _result.setIsTyping(_tmpIsTyping);
            final String _tmpAckStatus;
            _tmpAckStatus = _cursor.getString(_cursorIndexOfAckStatus);
            // The status read back is always PENDING here, since that is the filter.
            _result.setAckStatus(_tmpAckStatus);
            final long _tmpReadAckTimestamp;
            _tmpReadAckTimestamp = _cursor.getLong(_cursorIndexOfReadAckTimestamp);
            _result.setReadAckTimestamp(_tmpReadAckTimestamp);
            final long _tmpReceivedAckTimestamp;
            _tmpReceivedAckTimestamp = _cursor.getLong(_cursorIndexOfReceivedAckTimestamp);
            _result.setReceivedAckTimestamp(_tmpReceivedAckTimestamp);
            final String _tmpMediaUrl;
            _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
            _result.setMediaUrl(_tmpMediaUrl);
            final String _tmpMediaThumbnailUrl;
            _tmpMediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
            _result.setMediaThumbnailUrl(_tmpMediaThumbnailUrl);
            final String _tmpMediaLocalUri;
            _tmpMediaLocalUri = _cursor.getString(_cursorIndexOfMediaLocalUri);
            _result.setMediaLocalUri(_tmpMediaLocalUri);
            final String _tmpMediaThumbnailLocalUri;
            _tmpMediaThumbnailLocalUri = _cursor.getString(_cursorIndexOfMediaThumbnailLocalUri);
            _result.setMediaThumbnailLocalUri(_tmpMediaThumbnailLocalUri);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _result.setDuration(_tmpDuration);
            final int _tmpDurationMili;
            _tmpDurationMili = _cursor.getInt(_cursorIndexOfDurationMili);
            _result.setDurationMili(_tmpDurationMili);
            final String _tmpShowTranslationFlag;
            _tmpShowTranslationFlag = _cursor.getString(_cursorIndexOfShowTranslationFlag);
            _result.setShowTranslationFlag(_tmpShowTranslationFlag);
            final String _tmpRtcCode;
            _tmpRtcCode = _cursor.getString(_cursorIndexOfRtcCode);
            _result.setRtcCode(_tmpRtcCode);
            final String _tmpSessionID;
            _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID);
            _result.setSessionID(_tmpSessionID);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _result.setMessage(_tmpMessage);
            final boolean _tmpIsVideoRTC;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoRTC);
            _tmpIsVideoRTC = _tmp_5 != 0;
            _result.setVideoRTC(_tmpIsVideoRTC);
            final boolean _tmpIsRecording;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecording);
            _tmpIsRecording = _tmp_6 != 0;
            _result.setIsRecording(_tmpIsRecording);
            final String _tmpEventCode;
            _tmpEventCode = _cursor.getString(_cursorIndexOfEventCode);
            _result.setEventCode(_tmpEventCode);
            final String _tmpActingUser;
            _tmpActingUser = _cursor.getString(_cursorIndexOfActingUser);
            _result.setActingUser(_tmpActingUser);
            final String _tmpOtherUser;
            _tmpOtherUser = _cursor.getString(_cursorIndexOfOtherUser);
            _result.setOtherUser(_tmpOtherUser);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _result.setGroupId(_tmpGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _result.setGroupName(_tmpGroupName);
            final String _tmpActingUserName;
            _tmpActingUserName = _cursor.getString(_cursorIndexOfActingUserName);
            _result.setActingUserName(_tmpActingUserName);
            final String _tmpOtherUserName;
            _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName);
            _result.setOtherUserName(_tmpOtherUserName);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfLocation);
            _result.setLocation(io.tallatix.app.db.converter.LocationConverter.toLocation(_tmp_7));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfDeviceContact);
            _result.setDeviceContact(io.tallatix.app.db.converter.DeviceContactConverter.toDeviceContact(_tmp_8));
            final boolean _tmpTranscript;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfTranscript);
            _tmpTranscript = _tmp_9 != 0;
            _result.setTranscript(_tmpTranscript);
            final boolean _tmpPlaying;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfPlaying);
            _tmpPlaying = _tmp_10 != 0;
            _result.setPlaying(_tmpPlaying);
            final boolean _tmpUploadError;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfUploadError);
            _tmpUploadError = _tmp_11 != 0;
            _result.setUploadError(_tmpUploadError);
            final int _tmpLifespanSeconds;
            _tmpLifespanSeconds = _cursor.getInt(_cursorIndexOfLifespanSeconds);
            _result.setLifespanSeconds(_tmpLifespanSeconds);
            final long _tmpLifespanTimeLimit;
            _tmpLifespanTimeLimit = _cursor.getLong(_cursorIndexOfLifespanTimeLimit);
            _result.setLifespanTimeLimit(_tmpLifespanTimeLimit);
            final boolean _tmpFireDeleteAnimation;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfFireDeleteAnimation);
            _tmpFireDeleteAnimation = _tmp_12 != 0;
            _result.setFireDeleteAnimation(_tmpFireDeleteAnimation);
            final String _tmpGroupPublicKey;
            _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
            _result.setGroupPublicKey(_tmpGroupPublicKey);
            final String _tmpGroupEncryptedPrivateKey;
            _tmpGroupEncryptedPrivateKey = _cursor.getString(_cursorIndexOfGroupEncryptedPrivateKey);
            _result.setGroupEncryptedPrivateKey(_tmpGroupEncryptedPrivateKey);
            final String _tmpEncryptedSymmetricKey;
            _tmpEncryptedSymmetricKey = _cursor.getString(_cursorIndexOfEncryptedSymmetricKey);
            _result.setEncryptedSymmetricKey(_tmpEncryptedSymmetricKey);
            final String _tmpConversationName;
            _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
            _result.setConversationName(_tmpConversationName);
            final boolean _tmpIsForward;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsForward);
            _tmpIsForward = _tmp_13 != 0;
            _result.setForward(_tmpIsForward);
            final boolean _tmpHandled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHandled);
            _tmpHandled = _tmp_14 != 0;
            // is_handled always decodes as false in this method, because the query requires
            // is_handled = 0.
            _result.setHandled(_tmpHandled);
            final String _tmpContactExist;
            _tmpContactExist = _cursor.getString(_cursorIndexOfContactExist);
            _result.setContactExist(_tmpContactExist);
          } else {
            // The null result is emitted into the Flow like any other value, so collectors must
            // handle it.
            _result = null;
          }
          // Each run returns a fresh Message, so an emitted object is not updated later; a change
          // arrives as a new emission.
          return _result;
        } finally {
          // Only the cursor is closed here. The query object is still needed for later re-runs, so
          // finalize releases it instead.
          _cursor.close();
        }
      }

      // finalize releases the query when this Callable is garbage collected, which happens only
      // after the Flow and everything holding it are gone. Until then the query stays out of
      // Room's pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the status string of one message, or null when no row has that id. A stored NULL
   * status also returns null, so null alone does not show the message is missing; hasMessage
   * answers that.
   */
  @Override
  public String getAckStatus(final String messageId) {
    // Selects only ack_status, so no converters or setters run and the read is cheaper than
    // getMessageById.
    final String _sql = "SELECT ack_status FROM message_table WHERE message_id =?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL and returns null.
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    // The check comes after binding and before the query runs, as in the other blocking reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Column 0 is ack_status, the only selected column. If an id matched several rows, the first
      // row returned would win.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The pooled query is released even when reading the cursor throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the id itself when a row has it and null otherwise, so a non-null result always equals
   * the argument. hasMessage answers the same question as a boolean.
   */
  @Override
  public String findMessageId(final String messageId) {
    // LIMIT 1 stops at the first match. A null argument binds NULL, which never equals anything,
    // so the result is null.
    final String _sql = "SELECT message_id FROM message_table WHERE message_id = ? LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Reads column 0, the only selected column, as a string.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and query are both released here because nothing is kept after this method returns.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of one conversation's IMAGE, LOCATION and VIDEO messages, newest timestamp_milli
   * first. The query is bound once here, so another conversation needs a new call and a new
   * LiveData.
   */
  @Override
  public LiveData<List<Message>> observeMediaMessages(final String conversationId) {
    // should_be_displayed is not filtered, so hidden rows of these types are included, as in
    // getMediaMessages. The outer parentheses keep the conversation filter on all three type
    // tests.
    final String _sql = "SELECT * FROM message_table WHERE (conversation_id =?) AND ((message_type = 'IMAGE') OR(message_type = 'LOCATION') OR(message_type = 'VIDEO')) ORDER BY timestamp_milli DESC";
    // This query object lives as long as the LiveData and is reused by every re-run; finalize
    // releases it.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, conversationId);
    }
    // createLiveData ties the query to message_table through the invalidation tracker. While the
    // LiveData is observed, any committed write to that table re-runs call() and posts the new
    // list, and nothing runs before an observer is active. false means call() is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_table"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        // call() may run many times on the same bound query; each run opens and closes its own
        // cursor.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved again on every run because each run has a new cursor.
          final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfParticipantId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
          final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfSenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
          final int _cursorIndexOfSenderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_color");
          final int _cursorIndexOfConversationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
          final int _cursorIndexOfGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfTimestampMilli = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_milli");
          final int _cursorIndexOfReceivedTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_timestamp");
          final int _cursorIndexOfMessageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_text");
          final int _cursorIndexOfShouldBeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_be_displayed");
          final int _cursorIndexOfMessageLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_language");
          final int _cursorIndexOfTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_text");
          final int _cursorIndexOfTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_language");
          final int _cursorIndexOfIncognito = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_incognito");
          final int _cursorIndexOfForceTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_text");
          final int _cursorIndexOfForceTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_language");
          final int _cursorIndexOfForceTranslatedCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_country");
          final int _cursorIndexOfRepliedMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "replied_message_id");
          final int _cursorIndexOfIsTyping = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
          final int _cursorIndexOfAckStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ack_status");
          final int _cursorIndexOfReadAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_ack_timestamp");
          final int _cursorIndexOfReceivedAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_ack_timestamp");
          final int _cursorIndexOfMediaUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
          final int _cursorIndexOfMediaThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_url");
          final int _cursorIndexOfMediaLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_local_uri");
          final int _cursorIndexOfMediaThumbnailLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_local_uri");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDurationMili = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration_mili");
          final int _cursorIndexOfShowTranslationFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation_flag");
          final int _cursorIndexOfRtcCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rtc_code");
          final int _cursorIndexOfSessionID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfIsVideoRTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
          final int _cursorIndexOfIsRecording = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_recording");
          final int _cursorIndexOfEventCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_code");
          final int _cursorIndexOfActingUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user");
          final int _cursorIndexOfOtherUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user");
          final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfActingUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user_name");
          final int _cursorIndexOfOtherUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user_name");
          final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfDeviceContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_contacts");
          final int _cursorIndexOfTranscript = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transcript");
          final int _cursorIndexOfPlaying = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
          final int _cursorIndexOfUploadError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_error");
          final int _cursorIndexOfLifespanSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_seconds");
          final int _cursorIndexOfLifespanTimeLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_timelimit");
          final int _cursorIndexOfFireDeleteAnimation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fire_delete_animation");
          final int _cursorIndexOfGroupPublicKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
          final int _cursorIndexOfGroupEncryptedPrivateKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_encrypted_private_key");
          final int _cursorIndexOfEncryptedSymmetricKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_symmetric_key");
          final int _cursorIndexOfConversationName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_name");
          final int _cursorIndexOfIsForward = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
          final int _cursorIndexOfHandled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_handled");
          final int _cursorIndexOfContactExist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_exist");
          // Each emission is a new list; earlier emissions are not changed.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          // Rows are copied in the SQL's order, newest timestamp_milli first.
          while(_cursor.moveToNext()) {
            final Message _item;
            _item = new Message();
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            _item.setMessageType(_tmpMessageType);
            final String _tmpParticipantId;
            _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
            _item.setParticipantId(_tmpParticipantId);
            final String _tmpSenderId;
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            _item.setSenderId(_tmpSenderId);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _item.setSenderName(_tmpSenderName);
            final int _tmpSenderColor;
            _tmpSenderColor = _cursor.getInt(_cursorIndexOfSenderColor);
            _item.setSenderColor(_tmpSenderColor);
            final String _tmpConversationId;
            _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            _item.setConversationId(_tmpConversationId);
            final List<String> _tmpRecipients;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRecipients);
            // Recipients are decoded the same way as in the blocking reads, once per row per run.
            _tmpRecipients = io.tallatix.app.db.converter.ListConverter.toList(_tmp);
            _item.setRecipients(_tmpRecipients);
            final List<String> _tmpGroups;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfGroups);
            _tmpGroups = io.tallatix.app.db.converter.ListConverter.toList(_tmp_1);
            _item.setGroups(_tmpGroups);
            final long _tmpTimestampMilli;
            _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
            _item.setTimestampMilli(_tmpTimestampMilli);
            final long _tmpReceivedTimestamp;
            _tmpReceivedTimestamp = _cursor.getLong(_cursorIndexOfReceivedTimestamp);
            _item.setReceivedTimestamp(_tmpReceivedTimestamp);
            final String _tmpMessageText;
            _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
            _item.setMessageText(_tmpMessageText);
            final boolean _tmpShouldBeDisplayed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShouldBeDisplayed);
            // Hidden rows come through here with the flag decoded as false, since the query does
            // not filter on it.
            _tmpShouldBeDisplayed = _tmp_2 != 0;
            _item.setShouldBeDisplayed(_tmpShouldBeDisplayed);
            final String _tmpMessageLanguage;
            _tmpMessageLanguage = _cursor.getString(_cursorIndexOfMessageLanguage);
            _item.setMessageLanguage(_tmpMessageLanguage);
            final String _tmpTranslatedText;
            _tmpTranslatedText = _cursor.getString(_cursorIndexOfTranslatedText);
            _item.setTranslatedText(_tmpTranslatedText);
            final String _tmpTranslatedLanguage;
            _tmpTranslatedLanguage = _cursor.getString(_cursorIndexOfTranslatedLanguage);
            _item.setTranslatedLanguage(_tmpTranslatedLanguage);
            final boolean _tmpIncognito;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIncognito);
            _tmpIncognito = _tmp_3 != 0;
            _item.setIncognito(_tmpIncognito);
            final String _tmpForceTranslatedText;
            _tmpForceTranslatedText = _cursor.getString(_cursorIndexOfForceTranslatedText);
            _item.setForceTranslatedText(_tmpForceTranslatedText);
            final String _tmpForceTranslatedLanguage;
            _tmpForceTranslatedLanguage = _cursor.getString(_cursorIndexOfForceTranslatedLanguage);
            _item.setForceTranslatedLanguage(_tmpForceTranslatedLanguage);
            final String _tmpForceTranslatedCountry;
            _tmpForceTranslatedCountry = _cursor.getString(_cursorIndexOfForceTranslatedCountry);
            _item.setForceTranslatedCountry(_tmpForceTranslatedCountry);
            final String _tmpRepliedMessageId;
            _tmpRepliedMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
            _item.setRepliedMessageId(_tmpRepliedMessageId);
            final boolean _tmpIsTyping;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTyping);
            _tmpIsTyping = _tmp_4 != 0;
            _item.setIsTyping(_tmpIsTyping);
            final String _tmpAckStatus;
            _tmpAckStatus = _cursor.getString(_cursorIndexOfAckStatus);
            _item.setAckStatus(_tmpAckStatus);
            final long _tmpReadAckTimestamp;
            _tmpReadAckTimestamp = _cursor.getLong(_cursorIndexOfReadAckTimestamp);
            _item.setReadAckTimestamp(_tmpReadAckTimestamp);
            final long _tmpReceivedAckTimestamp;
            _tmpReceivedAckTimestamp = _cursor.getLong(_cursorIndexOfReceivedAckTimestamp);
            _item.setReceivedAckTimestamp(_tmpReceivedAckTimestamp);
            final String _tmpMediaUrl;
            _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
            _item.setMediaUrl(_tmpMediaUrl);
            final String _tmpMediaThumbnailUrl;
            _tmpMediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
            _item.setMediaThumbnailUrl(_tmpMediaThumbnailUrl);
            final String _tmpMediaLocalUri;
            _tmpMediaLocalUri = _cursor.getString(_cursorIndexOfMediaLocalUri);
            _item.setMediaLocalUri(_tmpMediaLocalUri);
            final String _tmpMediaThumbnailLocalUri;
            _tmpMediaThumbnailLocalUri = _cursor.getString(_cursorIndexOfMediaThumbnailLocalUri);
            _item.setMediaThumbnailLocalUri(_tmpMediaThumbnailLocalUri);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final int _tmpDurationMili;
            _tmpDurationMili = _cursor.getInt(_cursorIndexOfDurationMili);
            _item.setDurationMili(_tmpDurationMili);
            final String _tmpShowTranslationFlag;
            _tmpShowTranslationFlag = _cursor.getString(_cursorIndexOfShowTranslationFlag);
            _item.setShowTranslationFlag(_tmpShowTranslationFlag);
            final String _tmpRtcCode;
            _tmpRtcCode = _cursor.getString(_cursorIndexOfRtcCode);
            _item.setRtcCode(_tmpRtcCode);
            final String _tmpSessionID;
            _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID);
            _item.setSessionID(_tmpSessionID);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _item.setMessage(_tmpMessage);
            final boolean _tmpIsVideoRTC;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoRTC);
            _tmpIsVideoRTC = _tmp_5 != 0;
            _item.setVideoRTC(_tmpIsVideoRTC);
            final boolean _tmpIsRecording;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecording);
            _tmpIsRecording = _tmp_6 != 0;
            _item.setIsRecording(_tmpIsRecording);
            final String _tmpEventCode;
            _tmpEventCode = _cursor.getString(_cursorIndexOfEventCode);
            _item.setEventCode(_tmpEventCode);
            final String _tmpActingUser;
            _tmpActingUser = _cursor.getString(_cursorIndexOfActingUser);
            _item.setActingUser(_tmpActingUser);
            final String _tmpOtherUser;
            _tmpOtherUser = _cursor.getString(_cursorIndexOfOtherUser);
            _item.setOtherUser(_tmpOtherUser);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _item.setGroupName(_tmpGroupName);
            final String _tmpActingUserName;
            _tmpActingUserName = _cursor.getString(_cursorIndexOfActingUserName);
            _item.setActingUserName(_tmpActingUserName);
            final String _tmpOtherUserName;
            _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName);
            _item.setOtherUserName(_tmpOtherUserName);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfLocation);
            // LOCATION rows, which this query includes, get their location from
            // LocationConverter.toLocation.
            _item.setLocation(io.tallatix.app.db.converter.LocationConverter.toLocation(_tmp_7));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfDeviceContact);
            // Device contacts are decoded for every media row, as in the other full-row mappings.
            _item.setDeviceContact(io.tallatix.app.db.converter.DeviceContactConverter.toDeviceContact(_tmp_8));
            final boolean _tmpTranscript;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfTranscript);
            _tmpTranscript = _tmp_9 != 0;
            _item.setTranscript(_tmpTranscript);
            final boolean _tmpPlaying;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfPlaying);
            _tmpPlaying = _tmp_10 != 0;
            _item.setPlaying(_tmpPlaying);
            final boolean _tmpUploadError;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfUploadError);
            _tmpUploadError = _tmp_11 != 0;
            _item.setUploadError(_tmpUploadError);
            final int _tmpLifespanSeconds;
            _tmpLifespanSeconds = _cursor.getInt(_cursorIndexOfLifespanSeconds);
            _item.setLifespanSeconds(_tmpLifespanSeconds);
            final long _tmpLifespanTimeLimit;
            _tmpLifespanTimeLimit = _cursor.getLong(_cursorIndexOfLifespanTimeLimit);
            _item.setLifespanTimeLimit(_tmpLifespanTimeLimit);
            final boolean _tmpFireDeleteAnimation;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfFireDeleteAnimation);
            _tmpFireDeleteAnimation = _tmp_12 != 0;
            _item.setFireDeleteAnimation(_tmpFireDeleteAnimation);
            final String _tmpGroupPublicKey;
            _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
            _item.setGroupPublicKey(_tmpGroupPublicKey);
            final String _tmpGroupEncryptedPrivateKey;
            _tmpGroupEncryptedPrivateKey = _cursor.getString(_cursorIndexOfGroupEncryptedPrivateKey);
            _item.setGroupEncryptedPrivateKey(_tmpGroupEncryptedPrivateKey);
            final String _tmpEncryptedSymmetricKey;
            _tmpEncryptedSymmetricKey = _cursor.getString(_cursorIndexOfEncryptedSymmetricKey);
            _item.setEncryptedSymmetricKey(_tmpEncryptedSymmetricKey);
            final String _tmpConversationName;
            _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
            _item.setConversationName(_tmpConversationName);
            final boolean _tmpIsForward;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsForward);
            _tmpIsForward = _tmp_13 != 0;
            _item.setForward(_tmpIsForward);
            final boolean _tmpHandled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHandled);
            _tmpHandled = _tmp_14 != 0;
            _item.setHandled(_tmpHandled);
            final String _tmpContactExist;
            _tmpContactExist = _cursor.getString(_cursorIndexOfContactExist);
            _item.setContactExist(_tmpContactExist);
            _result.add(_item);
          }
          // The list is posted to observers; a later write to message_table produces a fresh list
          // rather than changing this one.
          return _result;
        } finally {
          // Only the cursor is closed per run; the bound query stays alive for the next
          // invalidation.
          _cursor.close();
        }
      }

      // Releasing the query only at garbage collection keeps it bound for as long as any run can
      // happen.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * LiveData form of getMessagesForThread, with the same filter and received_timestamp ordering,
   * re-queried after writes. Invalidation is per table, so a write to any conversation triggers a
   * re-run, not only writes to this one.
   */
  @Override
  public LiveData<List<Message>> observeMessagesForThread(final String conversationId) {
    // Displayed rows only, ordered by received_timestamp descending, matching the blocking
    // snapshot query exactly.
    final String _sql = "SELECT * FROM message_table WHERE conversation_id =? AND should_be_displayed = 1 ORDER BY received_timestamp DESC";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null conversationId binds NULL and produces empty lists on every run.
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, conversationId);
    }
    // The array names the one table whose changes trigger re-runs; a write that touched only other
    // tables would not refresh this list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_table"}, false, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        // Each run performs a full query and rebuilds every Message in the conversation.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved again for each run's cursor.
          final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfParticipantId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
          final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfSenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
          final int _cursorIndexOfSenderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_color");
          final int _cursorIndexOfConversationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
          final int _cursorIndexOfGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfTimestampMilli = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_milli");
          final int _cursorIndexOfReceivedTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_timestamp");
          final int _cursorIndexOfMessageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_text");
          final int _cursorIndexOfShouldBeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_be_displayed");
          final int _cursorIndexOfMessageLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_language");
          final int _cursorIndexOfTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_text");
          final int _cursorIndexOfTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_language");
          final int _cursorIndexOfIncognito = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_incognito");
          final int _cursorIndexOfForceTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_text");
          final int _cursorIndexOfForceTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_language");
          final int _cursorIndexOfForceTranslatedCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_country");
          final int _cursorIndexOfRepliedMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "replied_message_id");
          final int _cursorIndexOfIsTyping = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
          final int _cursorIndexOfAckStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ack_status");
          final int _cursorIndexOfReadAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_ack_timestamp");
          final int _cursorIndexOfReceivedAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_ack_timestamp");
          final int _cursorIndexOfMediaUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
          final int _cursorIndexOfMediaThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_url");
          final int _cursorIndexOfMediaLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_local_uri");
          final int _cursorIndexOfMediaThumbnailLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_local_uri");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDurationMili = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration_mili");
          final int _cursorIndexOfShowTranslationFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation_flag");
          final int _cursorIndexOfRtcCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rtc_code");
          final int _cursorIndexOfSessionID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfIsVideoRTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
          final int _cursorIndexOfIsRecording = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_recording");
          final int _cursorIndexOfEventCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_code");
          final int _cursorIndexOfActingUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user");
          final int _cursorIndexOfOtherUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user");
          final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfActingUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user_name");
          final int _cursorIndexOfOtherUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user_name");
          final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfDeviceContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_contacts");
          final int _cursorIndexOfTranscript = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transcript");
          final int _cursorIndexOfPlaying = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
          final int _cursorIndexOfUploadError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_error");
          final int _cursorIndexOfLifespanSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_seconds");
          final int _cursorIndexOfLifespanTimeLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_timelimit");
          final int _cursorIndexOfFireDeleteAnimation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fire_delete_animation");
          final int _cursorIndexOfGroupPublicKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
          final int _cursorIndexOfGroupEncryptedPrivateKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_encrypted_private_key");
          final int _cursorIndexOfEncryptedSymmetricKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_symmetric_key");
          final int _cursorIndexOfConversationName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_name");
          final int _cursorIndexOfIsForward = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
          final int _cursorIndexOfHandled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_handled");
          final int _cursorIndexOfContactExist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_exist");
          // The capacity equals the number of displayed rows found on this run.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          // The loop keeps the received_timestamp DESC order produced by SQL.
          while(_cursor.moveToNext()) {
            final Message _item;
            _item = new Message();
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            _item.setMessageType(_tmpMessageType);
            final String _tmpParticipantId;
            _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
            _item.setParticipantId(_tmpParticipantId);
            final String _tmpSenderId;
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            _item.setSenderId(_tmpSenderId);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _item.setSenderName(_tmpSenderName);
            final int _tmpSenderColor;
            _tmpSenderColor = _cursor.getInt(_cursorIndexOfSenderColor);
            _item.setSenderColor(_tmpSenderColor);
            final String _tmpConversationId;
            _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            _item.setConversationId(_tmpConversationId);
            final List<String> _tmpRecipients;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRecipients);
            // Recipients are decoded again on every run for every row in the thread.
            _tmpRecipients = io.tallatix.app.db.converter.ListConverter.toList(_tmp);
            _item.setRecipients(_tmpRecipients);
            final List<String> _tmpGroups;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfGroups);
            _tmpGroups = io.tallatix.app.db.converter.ListConverter.toList(_tmp_1);
            _item.setGroups(_tmpGroups);
            final long _tmpTimestampMilli;
            _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
            _item.setTimestampMilli(_tmpTimestampMilli);
            final long _tmpReceivedTimestamp;
            _tmpReceivedTimestamp = _cursor.getLong(_cursorIndexOfReceivedTimestamp);
            _item.setReceivedTimestamp(_tmpReceivedTimestamp);
            final String _tmpMessageText;
            _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
            _item.setMessageText(_tmpMessageText);
            final boolean _tmpShouldBeDisplayed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShouldBeDisplayed);
            // Because the query requires should_be_displayed = 1, this always decodes as true
            // here.
            _tmpShouldBeDisplayed = _tmp_2 != 0;
            _item.setShouldBeDisplayed(_tmpShouldBeDisplayed);
            final String _tmpMessageLanguage;
            _tmpMessageLanguage = _cursor.getString(_cursorIndexOfMessageLanguage);
            _item.setMessageLanguage(_tmpMessageLanguage);
            final String _tmpTranslatedText;
            _tmpTranslatedText = _cursor.getString(_cursorIndexOfTranslatedText);
            _item.setTranslatedText(_tmpTranslatedText);
            final String _tmpTranslatedLanguage;
            _tmpTranslatedLanguage = _cursor.getString(_cursorIndexOfTranslatedLanguage);
            _item.setTranslatedLanguage(_tmpTranslatedLanguage);
            final boolean _tmpIncognito;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIncognito);
            _tmpIncognito = _tmp_3 != 0;
            _item.setIncognito(_tmpIncognito);
            final String _tmpForceTranslatedText;
            _tmpForceTranslatedText = _cursor.getString(_cursorIndexOfForceTranslatedText);
            _item.setForceTranslatedText(_tmpForceTranslatedText);
            final String _tmpForceTranslatedLanguage;
            _tmpForceTranslatedLanguage = _cursor.getString(_cursorIndexOfForceTranslatedLanguage);
            _item.setForceTranslatedLanguage(_tmpForceTranslatedLanguage);
            final String _tmpForceTranslatedCountry;
            _tmpForceTranslatedCountry = _cursor.getString(_cursorIndexOfForceTranslatedCountry);
            _item.setForceTranslatedCountry(_tmpForceTranslatedCountry);
            final String _tmpRepliedMessageId;
            _tmpRepliedMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
            _item.setRepliedMessageId(_tmpRepliedMessageId);
            final boolean _tmpIsTyping;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTyping);
            _tmpIsTyping = _tmp_4 != 0;
            _item.setIsTyping(_tmpIsTyping);
            final String _tmpAckStatus;
            _tmpAckStatus = _cursor.getString(_cursorIndexOfAckStatus);
            _item.setAckStatus(_tmpAckStatus);
            final long _tmpReadAckTimestamp;
            _tmpReadAckTimestamp = _cursor.getLong(_cursorIndexOfReadAckTimestamp);
            _item.setReadAckTimestamp(_tmpReadAckTimestamp);
            final long _tmpReceivedAckTimestamp;
            _tmpReceivedAckTimestamp = _cursor.getLong(_cursorIndexOfReceivedAckTimestamp);
            _item.setReceivedAckTimestamp(_tmpReceivedAckTimestamp);
            final String _tmpMediaUrl;
            _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
            _item.setMediaUrl(_tmpMediaUrl);
            final String _tmpMediaThumbnailUrl;
            _tmpMediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
            _item.setMediaThumbnailUrl(_tmpMediaThumbnailUrl);
            final String _tmpMediaLocalUri;
            _tmpMediaLocalUri = _cursor.getString(_cursorIndexOfMediaLocalUri);
            _item.setMediaLocalUri(_tmpMediaLocalUri);
            final String _tmpMediaThumbnailLocalUri;
            _tmpMediaThumbnailLocalUri = _cursor.getString(_cursorIndexOfMediaThumbnailLocalUri);
            _item.setMediaThumbnailLocalUri(_tmpMediaThumbnailLocalUri);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final int _tmpDurationMili;
            _tmpDurationMili = _cursor.getInt(_cursorIndexOfDurationMili);
            _item.setDurationMili(_tmpDurationMili);
            final String _tmpShowTranslationFlag;
            _tmpShowTranslationFlag = _cursor.getString(_cursorIndexOfShowTranslationFlag);
            _item.setShowTranslationFlag(_tmpShowTranslationFlag);
            final String _tmpRtcCode;
            _tmpRtcCode = _cursor.getString(_cursorIndexOfRtcCode);
            _item.setRtcCode(_tmpRtcCode);
            final String _tmpSessionID;
            _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID);
            _item.setSessionID(_tmpSessionID);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _item.setMessage(_tmpMessage);
            final boolean _tmpIsVideoRTC;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoRTC);
            _tmpIsVideoRTC = _tmp_5 != 0;
            _item.setVideoRTC(_tmpIsVideoRTC);
            final boolean _tmpIsRecording;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecording);
            _tmpIsRecording = _tmp_6 != 0;
            _item.setIsRecording(_tmpIsRecording);
            final String _tmpEventCode;
            _tmpEventCode = _cursor.getString(_cursorIndexOfEventCode);
            _item.setEventCode(_tmpEventCode);
            final String _tmpActingUser;
            _tmpActingUser = _cursor.getString(_cursorIndexOfActingUser);
            _item.setActingUser(_tmpActingUser);
            final String _tmpOtherUser;
            _tmpOtherUser = _cursor.getString(_cursorIndexOfOtherUser);
            _item.setOtherUser(_tmpOtherUser);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _item.setGroupName(_tmpGroupName);
            final String _tmpActingUserName;
            _tmpActingUserName = _cursor.getString(_cursorIndexOfActingUserName);
            _item.setActingUserName(_tmpActingUserName);
            final String _tmpOtherUserName;
            _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName);
            _item.setOtherUserName(_tmpOtherUserName);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfLocation);
            // Location messages in the thread get their location decoded from the stored string.
            _item.setLocation(io.tallatix.app.db.converter.LocationConverter.toLocation(_tmp_7));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfDeviceContact);
            // Device contacts are decoded per row, like every other converter-backed field.
            _item.setDeviceContact(io.tallatix.app.db.converter.DeviceContactConverter.toDeviceContact(_tmp_8));
            final boolean _tmpTranscript;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfTranscript);
            _tmpTranscript = _tmp_9 != 0;
            _item.setTranscript(_tmpTranscript);
            final boolean _tmpPlaying;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfPlaying);
            _tmpPlaying = _tmp_10 != 0;
            _item.setPlaying(_tmpPlaying);
            final boolean _tmpUploadError;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfUploadError);
            _tmpUploadError = _tmp_11 != 0;
            _item.setUploadError(_tmpUploadError);
            final int _tmpLifespanSeconds;
            _tmpLifespanSeconds = _cursor.getInt(_cursorIndexOfLifespanSeconds);
            _item.setLifespanSeconds(_tmpLifespanSeconds);
            final long _tmpLifespanTimeLimit;
            _tmpLifespanTimeLimit = _cursor.getLong(_cursorIndexOfLifespanTimeLimit);
            _item.setLifespanTimeLimit(_tmpLifespanTimeLimit);
            final boolean _tmpFireDeleteAnimation;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfFireDeleteAnimation);
            _tmpFireDeleteAnimation = _tmp_12 != 0;
            _item.setFireDeleteAnimation(_tmpFireDeleteAnimation);
            final String _tmpGroupPublicKey;
            _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
            _item.setGroupPublicKey(_tmpGroupPublicKey);
            final String _tmpGroupEncryptedPrivateKey;
            _tmpGroupEncryptedPrivateKey = _cursor.getString(_cursorIndexOfGroupEncryptedPrivateKey);
            _item.setGroupEncryptedPrivateKey(_tmpGroupEncryptedPrivateKey);
            final String _tmpEncryptedSymmetricKey;
            _tmpEncryptedSymmetricKey = _cursor.getString(_cursorIndexOfEncryptedSymmetricKey);
            _item.setEncryptedSymmetricKey(_tmpEncryptedSymmetricKey);
            final String _tmpConversationName;
            _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
            _item.setConversationName(_tmpConversationName);
            final boolean _tmpIsForward;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsForward);
            _tmpIsForward = _tmp_13 != 0;
            _item.setForward(_tmpIsForward);
            final boolean _tmpHandled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHandled);
            _tmpHandled = _tmp_14 != 0;
            _item.setHandled(_tmpHandled);
            final String _tmpContactExist;
            _tmpContactExist = _cursor.getString(_cursorIndexOfContactExist);
            _item.setContactExist(_tmpContactExist);
            _result.add(_item);
          }
          // Each posted list is independent of earlier ones.
          return _result;
        } finally {
          // The cursor is closed after every run, even when decoding throws.
          _cursor.close();
        }
      }

      // The bound query is released only when this Callable is garbage collected, after the
      // LiveData is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns the displayed message with the greatest timestamp_milli in a conversation, or null
   * when the conversation has no displayed rows.
   */
  @Override
  public Message getLastMessage(final String conversationId) {
    // LIMIT 1 with DESC keeps only the newest row by timestamp_milli; ties go to whichever row
    // SQLite returns first. Because getMessagesForThread sorts by received_timestamp, this row
    // need not be the first element of that list.
    final String _sql = "SELECT * FROM message_table WHERE conversation_id =? AND should_be_displayed = 1 ORDER BY timestamp_milli DESC LIMIT 1";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null conversationId binds NULL and the method returns null.
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, conversationId);
    }
    __db.assertNotSuspendingTransaction();
    // At most one row comes back, so the full-row mapping below runs at most once.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // The same full-row column lookups as the list queries, performed once for a single possible
      // row.
      final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMessageType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfParticipantId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_color");
      final int _cursorIndexOfConversationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
      final int _cursorIndexOfGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
      final int _cursorIndexOfTimestampMilli = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_milli");
      final int _cursorIndexOfReceivedTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_timestamp");
      final int _cursorIndexOfMessageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_text");
      final int _cursorIndexOfShouldBeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_be_displayed");
      final int _cursorIndexOfMessageLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_language");
      final int _cursorIndexOfTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_text");
      final int _cursorIndexOfTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_language");
      final int _cursorIndexOfIncognito = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_incognito");
      final int _cursorIndexOfForceTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_text");
      final int _cursorIndexOfForceTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_language");
      final int _cursorIndexOfForceTranslatedCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_country");
      final int _cursorIndexOfRepliedMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "replied_message_id");
      final int _cursorIndexOfIsTyping = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
      final int _cursorIndexOfAckStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ack_status");
      final int _cursorIndexOfReadAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_ack_timestamp");
      final int _cursorIndexOfReceivedAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_ack_timestamp");
      final int _cursorIndexOfMediaUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfMediaThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_url");
      final int _cursorIndexOfMediaLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_local_uri");
      final int _cursorIndexOfMediaThumbnailLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_local_uri");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationMili = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration_mili");
      final int _cursorIndexOfShowTranslationFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation_flag");
      final int _cursorIndexOfRtcCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rtc_code");
      final int _cursorIndexOfSessionID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfIsVideoRTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfIsRecording = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_recording");
      final int _cursorIndexOfEventCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_code");
      final int _cursorIndexOfActingUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user");
      final int _cursorIndexOfOtherUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfActingUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user_name");
      final int _cursorIndexOfOtherUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user_name");
      final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfDeviceContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_contacts");
      final int _cursorIndexOfTranscript = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transcript");
      final int _cursorIndexOfPlaying = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
      final int _cursorIndexOfUploadError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_error");
      final int _cursorIndexOfLifespanSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_seconds");
      final int _cursorIndexOfLifespanTimeLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_timelimit");
      final int _cursorIndexOfFireDeleteAnimation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fire_delete_animation");
      final int _cursorIndexOfGroupPublicKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupEncryptedPrivateKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_encrypted_private_key");
      final int _cursorIndexOfEncryptedSymmetricKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_symmetric_key");
      final int _cursorIndexOfConversationName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_name");
      final int _cursorIndexOfIsForward = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
      final int _cursorIndexOfHandled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_handled");
      final int _cursorIndexOfContactExist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_exist");
      // Declared final and assigned in exactly one branch, so the method returns either a filled
      // Message or null.
      final Message _result;
      // moveToFirst is false when the conversation has no displayed rows, which leads to the null
      // branch.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _result.setMessageId(_tmpMessageId);
        final String _tmpMessageType;
        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        _result.setMessageType(_tmpMessageType);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _result.setParticipantId(_tmpParticipantId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _result.setSenderId(_tmpSenderId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _result.setSenderName(_tmpSenderName);
        final int _tmpSenderColor;
        _tmpSenderColor = _cursor.getInt(_cursorIndexOfSenderColor);
        _result.setSenderColor(_tmpSenderColor);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final List<String> _tmpRecipients;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRecipients);
        // Recipients of the last message are decoded with ListConverter.toList.
        _tmpRecipients = io.tallatix.app.db.converter.ListConverter.toList(_tmp);
        _result.setRecipients(_tmpRecipients);
        final List<String> _tmpGroups;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGroups);
        _tmpGroups = io.tallatix.app.db.converter.ListConverter.toList(_tmp_1);
        _result.setGroups(_tmpGroups);
        final long _tmpTimestampMilli;
        _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
        _result.setTimestampMilli(_tmpTimestampMilli);
        final long _tmpReceivedTimestamp;
        _tmpReceivedTimestamp = _cursor.getLong(_cursorIndexOfReceivedTimestamp);
        _result.setReceivedTimestamp(_tmpReceivedTimestamp);
        final String _tmpMessageText;
        _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
        _result.setMessageText(_tmpMessageText);
        final boolean _tmpShouldBeDisplayed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldBeDisplayed);
        // The query required should_be_displayed = 1, so this decodes as true here.
        _tmpShouldBeDisplayed = _tmp_2 != 0;
        _result.setShouldBeDisplayed(_tmpShouldBeDisplayed);
        final String _tmpMessageLanguage;
        _tmpMessageLanguage = _cursor.getString(_cursorIndexOfMessageLanguage);
        _result.setMessageLanguage(_tmpMessageLanguage);
        final String _tmpTranslatedText;
        _tmpTranslatedText = _cursor.getString(_cursorIndexOfTranslatedText);
        _result.setTranslatedText(_tmpTranslatedText);
        final String _tmpTranslatedLanguage;
        _tmpTranslatedLanguage = _cursor.getString(_cursorIndexOfTranslatedLanguage);
        _result.setTranslatedLanguage(_tmpTranslatedLanguage);
        final boolean _tmpIncognito;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIncognito);
        _tmpIncognito = _tmp_3 != 0;
        _result.setIncognito(_tmpIncognito);
        final String _tmpForceTranslatedText;
        _tmpForceTranslatedText = _cursor.getString(_cursorIndexOfForceTranslatedText);
        _result.setForceTranslatedText(_tmpForceTranslatedText);
        final String _tmpForceTranslatedLanguage;
        _tmpForceTranslatedLanguage = _cursor.getString(_cursorIndexOfForceTranslatedLanguage);
        _result.setForceTranslatedLanguage(_tmpForceTranslatedLanguage);
        final String _tmpForceTranslatedCountry;
        _tmpForceTranslatedCountry = _cursor.getString(_cursorIndexOfForceTranslatedCountry);
        _result.setForceTranslatedCountry(_tmpForceTranslatedCountry);
        final String _tmpRepliedMessageId;
        _tmpRepliedMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
        _result.setRepliedMessageId(_tmpRepliedMessageId);
        final boolean _tmpIsTyping;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsTyping);
        _tmpIsTyping = _tmp_4 != 0;
        _result.setIsTyping(_tmpIsTyping);
        final String _tmpAckStatus;
        _tmpAckStatus = _cursor.getString(_cursorIndexOfAckStatus);
        _result.setAckStatus(_tmpAckStatus);
        final long _tmpReadAckTimestamp;
        _tmpReadAckTimestamp = _cursor.getLong(_cursorIndexOfReadAckTimestamp);
        _result.setReadAckTimestamp(_tmpReadAckTimestamp);
        final long _tmpReceivedAckTimestamp;
        _tmpReceivedAckTimestamp = _cursor.getLong(_cursorIndexOfReceivedAckTimestamp);
        _result.setReceivedAckTimestamp(_tmpReceivedAckTimestamp);
        final String _tmpMediaUrl;
        _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _result.setMediaUrl(_tmpMediaUrl);
        final String _tmpMediaThumbnailUrl;
        _tmpMediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
        _result.setMediaThumbnailUrl(_tmpMediaThumbnailUrl);
        final String _tmpMediaLocalUri;
        _tmpMediaLocalUri = _cursor.getString(_cursorIndexOfMediaLocalUri);
        _result.setMediaLocalUri(_tmpMediaLocalUri);
        final String _tmpMediaThumbnailLocalUri;
        _tmpMediaThumbnailLocalUri = _cursor.getString(_cursorIndexOfMediaThumbnailLocalUri);
        _result.setMediaThumbnailLocalUri(_tmpMediaThumbnailLocalUri);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final int _tmpDurationMili;
        _tmpDurationMili = _cursor.getInt(_cursorIndexOfDurationMili);
        _result.setDurationMili(_tmpDurationMili);
        final String _tmpShowTranslationFlag;
        _tmpShowTranslationFlag = _cursor.getString(_cursorIndexOfShowTranslationFlag);
        _result.setShowTranslationFlag(_tmpShowTranslationFlag);
        final String _tmpRtcCode;
        _tmpRtcCode = _cursor.getString(_cursorIndexOfRtcCode);
        _result.setRtcCode(_tmpRtcCode);
        final String _tmpSessionID;
        _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID);
        _result.setSessionID(_tmpSessionID);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
        final boolean _tmpIsVideoRTC;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoRTC);
        _tmpIsVideoRTC = _tmp_5 != 0;
        _result.setVideoRTC(_tmpIsVideoRTC);
        final boolean _tmpIsRecording;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecording);
        _tmpIsRecording = _tmp_6 != 0;
        _result.setIsRecording(_tmpIsRecording);
        final String _tmpEventCode;
        _tmpEventCode = _cursor.getString(_cursorIndexOfEventCode);
        _result.setEventCode(_tmpEventCode);
        final String _tmpActingUser;
        _tmpActingUser = _cursor.getString(_cursorIndexOfActingUser);
        _result.setActingUser(_tmpActingUser);
        final String _tmpOtherUser;
        _tmpOtherUser = _cursor.getString(_cursorIndexOfOtherUser);
        _result.setOtherUser(_tmpOtherUser);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpActingUserName;
        _tmpActingUserName = _cursor.getString(_cursorIndexOfActingUserName);
        _result.setActingUserName(_tmpActingUserName);
        final String _tmpOtherUserName;
        _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName);
        _result.setOtherUserName(_tmpOtherUserName);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfLocation);
        _result.setLocation(io.tallatix.app.db.converter.LocationConverter.toLocation(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfDeviceContact);
        _result.setDeviceContact(io.tallatix.app.db.converter.DeviceContactConverter.toDeviceContact(_tmp_8));
        final boolean _tmpTranscript;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTranscript);
        _tmpTranscript = _tmp_9 != 0;
        _result.setTranscript(_tmpTranscript);
        final boolean _tmpPlaying;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfPlaying);
        _tmpPlaying = _tmp_10 != 0;
        _result.setPlaying(_tmpPlaying);
        final boolean _tmpUploadError;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUploadError);
        _tmpUploadError = _tmp_11 != 0;
        _result.setUploadError(_tmpUploadError);
        final int _tmpLifespanSeconds;
        _tmpLifespanSeconds = _cursor.getInt(_cursorIndexOfLifespanSeconds);
        _result.setLifespanSeconds(_tmpLifespanSeconds);
        final long _tmpLifespanTimeLimit;
        _tmpLifespanTimeLimit = _cursor.getLong(_cursorIndexOfLifespanTimeLimit);
        _result.setLifespanTimeLimit(_tmpLifespanTimeLimit);
        final boolean _tmpFireDeleteAnimation;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfFireDeleteAnimation);
        _tmpFireDeleteAnimation = _tmp_12 != 0;
        _result.setFireDeleteAnimation(_tmpFireDeleteAnimation);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _result.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupEncryptedPrivateKey;
        _tmpGroupEncryptedPrivateKey = _cursor.getString(_cursorIndexOfGroupEncryptedPrivateKey);
        _result.setGroupEncryptedPrivateKey(_tmpGroupEncryptedPrivateKey);
        final String _tmpEncryptedSymmetricKey;
        _tmpEncryptedSymmetricKey = _cursor.getString(_cursorIndexOfEncryptedSymmetricKey);
        _result.setEncryptedSymmetricKey(_tmpEncryptedSymmetricKey);
        final String _tmpConversationName;
        _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
        _result.setConversationName(_tmpConversationName);
        final boolean _tmpIsForward;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsForward);
        _tmpIsForward = _tmp_13 != 0;
        _result.setForward(_tmpIsForward);
        final boolean _tmpHandled;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfHandled);
        _tmpHandled = _tmp_14 != 0;
        _result.setHandled(_tmpHandled);
        final String _tmpContactExist;
        _tmpContactExist = _cursor.getString(_cursorIndexOfContactExist);
        _result.setContactExist(_tmpContactExist);
      } else {
        // Null here means the conversation has no displayed message, not a failure.
        _result = null;
      }
      // The Message is new and detached from the database; changing it does not change the stored
      // row.
      return _result;
    } finally {
      // Cursor closed and query released on every exit, including exceptions in the converters.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the full row for one id, or null. Unlike the thread queries it ignores
   * should_be_displayed, so hidden messages are returned too.
   */
  @Override
  public Message getMessageById(final String messageId) {
    // No LIMIT; if more than one row had this id, only the first would be read.
    final String _sql = "SELECT * FROM message_table WHERE message_id =?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null id binds NULL and the method returns null.
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    __db.assertNotSuspendingTransaction();
    // Opens the cursor on the calling thread; the method blocks until the row is read.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up the same 59 columns as the other full-row reads.
      final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMessageType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfParticipantId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_color");
      final int _cursorIndexOfConversationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
      final int _cursorIndexOfGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
      final int _cursorIndexOfTimestampMilli = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_milli");
      final int _cursorIndexOfReceivedTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_timestamp");
      final int _cursorIndexOfMessageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_text");
      final int _cursorIndexOfShouldBeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_be_displayed");
      final int _cursorIndexOfMessageLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_language");
      final int _cursorIndexOfTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_text");
      final int _cursorIndexOfTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_language");
      final int _cursorIndexOfIncognito = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_incognito");
      final int _cursorIndexOfForceTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_text");
      final int _cursorIndexOfForceTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_language");
      final int _cursorIndexOfForceTranslatedCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_country");
      final int _cursorIndexOfRepliedMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "replied_message_id");
      final int _cursorIndexOfIsTyping = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
      final int _cursorIndexOfAckStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ack_status");
      final int _cursorIndexOfReadAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_ack_timestamp");
      final int _cursorIndexOfReceivedAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_ack_timestamp");
      final int _cursorIndexOfMediaUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfMediaThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_url");
      final int _cursorIndexOfMediaLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_local_uri");
      final int _cursorIndexOfMediaThumbnailLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_local_uri");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationMili = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration_mili");
      final int _cursorIndexOfShowTranslationFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation_flag");
      final int _cursorIndexOfRtcCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rtc_code");
      final int _cursorIndexOfSessionID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfIsVideoRTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfIsRecording = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_recording");
      final int _cursorIndexOfEventCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_code");
      final int _cursorIndexOfActingUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user");
      final int _cursorIndexOfOtherUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfActingUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user_name");
      final int _cursorIndexOfOtherUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user_name");
      final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfDeviceContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_contacts");
      final int _cursorIndexOfTranscript = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transcript");
      final int _cursorIndexOfPlaying = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
      final int _cursorIndexOfUploadError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_error");
      final int _cursorIndexOfLifespanSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_seconds");
      final int _cursorIndexOfLifespanTimeLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_timelimit");
      final int _cursorIndexOfFireDeleteAnimation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fire_delete_animation");
      final int _cursorIndexOfGroupPublicKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupEncryptedPrivateKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_encrypted_private_key");
      final int _cursorIndexOfEncryptedSymmetricKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_symmetric_key");
      final int _cursorIndexOfConversationName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_name");
      final int _cursorIndexOfIsForward = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
      final int _cursorIndexOfHandled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_handled");
      final int _cursorIndexOfContactExist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_exist");
      final Message _result;
      // An empty cursor means no such id and leads to the null branch.
      if(_cursor.moveToFirst()) {
        _result = new Message();
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _result.setMessageId(_tmpMessageId);
        final String _tmpMessageType;
        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        _result.setMessageType(_tmpMessageType);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _result.setParticipantId(_tmpParticipantId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _result.setSenderId(_tmpSenderId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _result.setSenderName(_tmpSenderName);
        final int _tmpSenderColor;
        _tmpSenderColor = _cursor.getInt(_cursorIndexOfSenderColor);
        _result.setSenderColor(_tmpSenderColor);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _result.setConversationId(_tmpConversationId);
        final List<String> _tmpRecipients;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRecipients);
        // Recipients come back through ListConverter.toList.
        _tmpRecipients = io.tallatix.app.db.converter.ListConverter.toList(_tmp);
        _result.setRecipients(_tmpRecipients);
        final List<String> _tmpGroups;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGroups);
        _tmpGroups = io.tallatix.app.db.converter.ListConverter.toList(_tmp_1);
        _result.setGroups(_tmpGroups);
        final long _tmpTimestampMilli;
        _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
        _result.setTimestampMilli(_tmpTimestampMilli);
        final long _tmpReceivedTimestamp;
        _tmpReceivedTimestamp = _cursor.getLong(_cursorIndexOfReceivedTimestamp);
        _result.setReceivedTimestamp(_tmpReceivedTimestamp);
        final String _tmpMessageText;
        _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
        _result.setMessageText(_tmpMessageText);
        final boolean _tmpShouldBeDisplayed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldBeDisplayed);
        // Returned even when false, since this query does not filter on display.
        _tmpShouldBeDisplayed = _tmp_2 != 0;
        _result.setShouldBeDisplayed(_tmpShouldBeDisplayed);
        final String _tmpMessageLanguage;
        _tmpMessageLanguage = _cursor.getString(_cursorIndexOfMessageLanguage);
        _result.setMessageLanguage(_tmpMessageLanguage);
        final String _tmpTranslatedText;
        _tmpTranslatedText = _cursor.getString(_cursorIndexOfTranslatedText);
        _result.setTranslatedText(_tmpTranslatedText);
        final String _tmpTranslatedLanguage;
        _tmpTranslatedLanguage = _cursor.getString(_cursorIndexOfTranslatedLanguage);
        _result.setTranslatedLanguage(_tmpTranslatedLanguage);
        final boolean _tmpIncognito;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIncognito);
        _tmpIncognito = _tmp_3 != 0;
        _result.setIncognito(_tmpIncognito);
        final String _tmpForceTranslatedText;
        _tmpForceTranslatedText = _cursor.getString(_cursorIndexOfForceTranslatedText);
        _result.setForceTranslatedText(_tmpForceTranslatedText);
        final String _tmpForceTranslatedLanguage;
        _tmpForceTranslatedLanguage = _cursor.getString(_cursorIndexOfForceTranslatedLanguage);
        _result.setForceTranslatedLanguage(_tmpForceTranslatedLanguage);
        final String _tmpForceTranslatedCountry;
        _tmpForceTranslatedCountry = _cursor.getString(_cursorIndexOfForceTranslatedCountry);
        _result.setForceTranslatedCountry(_tmpForceTranslatedCountry);
        final String _tmpRepliedMessageId;
        _tmpRepliedMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
        _result.setRepliedMessageId(_tmpRepliedMessageId);
        final boolean _tmpIsTyping;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsTyping);
        _tmpIsTyping = _tmp_4 != 0;
        _result.setIsTyping(_tmpIsTyping);
        final String _tmpAckStatus;
        _tmpAckStatus = _cursor.getString(_cursorIndexOfAckStatus);
        _result.setAckStatus(_tmpAckStatus);
        final long _tmpReadAckTimestamp;
        _tmpReadAckTimestamp = _cursor.getLong(_cursorIndexOfReadAckTimestamp);
        _result.setReadAckTimestamp(_tmpReadAckTimestamp);
        final long _tmpReceivedAckTimestamp;
        _tmpReceivedAckTimestamp = _cursor.getLong(_cursorIndexOfReceivedAckTimestamp);
        _result.setReceivedAckTimestamp(_tmpReceivedAckTimestamp);
        final String _tmpMediaUrl;
        _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _result.setMediaUrl(_tmpMediaUrl);
        final String _tmpMediaThumbnailUrl;
        _tmpMediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
        _result.setMediaThumbnailUrl(_tmpMediaThumbnailUrl);
        final String _tmpMediaLocalUri;
        _tmpMediaLocalUri = _cursor.getString(_cursorIndexOfMediaLocalUri);
        _result.setMediaLocalUri(_tmpMediaLocalUri);
        final String _tmpMediaThumbnailLocalUri;
        _tmpMediaThumbnailLocalUri = _cursor.getString(_cursorIndexOfMediaThumbnailLocalUri);
        _result.setMediaThumbnailLocalUri(_tmpMediaThumbnailLocalUri);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _result.setDuration(_tmpDuration);
        final int _tmpDurationMili;
        _tmpDurationMili = _cursor.getInt(_cursorIndexOfDurationMili);
        _result.setDurationMili(_tmpDurationMili);
        final String _tmpShowTranslationFlag;
        _tmpShowTranslationFlag = _cursor.getString(_cursorIndexOfShowTranslationFlag);
        _result.setShowTranslationFlag(_tmpShowTranslationFlag);
        final String _tmpRtcCode;
        _tmpRtcCode = _cursor.getString(_cursorIndexOfRtcCode);
        _result.setRtcCode(_tmpRtcCode);
        final String _tmpSessionID;
        _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID);
        _result.setSessionID(_tmpSessionID);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _result.setMessage(_tmpMessage);
        final boolean _tmpIsVideoRTC;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoRTC);
        _tmpIsVideoRTC = _tmp_5 != 0;
        _result.setVideoRTC(_tmpIsVideoRTC);
        final boolean _tmpIsRecording;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecording);
        _tmpIsRecording = _tmp_6 != 0;
        _result.setIsRecording(_tmpIsRecording);
        final String _tmpEventCode;
        _tmpEventCode = _cursor.getString(_cursorIndexOfEventCode);
        _result.setEventCode(_tmpEventCode);
        final String _tmpActingUser;
        _tmpActingUser = _cursor.getString(_cursorIndexOfActingUser);
        _result.setActingUser(_tmpActingUser);
        final String _tmpOtherUser;
        _tmpOtherUser = _cursor.getString(_cursorIndexOfOtherUser);
        _result.setOtherUser(_tmpOtherUser);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _result.setGroupName(_tmpGroupName);
        final String _tmpActingUserName;
        _tmpActingUserName = _cursor.getString(_cursorIndexOfActingUserName);
        _result.setActingUserName(_tmpActingUserName);
        final String _tmpOtherUserName;
        _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName);
        _result.setOtherUserName(_tmpOtherUserName);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfLocation);
        // The location is rebuilt by LocationConverter.toLocation, as in every other full-row
        // read.
        _result.setLocation(io.tallatix.app.db.converter.LocationConverter.toLocation(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfDeviceContact);
        // DeviceContactConverter rebuilds the device contact from its stored string.
        _result.setDeviceContact(io.tallatix.app.db.converter.DeviceContactConverter.toDeviceContact(_tmp_8));
        final boolean _tmpTranscript;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTranscript);
        _tmpTranscript = _tmp_9 != 0;
        _result.setTranscript(_tmpTranscript);
        final boolean _tmpPlaying;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfPlaying);
        _tmpPlaying = _tmp_10 != 0;
        _result.setPlaying(_tmpPlaying);
        final boolean _tmpUploadError;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUploadError);
        _tmpUploadError = _tmp_11 != 0;
        _result.setUploadError(_tmpUploadError);
        final int _tmpLifespanSeconds;
        _tmpLifespanSeconds = _cursor.getInt(_cursorIndexOfLifespanSeconds);
        _result.setLifespanSeconds(_tmpLifespanSeconds);
        final long _tmpLifespanTimeLimit;
        _tmpLifespanTimeLimit = _cursor.getLong(_cursorIndexOfLifespanTimeLimit);
        _result.setLifespanTimeLimit(_tmpLifespanTimeLimit);
        final boolean _tmpFireDeleteAnimation;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfFireDeleteAnimation);
        _tmpFireDeleteAnimation = _tmp_12 != 0;
        _result.setFireDeleteAnimation(_tmpFireDeleteAnimation);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _result.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupEncryptedPrivateKey;
        _tmpGroupEncryptedPrivateKey = _cursor.getString(_cursorIndexOfGroupEncryptedPrivateKey);
        _result.setGroupEncryptedPrivateKey(_tmpGroupEncryptedPrivateKey);
        final String _tmpEncryptedSymmetricKey;
        _tmpEncryptedSymmetricKey = _cursor.getString(_cursorIndexOfEncryptedSymmetricKey);
        _result.setEncryptedSymmetricKey(_tmpEncryptedSymmetricKey);
        final String _tmpConversationName;
        _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
        _result.setConversationName(_tmpConversationName);
        final boolean _tmpIsForward;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsForward);
        _tmpIsForward = _tmp_13 != 0;
        _result.setForward(_tmpIsForward);
        final boolean _tmpHandled;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfHandled);
        _tmpHandled = _tmp_14 != 0;
        _result.setHandled(_tmpHandled);
        final String _tmpContactExist;
        _tmpContactExist = _cursor.getString(_cursorIndexOfContactExist);
        _result.setContactExist(_tmpContactExist);
      } else {
        // Null means no row with this id exists.
        _result = null;
      }
      // The returned Message is a copy; passing it to saveMessage writes all its fields back.
      return _result;
    } finally {
      // The cursor and the pooled query are both freed before returning.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of one message's received_ack_timestamp. It emits null when the row does not exist,
   * for example before the message is inserted or after deleteThread removes it. Nothing in this
   * class stores NULL in the column itself.
   */
  @Override
  public LiveData<Long> observeReceivedAckTimestamp(final String messageId) {
    // Selects the single column, so each re-run reads one long rather than a whole row.
    final String _sql = "SELECT received_ack_timestamp FROM message_table WHERE message_id =?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    // Any write to message_table re-runs this, even writes to other messages, which then emit the
    // same value again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_table"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            // isNull is checked before getLong because getLong would turn NULL into 0, which could
            // not be told apart from a real zero timestamp.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            // A missing row emits null, the same value as a NULL column.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed; the query stays bound for later runs.
          _cursor.close();
        }
      }

      // The pooled query is released only when the Callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Counts a conversation's rows that are not READ and whose sender equals participant_id, the
   * same rows observeUnreadMessages emits and markConversationRead clears. Rows with a NULL
   * ack_status are not counted.
   */
  @Override
  public int countUnread(final String conversationId) {
    // COUNT(message_id) skips rows whose message_id is NULL. should_be_displayed is not checked,
    // so hidden rows count too.
    final String _sql = "SELECT COUNT(message_id) FROM message_table WHERE (conversation_id =?) AND (ack_status <> 'READ') AND(sender = participant_id)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, conversationId);
    }
    // A blocking read, checked the same way as the others before the query runs.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate always yields exactly one row, so the 0 branch is only a guard. An empty
      // conversation gets 0 from COUNT itself.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released once the count has been read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LiveData of one message's read_ack_timestamp, built like observeReceivedAckTimestamp. It emits
   * null only when the row is missing.
   */
  @Override
  public LiveData<Long> observeReadAckTimestamp(final String messageId) {
    // Selects just read_ack_timestamp for one message_id.
    final String _sql = "SELECT read_ack_timestamp FROM message_table WHERE message_id =?";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    // Re-runs after every committed write to message_table, whichever message the write touched.
    return __db.getInvalidationTracker().createLiveData(new String[]{"message_table"}, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            // NULL is checked first so it emits null rather than 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            // No row with this id emits null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes per run; the query is reused.
          _cursor.close();
        }
      }

      // The query goes back to the pool only when this Callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns received_timestamp for one id as a boxed Long: null when the row is missing or the
   * column is NULL, otherwise the stored value, including 0.
   */
  @Override
  public Long getReceivedTimestamp(final String messageId) {
    // Selects the single column for the given id.
    final String _sql = "SELECT received_timestamp FROM message_table WHERE message_id = ? ";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final Long _result;
      if(_cursor.moveToFirst()) {
        final Long _tmp;
        // Checking isNull keeps a NULL column from being read as 0 by getLong.
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(0);
        }
        _result = _tmp;
      } else {
        // A missing row returns null; nothing in this class writes NULL there, so null in practice
        // means the row is absent.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor closed and query released before returning.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Answers whether any row has this id. A null id returns false, since message_id = NULL never
   * matches.
   */
  @Override
  public boolean hasMessage(final String messageId) {
    // EXISTS always yields one row holding 0 or 1, so the subquery stops at the first match.
    final String _sql = "SELECT EXISTS (SELECT 1 FROM message_table WHERE message_id = ?)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    if (messageId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, messageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The single value is converted to a boolean: 1 gives true, 0 gives false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // This branch only guards against an empty cursor, which an EXISTS query does not produce.
        _result = false;
      }
      return _result;
    } finally {
      // Both resources are released even if reading the value throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Flow form of the unread filter used by countUnread. It emits the full list of qualifying rows
   * after each change to message_table, with no ORDER BY, so the order is not fixed between
   * emissions.
   */
  @Override
  public kotlinx.coroutines.flow.Flow<List<Message>> observeUnreadMessages(
      final String conversationId) {
    // Same WHERE clause as countUnread: this conversation, not READ, and sender equal to
    // participant_id. Rows with a NULL ack_status are excluded.
    final String _sql = "SELECT * FROM message_table WHERE (conversation_id =?) AND (ack_status <> 'READ') AND(sender = participant_id)";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // A null conversationId binds NULL and every emission is an empty list.
    if (conversationId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, conversationId);
    }
    // The Flow is cold: no query runs until it is collected, and each commit touching
    // message_table triggers a new emission. false means call() is not wrapped in a transaction.
    return androidx.room.CoroutinesRoom.createFlow(__db, false, new String[] {"message_table"}, new Callable<List<Message>>() {
      @Override
      public List<Message> call() throws Exception {
        // Each run opens a fresh cursor on the query bound above.
        final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are resolved again for each run's cursor.
          final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
          final int _cursorIndexOfMessageType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
          final int _cursorIndexOfParticipantId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
          final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
          final int _cursorIndexOfSenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
          final int _cursorIndexOfSenderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_color");
          final int _cursorIndexOfConversationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
          final int _cursorIndexOfRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
          final int _cursorIndexOfGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
          final int _cursorIndexOfTimestampMilli = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_milli");
          final int _cursorIndexOfReceivedTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_timestamp");
          final int _cursorIndexOfMessageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_text");
          final int _cursorIndexOfShouldBeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_be_displayed");
          final int _cursorIndexOfMessageLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_language");
          final int _cursorIndexOfTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_text");
          final int _cursorIndexOfTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_language");
          final int _cursorIndexOfIncognito = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_incognito");
          final int _cursorIndexOfForceTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_text");
          final int _cursorIndexOfForceTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_language");
          final int _cursorIndexOfForceTranslatedCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_country");
          final int _cursorIndexOfRepliedMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "replied_message_id");
          final int _cursorIndexOfIsTyping = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
          final int _cursorIndexOfAckStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ack_status");
          final int _cursorIndexOfReadAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_ack_timestamp");
          final int _cursorIndexOfReceivedAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_ack_timestamp");
          final int _cursorIndexOfMediaUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
          final int _cursorIndexOfMediaThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_url");
          final int _cursorIndexOfMediaLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_local_uri");
          final int _cursorIndexOfMediaThumbnailLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_local_uri");
          final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDurationMili = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration_mili");
          final int _cursorIndexOfShowTranslationFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation_flag");
          final int _cursorIndexOfRtcCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rtc_code");
          final int _cursorIndexOfSessionID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
          final int _cursorIndexOfIsVideoRTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
          final int _cursorIndexOfIsRecording = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_recording");
          final int _cursorIndexOfEventCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_code");
          final int _cursorIndexOfActingUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user");
          final int _cursorIndexOfOtherUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user");
          final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
          final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
          final int _cursorIndexOfActingUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user_name");
          final int _cursorIndexOfOtherUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user_name");
          final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfDeviceContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_contacts");
          final int _cursorIndexOfTranscript = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transcript");
          final int _cursorIndexOfPlaying = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
          final int _cursorIndexOfUploadError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_error");
          final int _cursorIndexOfLifespanSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_seconds");
          final int _cursorIndexOfLifespanTimeLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_timelimit");
          final int _cursorIndexOfFireDeleteAnimation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fire_delete_animation");
          final int _cursorIndexOfGroupPublicKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
          final int _cursorIndexOfGroupEncryptedPrivateKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_encrypted_private_key");
          final int _cursorIndexOfEncryptedSymmetricKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_symmetric_key");
          final int _cursorIndexOfConversationName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_name");
          final int _cursorIndexOfIsForward = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
          final int _cursorIndexOfHandled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_handled");
          final int _cursorIndexOfContactExist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_exist");
          // Sized from the unread row count, so the list size equals the count countUnread would
          // return for the same data.
          final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
          // Every unread row becomes a full Message, so collectors can show or process it without
          // another query.
          while(_cursor.moveToNext()) {
            final Message _item;
            _item = new Message();
            final String _tmpMessageId;
            _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
            _item.setMessageId(_tmpMessageId);
            final String _tmpMessageType;
            _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
            _item.setMessageType(_tmpMessageType);
            final String _tmpParticipantId;
            _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
            _item.setParticipantId(_tmpParticipantId);
            final String _tmpSenderId;
            _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
            _item.setSenderId(_tmpSenderId);
            final String _tmpSenderName;
            _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            _item.setSenderName(_tmpSenderName);
            final int _tmpSenderColor;
            _tmpSenderColor = _cursor.getInt(_cursorIndexOfSenderColor);
            _item.setSenderColor(_tmpSenderColor);
            final String _tmpConversationId;
            _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
            _item.setConversationId(_tmpConversationId);
            final List<String> _tmpRecipients;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfRecipients);
            // Recipients are decoded per unread message.
            _tmpRecipients = io.tallatix.app.db.converter.ListConverter.toList(_tmp);
            _item.setRecipients(_tmpRecipients);
            final List<String> _tmpGroups;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfGroups);
            _tmpGroups = io.tallatix.app.db.converter.ListConverter.toList(_tmp_1);
            _item.setGroups(_tmpGroups);
            final long _tmpTimestampMilli;
            _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
            _item.setTimestampMilli(_tmpTimestampMilli);
            final long _tmpReceivedTimestamp;
            _tmpReceivedTimestamp = _cursor.getLong(_cursorIndexOfReceivedTimestamp);
            _item.setReceivedTimestamp(_tmpReceivedTimestamp);
            final String _tmpMessageText;
            _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
            _item.setMessageText(_tmpMessageText);
            final boolean _tmpShouldBeDisplayed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShouldBeDisplayed);
            // Hidden rows can be unread too; the flag is decoded but does not filter here.
            _tmpShouldBeDisplayed = _tmp_2 != 0;
            _item.setShouldBeDisplayed(_tmpShouldBeDisplayed);
            final String _tmpMessageLanguage;
            _tmpMessageLanguage = _cursor.getString(_cursorIndexOfMessageLanguage);
            _item.setMessageLanguage(_tmpMessageLanguage);
            final String _tmpTranslatedText;
            _tmpTranslatedText = _cursor.getString(_cursorIndexOfTranslatedText);
            _item.setTranslatedText(_tmpTranslatedText);
            final String _tmpTranslatedLanguage;
            _tmpTranslatedLanguage = _cursor.getString(_cursorIndexOfTranslatedLanguage);
            _item.setTranslatedLanguage(_tmpTranslatedLanguage);
            final boolean _tmpIncognito;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIncognito);
            _tmpIncognito = _tmp_3 != 0;
            _item.setIncognito(_tmpIncognito);
            final String _tmpForceTranslatedText;
            _tmpForceTranslatedText = _cursor.getString(_cursorIndexOfForceTranslatedText);
            _item.setForceTranslatedText(_tmpForceTranslatedText);
            final String _tmpForceTranslatedLanguage;
            _tmpForceTranslatedLanguage = _cursor.getString(_cursorIndexOfForceTranslatedLanguage);
            _item.setForceTranslatedLanguage(_tmpForceTranslatedLanguage);
            final String _tmpForceTranslatedCountry;
            _tmpForceTranslatedCountry = _cursor.getString(_cursorIndexOfForceTranslatedCountry);
            _item.setForceTranslatedCountry(_tmpForceTranslatedCountry);
            final String _tmpRepliedMessageId;
            _tmpRepliedMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
            _item.setRepliedMessageId(_tmpRepliedMessageId);
            final boolean _tmpIsTyping;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTyping);
            _tmpIsTyping = _tmp_4 != 0;
            _item.setIsTyping(_tmpIsTyping);
            final String _tmpAckStatus;
            // The status is any value other than READ, so PENDING, SENT and RECEIVED rows all
            // appear.
            _tmpAckStatus = _cursor.getString(_cursorIndexOfAckStatus);
            _item.setAckStatus(_tmpAckStatus);
            final long _tmpReadAckTimestamp;
            _tmpReadAckTimestamp = _cursor.getLong(_cursorIndexOfReadAckTimestamp);
            _item.setReadAckTimestamp(_tmpReadAckTimestamp);
            final long _tmpReceivedAckTimestamp;
            _tmpReceivedAckTimestamp = _cursor.getLong(_cursorIndexOfReceivedAckTimestamp);
            _item.setReceivedAckTimestamp(_tmpReceivedAckTimestamp);
            final String _tmpMediaUrl;
            _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
            _item.setMediaUrl(_tmpMediaUrl);
            final String _tmpMediaThumbnailUrl;
            _tmpMediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
            _item.setMediaThumbnailUrl(_tmpMediaThumbnailUrl);
            final String _tmpMediaLocalUri;
            _tmpMediaLocalUri = _cursor.getString(_cursorIndexOfMediaLocalUri);
            _item.setMediaLocalUri(_tmpMediaLocalUri);
            final String _tmpMediaThumbnailLocalUri;
            _tmpMediaThumbnailLocalUri = _cursor.getString(_cursorIndexOfMediaThumbnailLocalUri);
            _item.setMediaThumbnailLocalUri(_tmpMediaThumbnailLocalUri);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final int _tmpDurationMili;
            _tmpDurationMili = _cursor.getInt(_cursorIndexOfDurationMili);
            _item.setDurationMili(_tmpDurationMili);
            final String _tmpShowTranslationFlag;
            _tmpShowTranslationFlag = _cursor.getString(_cursorIndexOfShowTranslationFlag);
            _item.setShowTranslationFlag(_tmpShowTranslationFlag);
            final String _tmpRtcCode;
            _tmpRtcCode = _cursor.getString(_cursorIndexOfRtcCode);
            _item.setRtcCode(_tmpRtcCode);
            final String _tmpSessionID;
            _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID);
            _item.setSessionID(_tmpSessionID);
            final String _tmpMessage;
            _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            _item.setMessage(_tmpMessage);
            final boolean _tmpIsVideoRTC;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoRTC);
            _tmpIsVideoRTC = _tmp_5 != 0;
            _item.setVideoRTC(_tmpIsVideoRTC);
            final boolean _tmpIsRecording;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecording);
            _tmpIsRecording = _tmp_6 != 0;
            _item.setIsRecording(_tmpIsRecording);
            final String _tmpEventCode;
            _tmpEventCode = _cursor.getString(_cursorIndexOfEventCode);
            _item.setEventCode(_tmpEventCode);
            final String _tmpActingUser;
            _tmpActingUser = _cursor.getString(_cursorIndexOfActingUser);
            _item.setActingUser(_tmpActingUser);
            final String _tmpOtherUser;
            _tmpOtherUser = _cursor.getString(_cursorIndexOfOtherUser);
            _item.setOtherUser(_tmpOtherUser);
            final String _tmpGroupId;
            _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
            _item.setGroupId(_tmpGroupId);
            final String _tmpGroupName;
            _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
            _item.setGroupName(_tmpGroupName);
            final String _tmpActingUserName;
            _tmpActingUserName = _cursor.getString(_cursorIndexOfActingUserName);
            _item.setActingUserName(_tmpActingUserName);
            final String _tmpOtherUserName;
            _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName);
            _item.setOtherUserName(_tmpOtherUserName);
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfLocation);
            // Location strings are decoded by LocationConverter.toLocation as in every other
            // full-row read.
            _item.setLocation(io.tallatix.app.db.converter.LocationConverter.toLocation(_tmp_7));
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfDeviceContact);
            // Device contacts are decoded per row, as everywhere else.
            _item.setDeviceContact(io.tallatix.app.db.converter.DeviceContactConverter.toDeviceContact(_tmp_8));
            final boolean _tmpTranscript;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfTranscript);
            _tmpTranscript = _tmp_9 != 0;
            _item.setTranscript(_tmpTranscript);
            final boolean _tmpPlaying;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfPlaying);
            _tmpPlaying = _tmp_10 != 0;
            _item.setPlaying(_tmpPlaying);
            final boolean _tmpUploadError;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfUploadError);
            _tmpUploadError = _tmp_11 != 0;
            _item.setUploadError(_tmpUploadError);
            final int _tmpLifespanSeconds;
            _tmpLifespanSeconds = _cursor.getInt(_cursorIndexOfLifespanSeconds);
            _item.setLifespanSeconds(_tmpLifespanSeconds);
            final long _tmpLifespanTimeLimit;
            _tmpLifespanTimeLimit = _cursor.getLong(_cursorIndexOfLifespanTimeLimit);
            _item.setLifespanTimeLimit(_tmpLifespanTimeLimit);
            final boolean _tmpFireDeleteAnimation;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfFireDeleteAnimation);
            _tmpFireDeleteAnimation = _tmp_12 != 0;
            _item.setFireDeleteAnimation(_tmpFireDeleteAnimation);
            final String _tmpGroupPublicKey;
            _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
            _item.setGroupPublicKey(_tmpGroupPublicKey);
            final String _tmpGroupEncryptedPrivateKey;
            _tmpGroupEncryptedPrivateKey = _cursor.getString(_cursorIndexOfGroupEncryptedPrivateKey);
            _item.setGroupEncryptedPrivateKey(_tmpGroupEncryptedPrivateKey);
            final String _tmpEncryptedSymmetricKey;
            _tmpEncryptedSymmetricKey = _cursor.getString(_cursorIndexOfEncryptedSymmetricKey);
            _item.setEncryptedSymmetricKey(_tmpEncryptedSymmetricKey);
            final String _tmpConversationName;
            _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
            _item.setConversationName(_tmpConversationName);
            final boolean _tmpIsForward;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfIsForward);
            _tmpIsForward = _tmp_13 != 0;
            _item.setForward(_tmpIsForward);
            final boolean _tmpHandled;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfHandled);
            _tmpHandled = _tmp_14 != 0;
            _item.setHandled(_tmpHandled);
            final String _tmpContactExist;
            _tmpContactExist = _cursor.getString(_cursorIndexOfContactExist);
            _item.setContactExist(_tmpContactExist);
            _result.add(_item);
          }
          // After markConversationRead or markDisappearingMessagesRead commits, the next emission
          // omits the rows they changed.
          return _result;
        } finally {
          // Only the cursor is closed per run; the query is kept for later runs.
          _cursor.close();
        }
      }

      // The query is released when the Callable is garbage collected, after the Flow is gone.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns rows whose lifespan_timelimit is set and has passed: 0 < lifespan_timelimit <= now,
   * with lifespan_seconds > 0. Example: now 20,000 returns a row with limit 20,000, since the
   * bound is inclusive, but not one with 20,001 or one with 0. Rows already flagged by
   * startDeleteAnimation are still returned.
   */
  @Override
  public List<Message> getExpiredMessages(final long now) {
    // The same predicate as startDeleteAnimation minus the fire_delete_animation test.
    // Conversation and display flags are not checked, so expired rows of every conversation come
    // back.
    final String _sql = "SELECT * FROM message_table WHERE lifespan_timelimit > 0 AND lifespan_timelimit <= ? AND lifespan_seconds > 0";
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    // now is bound as a long at the only placeholder; a primitive needs no null check.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, now);
    __db.assertNotSuspendingTransaction();
    // A blocking read over the whole table, so the time it takes grows with the number of messages
    // that have a lifespan.
    final Cursor _cursor = androidx.room.util.DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once for the expired rows.
      final int _cursorIndexOfMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfMessageType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfParticipantId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "participant_id");
      final int _cursorIndexOfSenderId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfSenderName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_name");
      final int _cursorIndexOfSenderColor = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "sender_color");
      final int _cursorIndexOfConversationId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_id");
      final int _cursorIndexOfRecipients = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "recipients");
      final int _cursorIndexOfGroups = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "groups");
      final int _cursorIndexOfTimestampMilli = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp_milli");
      final int _cursorIndexOfReceivedTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_timestamp");
      final int _cursorIndexOfMessageText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_text");
      final int _cursorIndexOfShouldBeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "should_be_displayed");
      final int _cursorIndexOfMessageLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message_language");
      final int _cursorIndexOfTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_text");
      final int _cursorIndexOfTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "translated_language");
      final int _cursorIndexOfIncognito = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_incognito");
      final int _cursorIndexOfForceTranslatedText = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_text");
      final int _cursorIndexOfForceTranslatedLanguage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_language");
      final int _cursorIndexOfForceTranslatedCountry = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "force_translated_country");
      final int _cursorIndexOfRepliedMessageId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "replied_message_id");
      final int _cursorIndexOfIsTyping = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_typing");
      final int _cursorIndexOfAckStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "ack_status");
      final int _cursorIndexOfReadAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "read_ack_timestamp");
      final int _cursorIndexOfReceivedAckTimestamp = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "received_ack_timestamp");
      final int _cursorIndexOfMediaUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfMediaThumbnailUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_url");
      final int _cursorIndexOfMediaLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_local_uri");
      final int _cursorIndexOfMediaThumbnailLocalUri = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "media_thumbnail_local_uri");
      final int _cursorIndexOfDuration = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfDurationMili = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "duration_mili");
      final int _cursorIndexOfShowTranslationFlag = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "show_translation_flag");
      final int _cursorIndexOfRtcCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "rtc_code");
      final int _cursorIndexOfSessionID = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfMessage = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final int _cursorIndexOfIsVideoRTC = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_video");
      final int _cursorIndexOfIsRecording = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_recording");
      final int _cursorIndexOfEventCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "event_code");
      final int _cursorIndexOfActingUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user");
      final int _cursorIndexOfOtherUser = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user");
      final int _cursorIndexOfGroupId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfGroupName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_name");
      final int _cursorIndexOfActingUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "acting_user_name");
      final int _cursorIndexOfOtherUserName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "other_user_name");
      final int _cursorIndexOfLocation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfDeviceContact = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "device_contacts");
      final int _cursorIndexOfTranscript = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "transcript");
      final int _cursorIndexOfPlaying = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_playing");
      final int _cursorIndexOfUploadError = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "upload_error");
      final int _cursorIndexOfLifespanSeconds = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_seconds");
      final int _cursorIndexOfLifespanTimeLimit = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "lifespan_timelimit");
      final int _cursorIndexOfFireDeleteAnimation = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "fire_delete_animation");
      final int _cursorIndexOfGroupPublicKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_public_key");
      final int _cursorIndexOfGroupEncryptedPrivateKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "group_encrypted_private_key");
      final int _cursorIndexOfEncryptedSymmetricKey = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "encrypted_symmetric_key");
      final int _cursorIndexOfConversationName = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "conversation_name");
      final int _cursorIndexOfIsForward = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_forward");
      final int _cursorIndexOfHandled = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "is_handled");
      final int _cursorIndexOfContactExist = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "contact_exist");
      // An empty list means nothing has expired at this now.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      // Each expired row is copied into a full Message, so callers get the media paths and ids
      // needed to clean up after it.
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        final String _tmpMessageId;
        _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessageId(_tmpMessageId);
        final String _tmpMessageType;
        _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        _item.setMessageType(_tmpMessageType);
        final String _tmpParticipantId;
        _tmpParticipantId = _cursor.getString(_cursorIndexOfParticipantId);
        _item.setParticipantId(_tmpParticipantId);
        final String _tmpSenderId;
        _tmpSenderId = _cursor.getString(_cursorIndexOfSenderId);
        _item.setSenderId(_tmpSenderId);
        final String _tmpSenderName;
        _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
        _item.setSenderName(_tmpSenderName);
        final int _tmpSenderColor;
        _tmpSenderColor = _cursor.getInt(_cursorIndexOfSenderColor);
        _item.setSenderColor(_tmpSenderColor);
        final String _tmpConversationId;
        _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
        _item.setConversationId(_tmpConversationId);
        final List<String> _tmpRecipients;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRecipients);
        // Recipients are decoded with ListConverter.toList as in the other reads.
        _tmpRecipients = io.tallatix.app.db.converter.ListConverter.toList(_tmp);
        _item.setRecipients(_tmpRecipients);
        final List<String> _tmpGroups;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfGroups);
        _tmpGroups = io.tallatix.app.db.converter.ListConverter.toList(_tmp_1);
        _item.setGroups(_tmpGroups);
        final long _tmpTimestampMilli;
        _tmpTimestampMilli = _cursor.getLong(_cursorIndexOfTimestampMilli);
        _item.setTimestampMilli(_tmpTimestampMilli);
        final long _tmpReceivedTimestamp;
        _tmpReceivedTimestamp = _cursor.getLong(_cursorIndexOfReceivedTimestamp);
        _item.setReceivedTimestamp(_tmpReceivedTimestamp);
        final String _tmpMessageText;
        _tmpMessageText = _cursor.getString(_cursorIndexOfMessageText);
        _item.setMessageText(_tmpMessageText);
        final boolean _tmpShouldBeDisplayed;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShouldBeDisplayed);
        // Expired hidden rows are returned too, with this flag false.
        _tmpShouldBeDisplayed = _tmp_2 != 0;
        _item.setShouldBeDisplayed(_tmpShouldBeDisplayed);
        final String _tmpMessageLanguage;
        _tmpMessageLanguage = _cursor.getString(_cursorIndexOfMessageLanguage);
        _item.setMessageLanguage(_tmpMessageLanguage);
        final String _tmpTranslatedText;
        _tmpTranslatedText = _cursor.getString(_cursorIndexOfTranslatedText);
        _item.setTranslatedText(_tmpTranslatedText);
        final String _tmpTranslatedLanguage;
        _tmpTranslatedLanguage = _cursor.getString(_cursorIndexOfTranslatedLanguage);
        _item.setTranslatedLanguage(_tmpTranslatedLanguage);
        final boolean _tmpIncognito;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIncognito);
        _tmpIncognito = _tmp_3 != 0;
        _item.setIncognito(_tmpIncognito);
        final String _tmpForceTranslatedText;
        _tmpForceTranslatedText = _cursor.getString(_cursorIndexOfForceTranslatedText);
        _item.setForceTranslatedText(_tmpForceTranslatedText);
        final String _tmpForceTranslatedLanguage;
        _tmpForceTranslatedLanguage = _cursor.getString(_cursorIndexOfForceTranslatedLanguage);
        _item.setForceTranslatedLanguage(_tmpForceTranslatedLanguage);
        final String _tmpForceTranslatedCountry;
        _tmpForceTranslatedCountry = _cursor.getString(_cursorIndexOfForceTranslatedCountry);
        _item.setForceTranslatedCountry(_tmpForceTranslatedCountry);
        final String _tmpRepliedMessageId;
        _tmpRepliedMessageId = _cursor.getString(_cursorIndexOfRepliedMessageId);
        _item.setRepliedMessageId(_tmpRepliedMessageId);
        final boolean _tmpIsTyping;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsTyping);
        _tmpIsTyping = _tmp_4 != 0;
        _item.setIsTyping(_tmpIsTyping);
        final String _tmpAckStatus;
        _tmpAckStatus = _cursor.getString(_cursorIndexOfAckStatus);
        _item.setAckStatus(_tmpAckStatus);
        final long _tmpReadAckTimestamp;
        _tmpReadAckTimestamp = _cursor.getLong(_cursorIndexOfReadAckTimestamp);
        _item.setReadAckTimestamp(_tmpReadAckTimestamp);
        final long _tmpReceivedAckTimestamp;
        _tmpReceivedAckTimestamp = _cursor.getLong(_cursorIndexOfReceivedAckTimestamp);
        _item.setReceivedAckTimestamp(_tmpReceivedAckTimestamp);
        final String _tmpMediaUrl;
        _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        _item.setMediaUrl(_tmpMediaUrl);
        final String _tmpMediaThumbnailUrl;
        _tmpMediaThumbnailUrl = _cursor.getString(_cursorIndexOfMediaThumbnailUrl);
        _item.setMediaThumbnailUrl(_tmpMediaThumbnailUrl);
        final String _tmpMediaLocalUri;
        _tmpMediaLocalUri = _cursor.getString(_cursorIndexOfMediaLocalUri);
        _item.setMediaLocalUri(_tmpMediaLocalUri);
        final String _tmpMediaThumbnailLocalUri;
        _tmpMediaThumbnailLocalUri = _cursor.getString(_cursorIndexOfMediaThumbnailLocalUri);
        _item.setMediaThumbnailLocalUri(_tmpMediaThumbnailLocalUri);
        final int _tmpDuration;
        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final int _tmpDurationMili;
        _tmpDurationMili = _cursor.getInt(_cursorIndexOfDurationMili);
        _item.setDurationMili(_tmpDurationMili);
        final String _tmpShowTranslationFlag;
        _tmpShowTranslationFlag = _cursor.getString(_cursorIndexOfShowTranslationFlag);
        _item.setShowTranslationFlag(_tmpShowTranslationFlag);
        final String _tmpRtcCode;
        _tmpRtcCode = _cursor.getString(_cursorIndexOfRtcCode);
        _item.setRtcCode(_tmpRtcCode);
        final String _tmpSessionID;
        _tmpSessionID = _cursor.getString(_cursorIndexOfSessionID);
        _item.setSessionID(_tmpSessionID);
        final String _tmpMessage;
        _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
        _item.setMessage(_tmpMessage);
        final boolean _tmpIsVideoRTC;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVideoRTC);
        _tmpIsVideoRTC = _tmp_5 != 0;
        _item.setVideoRTC(_tmpIsVideoRTC);
        final boolean _tmpIsRecording;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsRecording);
        _tmpIsRecording = _tmp_6 != 0;
        _item.setIsRecording(_tmpIsRecording);
        final String _tmpEventCode;
        _tmpEventCode = _cursor.getString(_cursorIndexOfEventCode);
        _item.setEventCode(_tmpEventCode);
        final String _tmpActingUser;
        _tmpActingUser = _cursor.getString(_cursorIndexOfActingUser);
        _item.setActingUser(_tmpActingUser);
        final String _tmpOtherUser;
        _tmpOtherUser = _cursor.getString(_cursorIndexOfOtherUser);
        _item.setOtherUser(_tmpOtherUser);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpGroupName;
        _tmpGroupName = _cursor.getString(_cursorIndexOfGroupName);
        _item.setGroupName(_tmpGroupName);
        final String _tmpActingUserName;
        _tmpActingUserName = _cursor.getString(_cursorIndexOfActingUserName);
        _item.setActingUserName(_tmpActingUserName);
        final String _tmpOtherUserName;
        _tmpOtherUserName = _cursor.getString(_cursorIndexOfOtherUserName);
        _item.setOtherUserName(_tmpOtherUserName);
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfLocation);
        // The location is decoded for expired location messages like any other row.
        _item.setLocation(io.tallatix.app.db.converter.LocationConverter.toLocation(_tmp_7));
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfDeviceContact);
        // Device contacts are decoded the same way as in every other full-row read.
        _item.setDeviceContact(io.tallatix.app.db.converter.DeviceContactConverter.toDeviceContact(_tmp_8));
        final boolean _tmpTranscript;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfTranscript);
        _tmpTranscript = _tmp_9 != 0;
        _item.setTranscript(_tmpTranscript);
        final boolean _tmpPlaying;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfPlaying);
        _tmpPlaying = _tmp_10 != 0;
        _item.setPlaying(_tmpPlaying);
        final boolean _tmpUploadError;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfUploadError);
        _tmpUploadError = _tmp_11 != 0;
        _item.setUploadError(_tmpUploadError);
        final int _tmpLifespanSeconds;
        _tmpLifespanSeconds = _cursor.getInt(_cursorIndexOfLifespanSeconds);
        // Always above zero here, because the query requires lifespan_seconds > 0.
        _item.setLifespanSeconds(_tmpLifespanSeconds);
        final long _tmpLifespanTimeLimit;
        _tmpLifespanTimeLimit = _cursor.getLong(_cursorIndexOfLifespanTimeLimit);
        // Always between 1 and now inclusive here, because of the WHERE clause.
        _item.setLifespanTimeLimit(_tmpLifespanTimeLimit);
        final boolean _tmpFireDeleteAnimation;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfFireDeleteAnimation);
        _tmpFireDeleteAnimation = _tmp_12 != 0;
        // Shows whether startDeleteAnimation has already flagged this row; both values can appear
        // in the result.
        _item.setFireDeleteAnimation(_tmpFireDeleteAnimation);
        final String _tmpGroupPublicKey;
        _tmpGroupPublicKey = _cursor.getString(_cursorIndexOfGroupPublicKey);
        _item.setGroupPublicKey(_tmpGroupPublicKey);
        final String _tmpGroupEncryptedPrivateKey;
        _tmpGroupEncryptedPrivateKey = _cursor.getString(_cursorIndexOfGroupEncryptedPrivateKey);
        _item.setGroupEncryptedPrivateKey(_tmpGroupEncryptedPrivateKey);
        final String _tmpEncryptedSymmetricKey;
        _tmpEncryptedSymmetricKey = _cursor.getString(_cursorIndexOfEncryptedSymmetricKey);
        _item.setEncryptedSymmetricKey(_tmpEncryptedSymmetricKey);
        final String _tmpConversationName;
        _tmpConversationName = _cursor.getString(_cursorIndexOfConversationName);
        _item.setConversationName(_tmpConversationName);
        final boolean _tmpIsForward;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsForward);
        _tmpIsForward = _tmp_13 != 0;
        _item.setForward(_tmpIsForward);
        final boolean _tmpHandled;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfHandled);
        _tmpHandled = _tmp_14 != 0;
        _item.setHandled(_tmpHandled);
        final String _tmpContactExist;
        _tmpContactExist = _cursor.getString(_cursorIndexOfContactExist);
        _item.setContactExist(_tmpContactExist);
        _result.add(_item);
      }
      // Rows come in the cursor's order; no ORDER BY is applied.
      return _result;
    } finally {
      // The cursor is closed and the query released even when a converter throws partway through
      // the list.
      _cursor.close();
      _statement.release();
    }
  }
}
