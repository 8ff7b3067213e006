/*
 * Defines the local SQLite schema of eleven tables (user, contact, contact_local, conversation,
 * message, notif, group_memeber, group_member_message, call, xmppack and supported_language) and
 * hands out DAOs over it. On opening, the Room open helper runs createAllTables for a new file and
 * calls onValidateSchema to compare the stored tables with the expected columns, keys and indices.
 * Every open then turns on foreign-key enforcement for the connection before change tracking and
 * callbacks start. The invalidation tracker watches the same eleven tables. Each DAO getter builds
 * its instance once, on first use, under double-checked locking on the database object.
 * clearAllTables deletes all rows with enforcement off, then turns it back on and compacts the
 * file.
 */
package io.tallatix.app.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import io.tallatix.app.db.dao.AccountDao;
import io.tallatix.app.db.dao.AccountDaoImpl;
import io.tallatix.app.db.dao.CallDao;
import io.tallatix.app.db.dao.CallDaoImpl;
import io.tallatix.app.db.dao.ContactDao;
import io.tallatix.app.db.dao.ContactDaoImpl;
import io.tallatix.app.db.dao.ContactLocalDao;
import io.tallatix.app.db.dao.ContactLocalDaoImpl;
import io.tallatix.app.db.dao.ConversationDao;
import io.tallatix.app.db.dao.ConversationDaoImpl;
import io.tallatix.app.db.dao.GroupMemberDao;
import io.tallatix.app.db.dao.GroupMemberDaoImpl;
import io.tallatix.app.db.dao.MessageDao;
import io.tallatix.app.db.dao.MessageDaoImpl;
import io.tallatix.app.db.dao.NotifDao;
import io.tallatix.app.db.dao.NotificationDaoImpl;
import io.tallatix.app.db.dao.SupportedLanguageDao;
import io.tallatix.app.db.dao.SupportedLanguageDaoImpl;
import io.tallatix.app.db.dao.UserDao;
import io.tallatix.app.db.dao.UserDaoImpl;
import io.tallatix.app.db.dao.XMPPAckDao;
import io.tallatix.app.db.dao.XMPPAckDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Concrete database that Room instantiates for WCDatabase. It implements the abstract open-helper,
 * tracker, DAO-getter and clear hooks declared further up the hierarchy. The database object owns
 * the DAO instances it creates and passes itself to their constructors, so each DAO runs its
 * queries through this object's open helper and transactions. The class is final: schema changes
 * are made by editing the SQL, the validation tables and the tracker list together, because any
 * mismatch among them makes opening or observing fail.
 */
public final class WCDatabase_Impl extends WCDatabase {
  /**
   * DAO caches, null until the matching getter first runs. They are volatile so that the unlocked
   * null check in the getters sees either null or a fully constructed DAO. That check would not be
   * sound with plain fields. Once set, a field is not reset anywhere in this class, so one DAO
   * instance serves the whole life of the database object.
   */
  private volatile UserDao _userDao;
  private volatile ContactDao _contactDao;
  private volatile ContactLocalDao _contactLocalDao;
  private volatile AccountDao _accountDao;
  private volatile ConversationDao _conversationDao;
  private volatile MessageDao _messageDao;
  private volatile NotifDao _notifDao;
  private volatile GroupMemberDao _groupMemberDao;
  private volatile XMPPAckDao _xmppAckDao;
  private volatile SupportedLanguageDao _supportedLanguageDao;
  private volatile CallDao _callDao;

  /**
   * Builds the SQLite open helper that Room uses for every connection to this database. The helper
   * is built from the caller's configuration, and the callback carries all schema knowledge: the
   * create, drop, open and validate steps below, plus the identity strings that the helper
   * compares with the row stored in room_master_table.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate declares schema version 27. The framework compares this number with the version
    // recorded in the database file to decide whether migrations or a destructive rebuild must run
    // before the file is opened. Raising it without a matching migration path forces that decision
    // on existing installs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(27) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run harmlessly against a file that already holds a table of that
        // name. The statement does not alter an existing table, so a stale definition survives
        // until validation reports it. Columns declared NOT NULL here are marked notNull=true in
        // onValidateSchema, and the two places must stay identical.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_table` (`userId` TEXT NOT NULL, `userName` TEXT, `status` TEXT, `countryCode` TEXT, `language` TEXT, `profilePicUrl` TEXT, `location` TEXT, `gender` TEXT, `birthdate` INTEGER NOT NULL, `lastUpdateDate` INTEGER NOT NULL, `discoverable` INTEGER NOT NULL, `os` TEXT, `languageLocale` TEXT, `appVersion` TEXT, PRIMARY KEY(`userId`))");
        // The columns fall into two prefixed groups around the contact_id key, and has_server_data
        // is NOT NULL. Apart from contact_id and has_server_data, no column is NOT NULL, so a
        // contact row can exist with only its key and that flag. contact_table is the parent of
        // several cascading foreign keys below, so deleting one of its rows can remove
        // conversations, messages and group rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_table` (`contact_id` TEXT NOT NULL, `has_server_data` INTEGER NOT NULL, `cntct_srvr_contact_server_id` TEXT, `cntct_srvr_user_name` TEXT, `cntct_srvr_status` TEXT, `cntct_srvr_country_code` TEXT, `cntct_srvr_language` TEXT, `cntct_srvr_profile_pic_url` TEXT, `cntct_srvr_location` TEXT, `cntct_srvr_gender` TEXT, `cntct_srvr_birthdate` TEXT, `cntct_srvr_last_update_date` INTEGER, `cntct_srvr_discoverable` INTEGER, `cntct_srvr_os` TEXT, `cntct_srvr_language_locale` TEXT, `cntct_srvr_app_version` TEXT, `cntct_srvr_encryption_version` TEXT, `cntct_srvr_public_key` TEXT, `cntct_srvr_symmetric_key` TEXT, `cntct_srvr_last_presence_status` TEXT, `cntct_srvr_conversation_id` TEXT, `cntct_srvr_has_calls` INTEGER, `cntct_local_phone_num_stripped` TEXT, `cntct_local_phone_num_iso` TEXT, `cntct_local_display_name` TEXT, `cntct_local_os_id` TEXT, `cntct_local_device_contact` TEXT, PRIMARY KEY(`contact_id`))");
        // The five columns here have the same names as the cntct_local_ group in contact_table,
        // minus the prefix. No foreign key joins the two tables, so keeping them in step falls to
        // the DAOs. phone_num_stripped is the primary key, so two rows with the same stripped
        // number cannot coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contact_local_table` (`phone_num_stripped` TEXT NOT NULL, `phone_num_iso` TEXT, `display_name` TEXT, `os_id` TEXT, `device_contact` TEXT, PRIMARY KEY(`phone_num_stripped`))");
        // conversation_table references message_table before that table exists. SQLite accepts
        // this because foreign-key targets are checked only when rows are written. Deleting a
        // message sets last_message_id to NULL and leaves last_message_text and the other copied
        // fields as they were. By contrast, deleting contact c1 deletes every conversation whose
        // participant_id or last_message_sender_id is c1, and that deletion cascades further into
        // messages and group rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `conversation_table` (`conversation_id` TEXT NOT NULL, `participant_id` TEXT, `participant_profile_pic_url` TEXT, `participant_name` TEXT, `participant_language` TEXT, `last_message_id` TEXT, `last_message_timestamp` INTEGER NOT NULL, `last_message_text` TEXT, `last_message_type` TEXT, `last_message_sender_id` TEXT, `last_message_sender_name` TEXT, `last_message_duration` INTEGER NOT NULL, `last_message_ack_status` TEXT, `num_of_unread_messages` INTEGER NOT NULL, `magic_button_lang_code` TEXT, `is_group` INTEGER NOT NULL, `group_name` TEXT, `group_description` TEXT, `group_image_url` TEXT, `group_created_date` INTEGER, `group_created_by` TEXT, `is_self_in_group` INTEGER NOT NULL, `is_encrypted_msg_showed` INTEGER NOT NULL, `last_typing_txt` TEXT, `message_lifespan` INTEGER NOT NULL, `group_symmetric_key` TEXT, `group_public_key` TEXT, `group_private_key` TEXT, `wait_for_leaving` INTEGER NOT NULL, PRIMARY KEY(`conversation_id`), FOREIGN KEY(`last_message_id`) REFERENCES `message_table`(`message_id`) ON UPDATE NO ACTION ON DELETE SET NULL , FOREIGN KEY(`participant_id`) REFERENCES `contact_table`(`contact_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`last_message_sender_id`) REFERENCES `contact_table`(`contact_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes on the child-side foreign-key columns let SQLite find dependent rows when a
        // parent is deleted or updated. Without them, deleting one contact would scan the whole
        // conversation table three times, once per key. Their names must match the TableInfo.Index
        // entries exactly, or validation fails.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_table_last_message_id` ON `conversation_table` (`last_message_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_table_participant_id` ON `conversation_table` (`participant_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_conversation_table_last_message_sender_id` ON `conversation_table` (`last_message_sender_id`)");
        // message_table and conversation_table reference each other. A message cascades away with
        // its conversation, while a conversation only loses its last_message_id when that message
        // goes. Deleting conversation g1 therefore deletes g1's messages, and through message_id
        // also their group_member_message_table rows. Messages whose sender or participant_id
        // points at a deleted contact are removed too. message_id and message_type are the only
        // NOT NULL text columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message_table` (`message_id` TEXT NOT NULL, `message_type` TEXT NOT NULL, `participant_id` TEXT, `sender` TEXT, `sender_name` TEXT, `sender_color` INTEGER NOT NULL, `conversation_id` TEXT, `recipients` TEXT, `groups` TEXT, `timestamp_milli` INTEGER NOT NULL, `received_timestamp` INTEGER NOT NULL, `message_text` TEXT, `should_be_displayed` INTEGER NOT NULL, `message_language` TEXT, `translated_text` TEXT, `translated_language` TEXT, `is_incognito` INTEGER NOT NULL, `force_translated_text` TEXT, `force_translated_language` TEXT, `force_translated_country` TEXT, `replied_message_id` TEXT, `is_typing` INTEGER NOT NULL, `ack_status` TEXT, `read_ack_timestamp` INTEGER NOT NULL, `received_ack_timestamp` INTEGER NOT NULL, `media_url` TEXT, `media_thumbnail_url` TEXT, `media_local_uri` TEXT, `media_thumbnail_local_uri` TEXT, `duration` INTEGER NOT NULL, `duration_mili` INTEGER NOT NULL, `show_translation_flag` TEXT, `rtc_code` TEXT, `session_id` TEXT, `message` TEXT, `is_video` INTEGER NOT NULL, `is_recording` INTEGER NOT NULL, `event_code` TEXT, `acting_user` TEXT, `other_user` TEXT, `group_id` TEXT, `group_name` TEXT, `acting_user_name` TEXT, `other_user_name` TEXT, `location` TEXT, `device_contacts` TEXT, `transcript` INTEGER NOT NULL, `is_playing` INTEGER NOT NULL, `upload_error` INTEGER NOT NULL, `lifespan_seconds` INTEGER NOT NULL, `lifespan_timelimit` INTEGER NOT NULL, `fire_delete_animation` INTEGER NOT NULL, `group_public_key` TEXT, `group_encrypted_private_key` TEXT, `encrypted_symmetric_key` TEXT, `conversation_name` TEXT, `is_forward` INTEGER NOT NULL, `is_handled` INTEGER NOT NULL, `contact_exist` TEXT, PRIMARY KEY(`message_id`), FOREIGN KEY(`conversation_id`) REFERENCES `conversation_table`(`conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`participant_id`) REFERENCES `contact_table`(`contact_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sender`) REFERENCES `contact_table`(`contact_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The three indexes cover the three foreign-key columns of message_table, so a cascade
        // from a contact or a conversation finds its messages by index instead of scanning all
        // 59-column rows.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_table_participant_id` ON `message_table` (`participant_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_table_sender` ON `message_table` (`sender`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_table_conversation_id` ON `message_table` (`conversation_id`)");
        // notif_table has no foreign keys, so its rows outlive the message, conversation or
        // contact they name. It is keyed by messageId, which allows one row per message id, and a
        // second insert with the same id violates the key. timestamp is the only nullable INTEGER
        // here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notif_table` (`messageId` TEXT NOT NULL, `conversationId` TEXT, `contactId` TEXT, `isDisplayed` INTEGER NOT NULL, `isCanceled` INTEGER NOT NULL, `timestamp` INTEGER, PRIMARY KEY(`messageId`))");
        // The composite primary key allows one row per (user_id, group_id) pair. (u1, g1) and (u1,
        // g2) can coexist, but a second (u1, g1) violates the key. Both parts cascade, so a row
        // disappears when either its contact or its group conversation is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_memeber_table` (`user_id` TEXT NOT NULL, `group_id` TEXT NOT NULL, `user_name` TEXT, `color` INTEGER NOT NULL, `is_admin` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `group_id`), FOREIGN KEY(`user_id`) REFERENCES `contact_table`(`contact_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`group_id`) REFERENCES `conversation_table`(`conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_memeber_table_group_id` ON `group_memeber_table` (`group_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_memeber_table_user_id` ON `group_memeber_table` (`user_id`)");
        // The three-part key tracks one row per member, group and message. All three parts
        // cascade, so deleting any one parent removes the matching rows. Example: deleting message
        // m9 removes (u1, g1, m9) and (u2, g1, m9) and leaves rows for other messages.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_member_message_table` (`user_id` TEXT NOT NULL, `group_id` TEXT NOT NULL, `message_id` TEXT NOT NULL, `ack_status` TEXT, `ack_timestamp` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `group_id`, `message_id`), FOREIGN KEY(`user_id`) REFERENCES `contact_table`(`contact_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`group_id`) REFERENCES `conversation_table`(`conversation_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`message_id`) REFERENCES `message_table`(`message_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_member_message_table_group_id` ON `group_member_message_table` (`group_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_member_message_table_user_id` ON `group_member_message_table` (`user_id`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_group_member_message_table_message_id` ON `group_member_message_table` (`message_id`)");
        // AUTOINCREMENT keeps SQLite from reusing call_id values. If rows 1, 2 and 3 exist and 3
        // is deleted, the next insert gets 4, not 3. participant_id is NOT NULL but has no foreign
        // key, so call rows survive deletion of the contact.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `call_table` (`call_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` TEXT, `participant_id` TEXT NOT NULL, `participant_name` TEXT, `participant_profile_pic_url` TEXT, `participant_language` TEXT, `is_video_call` INTEGER NOT NULL, `call_state` TEXT, `call_start_timestamp` INTEGER NOT NULL, `call_duration` INTEGER NOT NULL)");
        // stanza_id is the primary key and message is NOT NULL, so an entry needs both. A second
        // row with the same stanza_id violates the key. The table has no foreign keys and is
        // independent of message_table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `xmppack_table` (`participant_public_key` TEXT, `participant_symmetric_Key` TEXT, `sender_encr_version` TEXT, `stanza_id` TEXT NOT NULL, `message` TEXT NOT NULL, `is_group` INTEGER NOT NULL, PRIMARY KEY(`stanza_id`))");
        // order is an SQL keyword, so the column only works because it is backtick-quoted. Any
        // query that names it has to quote it the same way. name is the primary key, and text_only
        // is a nullable INTEGER, unlike most flag columns in this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `supported_language` (`name` TEXT NOT NULL, `language` TEXT, `country_code` TEXT, `text_only` INTEGER, `order` TEXT, `search_terms` TEXT, `language_locale` TEXT, PRIMARY KEY(`name`))");
        // room_master_table is the framework's bookkeeping table. It is absent from the tracker
        // list and from clearAllTables, so clearing data keeps the stored identity.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row under the fixed id, overwriting any earlier
        // identity. The hash written here must equal the first string passed to RoomOpenHelper
        // below, because the helper compares the two when it opens an existing file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d7cae13b5fd9fcfc7718ecb116e4f1e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the eleven data tables. Their indexes go with them. room_master_table is not
        // dropped, and createAllTables later overwrites its row.
        _db.execSQL("DROP TABLE IF EXISTS `user_table`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_table`");
        _db.execSQL("DROP TABLE IF EXISTS `contact_local_table`");
        _db.execSQL("DROP TABLE IF EXISTS `conversation_table`");
        _db.execSQL("DROP TABLE IF EXISTS `message_table`");
        _db.execSQL("DROP TABLE IF EXISTS `notif_table`");
        _db.execSQL("DROP TABLE IF EXISTS `group_memeber_table`");
        _db.execSQL("DROP TABLE IF EXISTS `group_member_message_table`");
        _db.execSQL("DROP TABLE IF EXISTS `call_table`");
        _db.execSQL("DROP TABLE IF EXISTS `xmppack_table`");
        _db.execSQL("DROP TABLE IF EXISTS `supported_language`");
        // Registered callbacks learn of the rebuild only after all drops are done, so they see an
        // empty schema. mCallbacks may be null when no callback was registered, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after the tables are created on a new file, so callbacks can seed data into
        // existing tables. This class adds no work of its own here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored on the database object before anything else, so later steps and
        // callbacks that go through this object use the opened connection.
        mDatabase = _db;
        // SQLite keeps foreign-key enforcement off by default and sets it per connection, so it
        // must be switched on at each open. Without it, the CASCADE and SET NULL clauses above
        // would never fire, and deleting a contact would leave orphaned conversations and
        // messages.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        // User callbacks run last, on a connection that already enforces foreign keys and tracks
        // changes.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before migrations run, the framework's full-text sync triggers are dropped so that
        // migration SQL is not tripped by them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No post-migration step: after a migration the schema is checked only by onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Validation builds, table by table, the schema the code expects and compares it with what
        // the file holds. It returns at the first mismatch, so a file with several broken tables
        // reports only the earliest in this order, user_table first. The map's initial capacity is
        // the table's column count (14 here).
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(14);
        // Column arguments are name, declared type, notNull and primary-key position. Position is
        // 0 for non-key columns and 1, 2, 3 for the members of a key in declaration order. The
        // default value is null, and the last argument marks the column as coming from the entity.
        // userId is TEXT, NOT NULL, and first in the key.
        _columnsUser.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("countryCode", new TableInfo.Column("countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("profilePicUrl", new TableInfo.Column("profilePicUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("birthdate", new TableInfo.Column("birthdate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastUpdateDate", new TableInfo.Column("lastUpdateDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("discoverable", new TableInfo.Column("discoverable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("os", new TableInfo.Column("os", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("languageLocale", new TableInfo.Column("languageLocale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("appVersion", new TableInfo.Column("appVersion", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets mean user_table is expected to have no foreign keys and no indices. A file
        // holding an extra index on this table would no longer match the expected set.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user_table", _columnsUser, _foreignKeysUser, _indicesUser);
        // TableInfo.read queries SQLite's own metadata for the table's columns, foreign keys and
        // indices. For a missing table it yields an info with no columns, which cannot equal the
        // expected one, so a dropped table also fails here.
        final TableInfo _existingUser = TableInfo.read(_db, "user_table");
        // equals compares name, columns, foreign keys and indices. One differing nullability, type
        // or key position anywhere is enough to fail.
        if (! _infoUser.equals(_existingUser)) {
          // The failure message names the table and its entity class and prints the expected and
          // found structures side by side, which is what a developer sees when the open fails. A
          // result built with false stops the open, and the later tables are not checked.
          return new RoomOpenHelper.ValidationResult(false, "user_table(io.tallatix.app.db.entity.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // 27 columns mirror the contact_table DDL. Only contact_id and has_server_data are
        // notNull, matching their NOT NULL declarations. Every cntct_srvr_ and cntct_local_ column
        // must stay nullable here for the comparison to pass.
        final HashMap<String, TableInfo.Column> _columnsContact = new HashMap<String, TableInfo.Column>(27);
        _columnsContact.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("has_server_data", new TableInfo.Column("has_server_data", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_contact_server_id", new TableInfo.Column("cntct_srvr_contact_server_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_user_name", new TableInfo.Column("cntct_srvr_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_status", new TableInfo.Column("cntct_srvr_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_country_code", new TableInfo.Column("cntct_srvr_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_language", new TableInfo.Column("cntct_srvr_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_profile_pic_url", new TableInfo.Column("cntct_srvr_profile_pic_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_location", new TableInfo.Column("cntct_srvr_location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_gender", new TableInfo.Column("cntct_srvr_gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_birthdate", new TableInfo.Column("cntct_srvr_birthdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_last_update_date", new TableInfo.Column("cntct_srvr_last_update_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_discoverable", new TableInfo.Column("cntct_srvr_discoverable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_os", new TableInfo.Column("cntct_srvr_os", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_language_locale", new TableInfo.Column("cntct_srvr_language_locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_app_version", new TableInfo.Column("cntct_srvr_app_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_encryption_version", new TableInfo.Column("cntct_srvr_encryption_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_public_key", new TableInfo.Column("cntct_srvr_public_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_symmetric_key", new TableInfo.Column("cntct_srvr_symmetric_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_last_presence_status", new TableInfo.Column("cntct_srvr_last_presence_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_conversation_id", new TableInfo.Column("cntct_srvr_conversation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_srvr_has_calls", new TableInfo.Column("cntct_srvr_has_calls", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_local_phone_num_stripped", new TableInfo.Column("cntct_local_phone_num_stripped", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_local_phone_num_iso", new TableInfo.Column("cntct_local_phone_num_iso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_local_display_name", new TableInfo.Column("cntct_local_display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_local_os_id", new TableInfo.Column("cntct_local_os_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContact.put("cntct_local_device_contact", new TableInfo.Column("cntct_local_device_contact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // contact_table is a parent but holds no foreign keys itself, so its expected key and
        // index sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContact = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContact = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContact = new TableInfo("contact_table", _columnsContact, _foreignKeysContact, _indicesContact);
        final TableInfo _existingContact = TableInfo.read(_db, "contact_table");
        if (! _infoContact.equals(_existingContact)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_table(io.tallatix.app.db.entity.Contact).\n"
                  + " Expected:\n" + _infoContact + "\n"
                  + " Found:\n" + _existingContact);
        }
        // contact_local_table's five columns have only phone_num_stripped as key and non-null
        // column, as in its DDL.
        final HashMap<String, TableInfo.Column> _columnsContactLocal = new HashMap<String, TableInfo.Column>(5);
        _columnsContactLocal.put("phone_num_stripped", new TableInfo.Column("phone_num_stripped", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactLocal.put("phone_num_iso", new TableInfo.Column("phone_num_iso", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactLocal.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactLocal.put("os_id", new TableInfo.Column("os_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactLocal.put("device_contact", new TableInfo.Column("device_contact", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactLocal = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactLocal = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactLocal = new TableInfo("contact_local_table", _columnsContactLocal, _foreignKeysContactLocal, _indicesContactLocal);
        final TableInfo _existingContactLocal = TableInfo.read(_db, "contact_local_table");
        if (! _infoContactLocal.equals(_existingContactLocal)) {
          return new RoomOpenHelper.ValidationResult(false, "contact_local_table(io.tallatix.app.db.entity.ContactLocal).\n"
                  + " Expected:\n" + _infoContactLocal + "\n"
                  + " Found:\n" + _existingContactLocal);
        }
        // Capacity 29 matches conversation_table's column count. The notNull flags follow the DDL:
        // last_message_timestamp, last_message_duration, num_of_unread_messages, is_group,
        // is_self_in_group, is_encrypted_msg_showed, message_lifespan and wait_for_leaving are
        // non-null. group_created_date stays nullable.
        final HashMap<String, TableInfo.Column> _columnsConversation = new HashMap<String, TableInfo.Column>(29);
        _columnsConversation.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("participant_id", new TableInfo.Column("participant_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("participant_profile_pic_url", new TableInfo.Column("participant_profile_pic_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("participant_name", new TableInfo.Column("participant_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("participant_language", new TableInfo.Column("participant_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("last_message_id", new TableInfo.Column("last_message_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("last_message_timestamp", new TableInfo.Column("last_message_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("last_message_text", new TableInfo.Column("last_message_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("last_message_type", new TableInfo.Column("last_message_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("last_message_sender_id", new TableInfo.Column("last_message_sender_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("last_message_sender_name", new TableInfo.Column("last_message_sender_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("last_message_duration", new TableInfo.Column("last_message_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("last_message_ack_status", new TableInfo.Column("last_message_ack_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("num_of_unread_messages", new TableInfo.Column("num_of_unread_messages", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("magic_button_lang_code", new TableInfo.Column("magic_button_lang_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("is_group", new TableInfo.Column("is_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("group_description", new TableInfo.Column("group_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("group_image_url", new TableInfo.Column("group_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("group_created_date", new TableInfo.Column("group_created_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("group_created_by", new TableInfo.Column("group_created_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("is_self_in_group", new TableInfo.Column("is_self_in_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("is_encrypted_msg_showed", new TableInfo.Column("is_encrypted_msg_showed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("last_typing_txt", new TableInfo.Column("last_typing_txt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("message_lifespan", new TableInfo.Column("message_lifespan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("group_symmetric_key", new TableInfo.Column("group_symmetric_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("group_public_key", new TableInfo.Column("group_public_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("group_private_key", new TableInfo.Column("group_private_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsConversation.put("wait_for_leaving", new TableInfo.Column("wait_for_leaving", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // ForeignKey arguments are parent table, on-delete action, on-update action, child columns
        // and parent columns. The three entries must reproduce the DDL's three clauses exactly,
        // including SET NULL versus CASCADE.
        final HashSet<TableInfo.ForeignKey> _foreignKeysConversation = new HashSet<TableInfo.ForeignKey>(3);
        // last_message_id is the single SET NULL key in the schema. Changing it to CASCADE in
        // either the DDL or here alone would break validation, and changing both would make
        // deleting a message delete its conversation.
        _foreignKeysConversation.add(new TableInfo.ForeignKey("message_table", "SET NULL", "NO ACTION", Arrays.asList("last_message_id"), Arrays.asList("message_id")));
        _foreignKeysConversation.add(new TableInfo.ForeignKey("contact_table", "CASCADE", "NO ACTION", Arrays.asList("participant_id"), Arrays.asList("contact_id")));
        _foreignKeysConversation.add(new TableInfo.ForeignKey("contact_table", "CASCADE", "NO ACTION", Arrays.asList("last_message_sender_id"), Arrays.asList("contact_id")));
        // The boolean in each Index is the unique flag. All three conversation indices are
        // non-unique, because many conversations can share a participant or last sender.
        final HashSet<TableInfo.Index> _indicesConversation = new HashSet<TableInfo.Index>(3);
        _indicesConversation.add(new TableInfo.Index("index_conversation_table_last_message_id", false, Arrays.asList("last_message_id")));
        _indicesConversation.add(new TableInfo.Index("index_conversation_table_participant_id", false, Arrays.asList("participant_id")));
        _indicesConversation.add(new TableInfo.Index("index_conversation_table_last_message_sender_id", false, Arrays.asList("last_message_sender_id")));
        final TableInfo _infoConversation = new TableInfo("conversation_table", _columnsConversation, _foreignKeysConversation, _indicesConversation);
        final TableInfo _existingConversation = TableInfo.read(_db, "conversation_table");
        if (! _infoConversation.equals(_existingConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "conversation_table(io.tallatix.app.db.entity.Conversation).\n"
                  + " Expected:\n" + _infoConversation + "\n"
                  + " Found:\n" + _existingConversation);
        }
        // message_table's 59 columns are listed in DDL order. Only message_id is a key (position
        // 1). message_type and the INTEGER flags, counters and timestamps are notNull, while the
        // text payload columns stay nullable.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(59);
        _columnsMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_type", new TableInfo.Column("message_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("participant_id", new TableInfo.Column("participant_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sender_name", new TableInfo.Column("sender_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sender_color", new TableInfo.Column("sender_color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("conversation_id", new TableInfo.Column("conversation_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("recipients", new TableInfo.Column("recipients", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("groups", new TableInfo.Column("groups", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("timestamp_milli", new TableInfo.Column("timestamp_milli", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("received_timestamp", new TableInfo.Column("received_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_text", new TableInfo.Column("message_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("should_be_displayed", new TableInfo.Column("should_be_displayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message_language", new TableInfo.Column("message_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("translated_text", new TableInfo.Column("translated_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("translated_language", new TableInfo.Column("translated_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_incognito", new TableInfo.Column("is_incognito", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("force_translated_text", new TableInfo.Column("force_translated_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("force_translated_language", new TableInfo.Column("force_translated_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("force_translated_country", new TableInfo.Column("force_translated_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("replied_message_id", new TableInfo.Column("replied_message_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_typing", new TableInfo.Column("is_typing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("ack_status", new TableInfo.Column("ack_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("read_ack_timestamp", new TableInfo.Column("read_ack_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("received_ack_timestamp", new TableInfo.Column("received_ack_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("media_url", new TableInfo.Column("media_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("media_thumbnail_url", new TableInfo.Column("media_thumbnail_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("media_local_uri", new TableInfo.Column("media_local_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("media_thumbnail_local_uri", new TableInfo.Column("media_thumbnail_local_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("duration_mili", new TableInfo.Column("duration_mili", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("show_translation_flag", new TableInfo.Column("show_translation_flag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("rtc_code", new TableInfo.Column("rtc_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_video", new TableInfo.Column("is_video", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_recording", new TableInfo.Column("is_recording", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("event_code", new TableInfo.Column("event_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("acting_user", new TableInfo.Column("acting_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("other_user", new TableInfo.Column("other_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("group_name", new TableInfo.Column("group_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("acting_user_name", new TableInfo.Column("acting_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("other_user_name", new TableInfo.Column("other_user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("device_contacts", new TableInfo.Column("device_contacts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("transcript", new TableInfo.Column("transcript", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_playing", new TableInfo.Column("is_playing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("upload_error", new TableInfo.Column("upload_error", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("lifespan_seconds", new TableInfo.Column("lifespan_seconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("lifespan_timelimit", new TableInfo.Column("lifespan_timelimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("fire_delete_animation", new TableInfo.Column("fire_delete_animation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("group_public_key", new TableInfo.Column("group_public_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("group_encrypted_private_key", new TableInfo.Column("group_encrypted_private_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("encrypted_symmetric_key", new TableInfo.Column("encrypted_symmetric_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("conversation_name", new TableInfo.Column("conversation_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_forward", new TableInfo.Column("is_forward", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("is_handled", new TableInfo.Column("is_handled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("contact_exist", new TableInfo.Column("contact_exist", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Two keys point at contact_table on different child columns (participant_id and sender).
        // Because they differ in child columns, they are distinct set entries despite sharing a
        // parent.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysMessage.add(new TableInfo.ForeignKey("conversation_table", "CASCADE", "NO ACTION", Arrays.asList("conversation_id"), Arrays.asList("conversation_id")));
        _foreignKeysMessage.add(new TableInfo.ForeignKey("contact_table", "CASCADE", "NO ACTION", Arrays.asList("participant_id"), Arrays.asList("contact_id")));
        _foreignKeysMessage.add(new TableInfo.ForeignKey("contact_table", "CASCADE", "NO ACTION", Arrays.asList("sender"), Arrays.asList("contact_id")));
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(3);
        _indicesMessage.add(new TableInfo.Index("index_message_table_participant_id", false, Arrays.asList("participant_id")));
        _indicesMessage.add(new TableInfo.Index("index_message_table_sender", false, Arrays.asList("sender")));
        _indicesMessage.add(new TableInfo.Index("index_message_table_conversation_id", false, Arrays.asList("conversation_id")));
        final TableInfo _infoMessage = new TableInfo("message_table", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message_table");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message_table(io.tallatix.app.db.entity.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // notif_table's expected shape has no foreign keys or indices, matching its DDL.
        // isDisplayed and isCanceled are non-null and timestamp is nullable.
        final HashMap<String, TableInfo.Column> _columnsNotif = new HashMap<String, TableInfo.Column>(6);
        _columnsNotif.put("messageId", new TableInfo.Column("messageId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotif.put("conversationId", new TableInfo.Column("conversationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotif.put("contactId", new TableInfo.Column("contactId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotif.put("isDisplayed", new TableInfo.Column("isDisplayed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotif.put("isCanceled", new TableInfo.Column("isCanceled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotif.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotif = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotif = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotif = new TableInfo("notif_table", _columnsNotif, _foreignKeysNotif, _indicesNotif);
        final TableInfo _existingNotif = TableInfo.read(_db, "notif_table");
        if (! _infoNotif.equals(_existingNotif)) {
          return new RoomOpenHelper.ValidationResult(false, "notif_table(io.tallatix.app.db.entity.Notif).\n"
                  + " Expected:\n" + _infoNotif + "\n"
                  + " Found:\n" + _existingNotif);
        }
        // group_memeber_table is checked under that exact spelling. Renaming the table in the DDL,
        // the name strings here, the tracker list or clearAllTables, but not in all of them, would
        // break opening or observation.
        final HashMap<String, TableInfo.Column> _columnsGroupMemeber = new HashMap<String, TableInfo.Column>(5);
        // user_id and group_id have key positions 1 and 2, matching PRIMARY KEY(user_id,
        // group_id). Swapping the positions would describe a different key and fail validation.
        _columnsGroupMemeber.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemeber.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemeber.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemeber.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemeber.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMemeber = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysGroupMemeber.add(new TableInfo.ForeignKey("contact_table", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("contact_id")));
        _foreignKeysGroupMemeber.add(new TableInfo.ForeignKey("conversation_table", "CASCADE", "NO ACTION", Arrays.asList("group_id"), Arrays.asList("conversation_id")));
        final HashSet<TableInfo.Index> _indicesGroupMemeber = new HashSet<TableInfo.Index>(2);
        _indicesGroupMemeber.add(new TableInfo.Index("index_group_memeber_table_group_id", false, Arrays.asList("group_id")));
        _indicesGroupMemeber.add(new TableInfo.Index("index_group_memeber_table_user_id", false, Arrays.asList("user_id")));
        final TableInfo _infoGroupMemeber = new TableInfo("group_memeber_table", _columnsGroupMemeber, _foreignKeysGroupMemeber, _indicesGroupMemeber);
        final TableInfo _existingGroupMemeber = TableInfo.read(_db, "group_memeber_table");
        if (! _infoGroupMemeber.equals(_existingGroupMemeber)) {
          return new RoomOpenHelper.ValidationResult(false, "group_memeber_table(io.tallatix.app.db.entity.GroupMember).\n"
                  + " Expected:\n" + _infoGroupMemeber + "\n"
                  + " Found:\n" + _existingGroupMemeber);
        }
        // The three key positions follow PRIMARY KEY(user_id, group_id, message_id). ack_timestamp
        // is non-null and ack_status nullable.
        final HashMap<String, TableInfo.Column> _columnsGroupMemberMessage = new HashMap<String, TableInfo.Column>(5);
        _columnsGroupMemberMessage.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberMessage.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberMessage.put("message_id", new TableInfo.Column("message_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberMessage.put("ack_status", new TableInfo.Column("ack_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupMemberMessage.put("ack_timestamp", new TableInfo.Column("ack_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // All three foreign keys cascade on delete, matching the DDL, so each parent can remove
        // these rows on its own.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupMemberMessage = new HashSet<TableInfo.ForeignKey>(3);
        _foreignKeysGroupMemberMessage.add(new TableInfo.ForeignKey("contact_table", "CASCADE", "NO ACTION", Arrays.asList("user_id"), Arrays.asList("contact_id")));
        _foreignKeysGroupMemberMessage.add(new TableInfo.ForeignKey("conversation_table", "CASCADE", "NO ACTION", Arrays.asList("group_id"), Arrays.asList("conversation_id")));
        _foreignKeysGroupMemberMessage.add(new TableInfo.ForeignKey("message_table", "CASCADE", "NO ACTION", Arrays.asList("message_id"), Arrays.asList("message_id")));
        final HashSet<TableInfo.Index> _indicesGroupMemberMessage = new HashSet<TableInfo.Index>(3);
        _indicesGroupMemberMessage.add(new TableInfo.Index("index_group_member_message_table_group_id", false, Arrays.asList("group_id")));
        _indicesGroupMemberMessage.add(new TableInfo.Index("index_group_member_message_table_user_id", false, Arrays.asList("user_id")));
        _indicesGroupMemberMessage.add(new TableInfo.Index("index_group_member_message_table_message_id", false, Arrays.asList("message_id")));
        final TableInfo _infoGroupMemberMessage = new TableInfo("group_member_message_table", _columnsGroupMemberMessage, _foreignKeysGroupMemberMessage, _indicesGroupMemberMessage);
        final TableInfo _existingGroupMemberMessage = TableInfo.read(_db, "group_member_message_table");
        if (! _infoGroupMemberMessage.equals(_existingGroupMemberMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "group_member_message_table(io.tallatix.app.db.entity.GroupMemberMessage).\n"
                  + " Expected:\n" + _infoGroupMemberMessage + "\n"
                  + " Found:\n" + _existingGroupMemberMessage);
        }
        // call_table's expected shape has no foreign keys or indices. AUTOINCREMENT does not
        // appear in the column description, so it is not checked.
        final HashMap<String, TableInfo.Column> _columnsCall = new HashMap<String, TableInfo.Column>(10);
        // call_id is described as an INTEGER non-null primary key at position 1, which is how
        // SQLite reports an INTEGER PRIMARY KEY AUTOINCREMENT column.
        _columnsCall.put("call_id", new TableInfo.Column("call_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("participant_id", new TableInfo.Column("participant_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("participant_name", new TableInfo.Column("participant_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("participant_profile_pic_url", new TableInfo.Column("participant_profile_pic_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("participant_language", new TableInfo.Column("participant_language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("is_video_call", new TableInfo.Column("is_video_call", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("call_state", new TableInfo.Column("call_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("call_start_timestamp", new TableInfo.Column("call_start_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCall.put("call_duration", new TableInfo.Column("call_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCall = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCall = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCall = new TableInfo("call_table", _columnsCall, _foreignKeysCall, _indicesCall);
        final TableInfo _existingCall = TableInfo.read(_db, "call_table");
        if (! _infoCall.equals(_existingCall)) {
          return new RoomOpenHelper.ValidationResult(false, "call_table(io.tallatix.app.db.entity.Call).\n"
                  + " Expected:\n" + _infoCall + "\n"
                  + " Found:\n" + _existingCall);
        }
        // The xmppack columns are listed in DDL order, where stanza_id sits fourth but is still
        // the sole key. The capitalised participant_symmetric_Key must match the DDL letter for
        // letter.
        final HashMap<String, TableInfo.Column> _columnsXmppack = new HashMap<String, TableInfo.Column>(6);
        _columnsXmppack.put("participant_public_key", new TableInfo.Column("participant_public_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXmppack.put("participant_symmetric_Key", new TableInfo.Column("participant_symmetric_Key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXmppack.put("sender_encr_version", new TableInfo.Column("sender_encr_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // stanza_id is key position 1 even though it is not the first column. Position follows the
        // PRIMARY KEY clause, not column order.
        _columnsXmppack.put("stanza_id", new TableInfo.Column("stanza_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXmppack.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsXmppack.put("is_group", new TableInfo.Column("is_group", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysXmppack = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesXmppack = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoXmppack = new TableInfo("xmppack_table", _columnsXmppack, _foreignKeysXmppack, _indicesXmppack);
        final TableInfo _existingXmppack = TableInfo.read(_db, "xmppack_table");
        if (! _infoXmppack.equals(_existingXmppack)) {
          return new RoomOpenHelper.ValidationResult(false, "xmppack_table(io.tallatix.app.db.entity.XMPPAck).\n"
                  + " Expected:\n" + _infoXmppack + "\n"
                  + " Found:\n" + _existingXmppack);
        }
        // supported_language is the last table checked, so reaching the end of this block means
        // all eleven tables matched.
        final HashMap<String, TableInfo.Column> _columnsSupportedLanguage = new HashMap<String, TableInfo.Column>(7);
        _columnsSupportedLanguage.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedLanguage.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedLanguage.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // text_only is a nullable INTEGER here, while most flag columns elsewhere are non-null.
        // The DDL declares it without NOT NULL, so notNull must stay false.
        _columnsSupportedLanguage.put("text_only", new TableInfo.Column("text_only", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedLanguage.put("order", new TableInfo.Column("order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedLanguage.put("search_terms", new TableInfo.Column("search_terms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSupportedLanguage.put("language_locale", new TableInfo.Column("language_locale", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupportedLanguage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupportedLanguage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupportedLanguage = new TableInfo("supported_language", _columnsSupportedLanguage, _foreignKeysSupportedLanguage, _indicesSupportedLanguage);
        final TableInfo _existingSupportedLanguage = TableInfo.read(_db, "supported_language");
        if (! _infoSupportedLanguage.equals(_existingSupportedLanguage)) {
          return new RoomOpenHelper.ValidationResult(false, "supported_language(io.tallatix.app.db.entity.SupportedLanguage).\n"
                  + " Expected:\n" + _infoSupportedLanguage + "\n"
                  + " Found:\n" + _existingSupportedLanguage);
        }
        // Only reached when no table returned early. A true result lets the open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1d7cae13b5fd9fcfc7718ecb116e4f1e", "589e2fc203f252d0aa9c9a71bd524501");
    // The open-helper configuration carries the caller's context, the file name from the Room
    // configuration and the callback built above. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the Room configuration produces the actual helper, so a caller-supplied
    // factory decides how connections are created while the callback still controls the schema.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: this schema has no full-text shadow tables and no views whose base
    // tables need tracking.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers can only watch the tables named here. The list holds the eleven data tables, and a
    // table added to createAllTables but not here could not notify observers of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_table","contact_table","contact_local_table","conversation_table","message_table","notif_table","group_memeber_table","group_member_message_table","call_table","xmppack_table","supported_language");
  }

  @Override
  public ContactDao contactDao() {
    // The first, unlocked check serves every call after the first without taking a lock.
    if (_contactDao != null) {
      return _contactDao;
    } else {
      // Two threads can both see null before either assigns. The lock and the second check make
      // only the first one construct the DAO. If threads A and B race, A builds it and B, entering
      // next, finds it set and returns A's instance. The lock is the database object itself,
      // shared by all DAO getters.
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public ContactLocalDao contactLocalDao() {
    // Same double-checked pattern as contactDao, caching one ContactLocalDaoImpl bound to this
    // database.
    if (_contactLocalDao != null) {
      return _contactLocalDao;
    } else {
      synchronized(this) {
        if(_contactLocalDao == null) {
          _contactLocalDao = new ContactLocalDaoImpl(this);
        }
        return _contactLocalDao;
      }
    }
  }

  @Override
  public ConversationDao conversationDao() {
    // Same double-checked pattern, caching one ConversationDaoImpl bound to this database.
    if (_conversationDao != null) {
      return _conversationDao;
    } else {
      synchronized(this) {
        if(_conversationDao == null) {
          _conversationDao = new ConversationDaoImpl(this);
        }
        return _conversationDao;
      }
    }
  }

  @Override
  public GroupMemberDao groupMemberDao() {
    // Same double-checked pattern, caching one GroupMemberDaoImpl bound to this database.
    if (_groupMemberDao != null) {
      return _groupMemberDao;
    } else {
      synchronized(this) {
        if(_groupMemberDao == null) {
          _groupMemberDao = new GroupMemberDaoImpl(this);
        }
        return _groupMemberDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    // Same double-checked pattern, caching one MessageDaoImpl bound to this database.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDaoImpl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public NotifDao notifDao() {
    // Same double-checked pattern. Here the NotifDao interface is backed by NotificationDaoImpl.
    if (_notifDao != null) {
      return _notifDao;
    } else {
      synchronized(this) {
        if(_notifDao == null) {
          _notifDao = new NotificationDaoImpl(this);
        }
        return _notifDao;
      }
    }
  }

  @Override
  public SupportedLanguageDao supportedLanguageDao() {
    // Same double-checked pattern, caching one SupportedLanguageDaoImpl bound to this database.
    if (_supportedLanguageDao != null) {
      return _supportedLanguageDao;
    } else {
      synchronized(this) {
        if(_supportedLanguageDao == null) {
          _supportedLanguageDao = new SupportedLanguageDaoImpl(this);
        }
        return _supportedLanguageDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    // Same double-checked pattern, caching one UserDaoImpl bound to this database.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public XMPPAckDao xmppAckDao() {
    // Same double-checked pattern, caching one XMPPAckDaoImpl bound to this database.
    if (_xmppAckDao != null) {
      return _xmppAckDao;
    } else {
      synchronized(this) {
        if(_xmppAckDao == null) {
          _xmppAckDao = new XMPPAckDaoImpl(this);
        }
        return _xmppAckDao;
      }
    }
  }

  @Override
  public AccountDao accountDao() {
    // Same double-checked pattern, caching one AccountDaoImpl bound to this database.
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDaoImpl(this);
        }
        return _accountDao;
      }
    }
  }

  @Override
  public CallDao callDao() {
    // Same double-checked pattern, caching one CallDaoImpl bound to this database.
    if (_callDao != null) {
      return _callDao;
    } else {
      synchronized(this) {
        if(_callDao == null) {
          _callDao = new CallDaoImpl(this);
        }
        return _callDao;
      }
    }
  }

  /**
   * Empties every table, children first, with foreign keys off for the deletes.
   */
  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, unless the database was configured to allow
    // main-thread queries, since deleting every row and vacuuming can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      _db.execSQL("PRAGMA foreign_keys = FALSE");
      // The deletes share one transaction, so a failure part-way rolls all of them back rather
      // than leaving some tables empty.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `group_member_message_table`");
      _db.execSQL("DELETE FROM `group_memeber_table`");
      _db.execSQL("DELETE FROM `notif_table`");
      _db.execSQL("DELETE FROM `xmppack_table`");
      _db.execSQL("DELETE FROM `message_table`");
      _db.execSQL("DELETE FROM `conversation_table`");
      _db.execSQL("DELETE FROM `call_table`");
      _db.execSQL("DELETE FROM `contact_local_table`");
      _db.execSQL("DELETE FROM `contact_table`");
      _db.execSQL("DELETE FROM `user_table`");
      _db.execSQL("DELETE FROM `supported_language`");
      // Marks the transaction for commit. If any DELETE throws first, this is skipped and
      // endTransaction rolls back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally, so the transaction is closed whether or not the deletes
      // succeeded. It commits only if setTransactionSuccessful ran.
      super.endTransaction();
      // Enforcement is restored even after a failure, so later writes on this connection still get
      // their cascades.
      _db.execSQL("PRAGMA foreign_keys = TRUE");
      // A full checkpoint moves write-ahead-log contents into the main file before compaction. The
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If the caller wrapped this method in an outer
      // transaction, the connection is still in one here and compaction is skipped.
      if (!_db.inTransaction()) {
        // VACUUM rebuilds the file so that the space freed by the deletes is returned rather than
        // left as free pages.
        _db.execSQL("VACUUM");
      }
    }
  }
}
