/*
 * Declares the operations on the signed-in user's stored row: a one-time read, an observed read,
 * and column updates.
 */
package io.tallatix.app.db.dao;

import androidx.lifecycle.LiveData;

import io.tallatix.app.db.entity.User;

/**
 * Storage operations for the signed-in user (user_table).
 */
public interface UserDao {

    User getSelfUser();

    LiveData<User> observeUser();

    void updateCountryCode(String countryCode);

    void updateLanguage(String language);

    void updateLanguageOnly(String language);
}
