package io.tallatix.app.db.dao;

/**
 * Accounts have no table in this schema; nothing is stored through this DAO.
 */
public interface AccountDao {
}
