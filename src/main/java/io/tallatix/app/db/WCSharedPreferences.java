/*
 * Typed getters and setters over one private SharedPreferences file, wc_prefs, shared by the
 * process through a lazily created singleton. Every setter uses apply, so the value is in memory
 * at once and written to disk later, and a getter called right after sees it. currentUserId,
 * getAuthToken and getUserLanguage are aliases, so both names read the same key.
 */
package io.tallatix.app.db;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;
import java.util.UUID;

public class WCSharedPreferences {

    /**
     * These strings are the keys stored on disk. Renaming one makes the stored value unreachable,
     * and its getter falls back to the default.
     */
    private static final String PREFS_NAME = "wc_prefs";
    private static final String USER_ID = "user_id";
    private static final String TOKEN = "token";
    private static final String DEVICE_ID = "device_id";
    private static final String COUNTRY_CODE = "country_code";
    private static final String LANGUAGE_CODE = "language_code";
    private static final String LOCALE_TAG = "locale_tag";
    private static final String BADGE_COUNT = "badge_count";
    private static final String VERSION = "version";
    private static final String MIGRATION_DONE = "migration_done";
    private static final String PREPROD = "preprod";
    private static final String PRIVATE_KEY = "private_key";

    /**
     * Built on the first getInstance call. The synchronized method keeps two threads from each
     * building one.
     */
    private static WCSharedPreferences instance;
    private final SharedPreferences prefs;

    private WCSharedPreferences(Context context) {
        // Only the application context's preferences are kept, so the singleton holds no Activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized WCSharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new WCSharedPreferences(context);
        }
        return instance;
    }

    public String getUserId() {
        // Null until setUserId has run.
        return prefs.getString(USER_ID, null);
    }

    public void setUserId(String userId) {
        prefs.edit().putString(USER_ID, userId).apply();
    }

    public String currentUserId() {
        return getUserId();
    }

    /** The user's RSA private key (PKCS#8, Base64), which opens the keys of encrypted messages. */
    public String getPrivateKey() {
        return prefs.getString(PRIVATE_KEY, null);
    }

    public void setPrivateKey(String privateKey) {
        prefs.edit().putString(PRIVATE_KEY, privateKey).apply();
    }

    public String getToken() {
        return prefs.getString(TOKEN, null);
    }

    public void setToken(String token) {
        prefs.edit().putString(TOKEN, token).apply();
    }

    public String getAuthToken() {
        return getToken();
    }

    /** Created once and kept, so every stanza from this install carries the same id. */
    public String getDeviceId() {
        // The new id is returned at once, and later calls read it from memory even before apply
        // has reached disk.
        String id = prefs.getString(DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID, id).apply();
        }
        return id;
    }

    public String getCountryCode() {
        return prefs.getString(COUNTRY_CODE, null);
    }

    public void setCountryCode(String countryCode) {
        prefs.edit().putString(COUNTRY_CODE, countryCode).apply();
    }

    public void setLanguageCode(String languageCode) {
        prefs.edit().putString(LANGUAGE_CODE, languageCode).apply();
    }

    public void setLocaleTag(String localeTag) {
        prefs.edit().putString(LOCALE_TAG, localeTag).apply();
    }

    /** The language code set with setLanguageCode, else the device language. */
    public String getUserLang() {
        // The default is taken on each call, so a changed device locale shows until a code is
        // stored. For example, with no stored code on a French device this returns "fr".
        return prefs.getString(LANGUAGE_CODE, Locale.getDefault().getLanguage());
    }

    public String getUserLanguage() {
        return getUserLang();
    }

    public int getBadgeCount() {
        // 0 until a count is stored.
        return prefs.getInt(BADGE_COUNT, 0);
    }

    public void setBadgeCount(int count) {
        prefs.edit().putInt(BADGE_COUNT, count).apply();
    }

    public int getVersion() {
        // 0 when never set, so the first run reads version 0.
        return prefs.getInt(VERSION, 0);
    }

    public void setVersion(int version) {
        prefs.edit().putInt(VERSION, version).apply();
    }

    public boolean isMigrationDone() {
        // False until setMigrationDone(true) has run.
        return prefs.getBoolean(MIGRATION_DONE, false);
    }

    public void setMigrationDone(boolean done) {
        prefs.edit().putBoolean(MIGRATION_DONE, done).apply();
    }

    public boolean isPreprod() {
        // Reads false unless the key preprod was stored as true.
        return prefs.getBoolean(PREPROD, false);
    }
}
