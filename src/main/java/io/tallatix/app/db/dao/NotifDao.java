/*
 * Declares Notif storage operations: insert, lookup by id, and deletion by id or before a time.
 */
package io.tallatix.app.db.dao;

import io.tallatix.app.db.entity.Notif;

import java.util.Date;

public interface NotifDao {

    void insert(Notif notif);

    Notif findById(String id);

    void deleteBefore(Date time);

    void deleteById(String id);

}
