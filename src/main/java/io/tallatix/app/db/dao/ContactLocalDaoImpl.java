/*
 * Writes phone-book entries and reads back their device contact through one RoomDatabase. The
 * insertion adapter is built once in the constructor and reused by every insert call. Reads turn
 * the stored device_contact text back into an object through DeviceContactConverter, the same
 * converter that produced it on write.
 */
package io.tallatix.app.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.tallatix.app.db.converter.DeviceContactConverter;
import io.tallatix.app.db.entity.ContactLocal;
import io.tallatix.app.db.entity.DeviceContact;

/**
 * Room-style DAO for contact_local_table, keyed by the stripped phone number.
 */
public final class ContactLocalDaoImpl implements ContactLocalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ContactLocal> __insertionAdapterOfContactLocal;

  public ContactLocalDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactLocal = new EntityInsertionAdapter<ContactLocal>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that conflicts on a key overwrite the stored one instead
        // of failing.
        return "INSERT OR REPLACE INTO `contact_local_table` (`phone_num_stripped`,`phone_num_iso`,`display_name`,`os_id`,`device_contact`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactLocal value) {
        // The argument order must match the five placeholders above, and the device contact is
        // stored in the converter's string form.
        DaoUtil.bind(stmt, value.getPhoneNumStripped(), value.getPhoneNumIso(), value.getDisplayName(), value.getOSId(),
            DeviceContactConverter.fromDeviceContact(value.getDeviceContact()));
      }
    };
  }

  @Override
  public void insert(ContactLocal... contacts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All given entries go in one transaction. If any insert throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfContactLocal.insert(contacts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public DeviceContact getDeviceContact(String phoneNumStripped) {
    final RoomSQLiteQuery _statement = DaoUtil.query("SELECT device_contact FROM contact_local_table WHERE phone_num_stripped = ?", phoneNumStripped);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Only the first row is read, and no match returns null rather than throwing.
      return _cursor.moveToFirst() ? DeviceContactConverter.toDeviceContact(_cursor.getString(0)) : null;
    } finally {
      _cursor.close();
      // Runs in finally so the pooled query goes back to the pool even when reading fails.
      _statement.release();
    }
  }
}
