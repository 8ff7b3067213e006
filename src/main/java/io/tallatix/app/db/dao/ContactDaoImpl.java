/*
 * insert replaces whole rows through the adapter. It binds the id and flag at positions 1 and 2,
 * the 20 server values at 3 to 22 and the 5 local values at 23 to 27. insertLocal, insertServer
 * and the remaining updates change column groups of existing rows through statements prepared
 * once. Reads build a query and map each row through contacts and readContact, which finds columns
 * by name from the same SERVER_COLUMNS and LOCAL_COLUMNS strings the insert uses. The two search
 * methods share the SEARCH prefix, whose first argument is the user id to leave out.
 */
package io.tallatix.app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.tallatix.app.db.converter.DeviceContactConverter;
import io.tallatix.app.db.converter.LocationConverter;
import io.tallatix.app.db.entity.Contact;
import io.tallatix.app.db.entity.ContactLocal;
import io.tallatix.app.db.entity.ContactServer;
import io.tallatix.app.db.entity.DeviceContact;
import io.tallatix.app.db.entity.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style DAO for contact_table: ContactServer is embedded with the prefix cntct_srvr_ and
 * ContactLocal with cntct_local_; each is read back as null when all of its columns are NULL.
 */
public final class ContactDaoImpl implements ContactDao {
  /**
   * This order is the bind order in insert and the read order in readContact, so all three must
   * change together.
   */
  private static final String SERVER_COLUMNS = "`cntct_srvr_contact_server_id`,`cntct_srvr_user_name`,`cntct_srvr_status`,`cntct_srvr_country_code`,`cntct_srvr_language`,`cntct_srvr_profile_pic_url`,`cntct_srvr_location`,`cntct_srvr_gender`,`cntct_srvr_birthdate`,`cntct_srvr_last_update_date`,`cntct_srvr_discoverable`,`cntct_srvr_os`,`cntct_srvr_language_locale`,`cntct_srvr_app_version`,`cntct_srvr_encryption_version`,`cntct_srvr_public_key`,`cntct_srvr_symmetric_key`,`cntct_srvr_last_presence_status`,`cntct_srvr_conversation_id`,`cntct_srvr_has_calls`";

  /**
   * Same rule as the server list: insert binds these in this order and readContact reads them by
   * position in it.
   */
  private static final String LOCAL_COLUMNS = "`cntct_local_phone_num_stripped`,`cntct_local_phone_num_iso`,`cntct_local_display_name`,`cntct_local_os_id`,`cntct_local_device_contact`";

  /**
   * IS NOT, unlike !=, treats NULL as a value. A null userId leaves out only rows whose contact_id
   * is NULL, and a given userId keeps rows with a NULL id.
   */
  private static final String SEARCH = "SELECT * FROM contact_table WHERE contact_id IS NOT ? AND ";

  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  private final SharedSQLiteStatement __preparedStmtOfInsertLocal;

  private final SharedSQLiteStatement __preparedStmtOfInsertServer;

  private final SharedSQLiteStatement __preparedStmtOfUpdateContactConversation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCallStatus;

  private final SharedSQLiteStatement __preparedStmtOfResetCallStatuses;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeviceContact;

  public ContactDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // The column list comes from the same constants, so it stays in step with readContact. The
        // VALUES list needs 27 placeholders: 2, plus 20, plus 5.
        return "INSERT OR REPLACE INTO `contact_table` (`contact_id`,`has_server_data`," + SERVER_COLUMNS + "," + LOCAL_COLUMNS
            + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        final ContactServer s = value.getContactServer();
        final ContactLocal l = value.getContactLocal();
        // Positions 1 and 2. The server block starts at 3.
        DaoUtil.bind(stmt, value.getContactId(), value.isHasServerData());
        if (s != null) {
          final Object[] server = {s.getContactServerId(), s.getUserName(), s.getStatus(), s.getCountryCode(), s.getLanguage(),
              s.getProfilePicUrl(), LocationConverter.fromLocation(s.getLocation()), s.getGender(), s.getBirthdate(),
              s.getLastUpdateDate(), s.getDiscoverable(), s.getOs(), s.getLanguageLocale(), s.getAppVersion(),
              s.getEncryptionVersion(), s.getPublicKey(), s.getSymmetricKey(), s.getLastPresenceStatus(),
              s.getConversationId(), s.isHasCalls()};
          for (int i = 0; i < server.length; i++) {
            // Example: server[0], the server id, goes to position 3, and server[19], has_calls, to
            // 22.
            DaoUtil.bindAt(stmt, 3 + i, server[i]);
          }
        } else {
          // Without server data every server slot is still bound, with NULL, so readContact later
          // leaves the server part null.
          for (int i = 3; i <= 22; i++) {
            stmt.bindNull(i);
          }
        }
        if (l != null) {
          final Object[] local = {l.getPhoneNumStripped(), l.getPhoneNumIso(), l.getDisplayName(), l.getOSId(),
              DeviceContactConverter.fromDeviceContact(l.getDeviceContact())};
          for (int i = 0; i < local.length; i++) {
            // local[0], the stripped number, goes to 23, and the device-contact JSON to 27.
            DaoUtil.bindAt(stmt, 23 + i, local[i]);
          }
        } else {
          for (int i = 23; i <= 27; i++) {
            stmt.bindNull(i);
          }
        }
      }
    };
    // An UPDATE only: no row is created when no contact_id equals the stripped number. That number
    // is both a SET value and the key, so it is bound twice.
    this.__preparedStmtOfInsertLocal = DaoUtil.statement(__db, "UPDATE contact_table SET cntct_local_display_name = ?, cntct_local_os_id = ?, cntct_local_phone_num_iso = ?, cntct_local_phone_num_stripped = ?, cntct_local_device_contact = ? WHERE contact_id = ?");
    // Sets has_server_data to 1 but leaves the symmetric key, presence, conversation id and
    // has_calls as they were. userId is bound twice, once as the server id and once as the row
    // key.
    this.__preparedStmtOfInsertServer = DaoUtil.statement(__db, "UPDATE contact_table SET has_server_data = 1, cntct_srvr_contact_server_id = ?, cntct_srvr_user_name = ?, cntct_srvr_status = ?, cntct_srvr_country_code = ?, cntct_srvr_language = ?, cntct_srvr_profile_pic_url = ?, cntct_srvr_location = ?, cntct_srvr_gender = ?, cntct_srvr_birthdate = ?, cntct_srvr_last_update_date = ?, cntct_srvr_discoverable = ?, cntct_srvr_os = ?, cntct_srvr_language_locale = ?, cntct_srvr_app_version = ?, cntct_srvr_encryption_version = ?, cntct_srvr_public_key = ? WHERE contact_id = ?");
    this.__preparedStmtOfUpdateContactConversation = DaoUtil.statement(__db, "UPDATE contact_table SET cntct_srvr_conversation_id = ? WHERE contact_id = ?");
    this.__preparedStmtOfUpdateCallStatus = DaoUtil.statement(__db, "UPDATE contact_table SET cntct_srvr_has_calls = ? WHERE contact_id = ?");
    this.__preparedStmtOfResetCallStatuses = DaoUtil.statement(__db, "UPDATE contact_table SET cntct_srvr_has_calls = 0");
    // Keyed by the stripped number, not contact_id, so every row with that number changes.
    this.__preparedStmtOfUpdateDeviceContact = DaoUtil.statement(__db, "UPDATE contact_table SET cntct_local_device_contact = ? WHERE cntct_local_phone_num_stripped = ?");
  }

  @Override
  public void insert(Contact... contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All the contacts go in one transaction, so a failure on any of them leaves none written.
      __insertionAdapterOfContact.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLocal(String displayName, String androidId, String phoneNumIso, String phoneNumStripped, DeviceContact deviceContact) {
    // The arguments follow the SQL's SET order, display name first, with the stripped number
    // repeated last as the key.
    DaoUtil.update(__db, __preparedStmtOfInsertLocal, displayName, androidId, phoneNumIso, phoneNumStripped,
        DeviceContactConverter.fromDeviceContact(deviceContact), phoneNumStripped);
  }

  @Override
  public void insertServer(String userId, String serverName, String status, String serverCountryCode, String serverLanguage,
      String profilePicUrl, Location location, String gender, String birthDate, Integer lastUpdateDate, Boolean discoverable,
      String os, String serverLanguageLocale, String appVersion, String encryptionVersion, String publicKey) {
    DaoUtil.update(__db, __preparedStmtOfInsertServer, userId, serverName, status, serverCountryCode, serverLanguage, profilePicUrl,
        LocationConverter.fromLocation(location), gender, birthDate, lastUpdateDate, discoverable, os, serverLanguageLocale,
        appVersion, encryptionVersion, publicKey, userId);
  }

  @Override
  public void updateContactConversation(String contactId, String conversationId) {
    // The arguments are swapped to match the SQL: conversationId is the SET value and contactId
    // the key.
    DaoUtil.update(__db, __preparedStmtOfUpdateContactConversation, conversationId, contactId);
  }

  @Override
  public void markFixed(String contactId, boolean hasCalls) {
    // Does the same write as updateCallStatus.
    updateCallStatus(contactId, hasCalls);
  }

  @Override
  public void updateCallStatus(String contactId, boolean hasCalls) {
    DaoUtil.update(__db, __preparedStmtOfUpdateCallStatus, hasCalls, contactId);
  }

  @Override
  public void resetCallStatuses() {
    DaoUtil.update(__db, __preparedStmtOfResetCallStatuses);
  }

  @Override
  public List<String> getLocalContactsNumbers() {
    // Only rows that have a phone-book number.
    return DaoUtil.strings(__db, DaoUtil.query("SELECT cntct_local_phone_num_stripped FROM contact_table WHERE cntct_local_phone_num_stripped IS NOT NULL"));
  }

  @Override
  public String getDeviceContactString(String number) {
    final List<String> _result = DaoUtil.strings(__db, DaoUtil.query("SELECT cntct_local_device_contact FROM contact_table WHERE cntct_local_phone_num_stripped = ?", number));
    // The first matching row's stored JSON, or null when no row has that number.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public void updateDeviceContact(String number, DeviceContact deviceContact) {
    DaoUtil.update(__db, __preparedStmtOfUpdateDeviceContact, DeviceContactConverter.fromDeviceContact(deviceContact), number);
  }

  @Override
  public String[] getContactIds(String userId) {
    // Uses the same IS NOT rule as SEARCH.
    return DaoUtil.strings(__db, DaoUtil.query("SELECT contact_id FROM contact_table WHERE contact_id IS NOT ?", userId)).toArray(new String[0]);
  }

  @Override
  public List<Contact> searchByName(String userId, String query) {
    // A substring match on either name; the query is bound twice, after the user id. LIKE ignores
    // case for ASCII letters. The sort uses the phone-book name case-insensitively, so rows
    // without one (NULL) come first.
    return contacts(DaoUtil.query(SEARCH + "(cntct_local_display_name LIKE '%' || ? || '%' OR cntct_srvr_user_name LIKE '%' || ? || '%') ORDER BY cntct_local_display_name COLLATE NOCASE",
        userId, query, query));
  }

  @Override
  public List<Contact> searchContacts(String userId, String query) {
    // Also matches the stripped number, so the query is bound three times after the user id.
    return contacts(DaoUtil.query(SEARCH + "(cntct_local_display_name LIKE '%' || ? || '%' OR cntct_srvr_user_name LIKE '%' || ? || '%' OR cntct_local_phone_num_stripped LIKE '%' || ? || '%') ORDER BY cntct_local_display_name COLLATE NOCASE",
        userId, query, query, query));
  }


  /**
   * The statement is released after use, so each query object serves one call.
   */
  private List<Contact> contacts(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(readContact(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /** The cursor's indices of the listed columns, found by name. */
  private static int[] indices(Cursor c, String columns) {
    // Backticks are removed before splitting, so "`a`,`b`" yields a and b. A name missing from the
    // cursor throws.
    final String[] names = columns.replace("`", "").split(",");
    final int[] _result = new int[names.length];
    for (int i = 0; i < names.length; i++) {
      _result[i] = c.getColumnIndexOrThrow(names[i]);
    }
    return _result;
  }

  /**
   * True when every listed column is NULL. readContact then leaves that embedded part null.
   */
  private static boolean allNull(Cursor c, int[] columns) {
    for (int i : columns) {
      if (!c.isNull(i)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Reads a row of `SELECT *` by column name: the migrations add columns at the table's end.
   */
  static Contact readContact(Cursor c) {
    final Contact _item = new Contact();
    _item.setContactId(c.getString(c.getColumnIndexOrThrow("contact_id")));
    _item.setHasServerData(c.getInt(c.getColumnIndexOrThrow("has_server_data")) != 0);
    // The name lookup is repeated for every row.
    final int[] server = indices(c, SERVER_COLUMNS);
    if (!allNull(c, server)) {
      final ContactServer s = new ContactServer();
      // i walks server in SERVER_COLUMNS order, so each step must match that position in the
      // constant.
      int i = 0;
      s.setContactServerId(c.getString(server[i++]));
      s.setUserName(c.getString(server[i++]));
      s.setStatus(c.getString(server[i++]));
      s.setCountryCode(c.getString(server[i++]));
      s.setLanguage(c.getString(server[i++]));
      s.setProfilePicUrl(c.getString(server[i++]));
      s.setLocation(LocationConverter.toLocation(c.getString(server[i++])));
      s.setGender(c.getString(server[i++]));
      s.setBirthdate(c.getString(server[i++]));
      // Integer and boolean columns check NULL first, because getInt on NULL gives 0 rather than
      // null.
      s.setLastUpdateDate(c.isNull(server[i]) ? null : c.getInt(server[i]));
      i++;
      s.setDiscoverable(c.isNull(server[i]) ? null : c.getInt(server[i]) != 0);
      i++;
      s.setOs(c.getString(server[i++]));
      s.setLanguageLocale(c.getString(server[i++]));
      s.setAppVersion(c.getString(server[i++]));
      s.setEncryptionVersion(c.getString(server[i++]));
      s.setPublicKey(c.getString(server[i++]));
      s.setSymmetricKey(c.getString(server[i++]));
      s.setLastPresenceStatus(c.getString(server[i++]));
      s.setConversationId(c.getString(server[i++]));
      // A NULL has_calls reads as false.
      s.setHasCalls(c.getInt(server[i]) != 0);
      _item.setContactServer(s);
    }
    final int[] local = indices(c, LOCAL_COLUMNS);
    if (!allNull(c, local)) {
      final ContactLocal l = new ContactLocal();
      // A NULL stripped number leaves the field unset instead of assigning null.
      if (!c.isNull(local[0])) {
        l.setPhoneNumStripped(c.getString(local[0]));
      }
      l.setPhoneNumIso(c.getString(local[1]));
      l.setDisplayName(c.getString(local[2]));
      l.setOSId(c.getString(local[3]));
      // The device contact is stored as converter text and turned back into an object here.
      l.setDeviceContact(DeviceContactConverter.toDeviceContact(c.getString(local[4])));
      _item.setContactLocal(l);
    }
    return _item;
  }
}
