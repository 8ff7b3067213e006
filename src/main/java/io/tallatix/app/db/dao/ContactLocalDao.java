/*
 * Declares the phone-book operations: a bulk insert of entries and a lookup of one entry's device
 * contact by stripped number.
 */
package io.tallatix.app.db.dao;

import io.tallatix.app.db.entity.ContactLocal;
import io.tallatix.app.db.entity.DeviceContact;

/**
 * Storage operations for phone-book entries (contact_local_table).
 */
public interface ContactLocalDao {

    void insert(ContactLocal... contacts);

    DeviceContact getDeviceContact(String phoneNumStripped);
}
