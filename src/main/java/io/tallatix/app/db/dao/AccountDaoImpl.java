/*
 * Room-style implementation of AccountDao that only keeps the database it was built with.
 */
package io.tallatix.app.db.dao;

import androidx.room.RoomDatabase;

public final class AccountDaoImpl implements AccountDao {
  private final RoomDatabase __db;

  public AccountDaoImpl(RoomDatabase __db) {
    this.__db = __db;
  }
}
