/*
 * Holds the signed-in user's profile as a plain bean. Each private field has a getter and setter
 * that read or write it directly, with no checks, conversion or defaults beyond Java's own: null
 * for strings, 0 for the two longs and false for discoverable.
 */
package io.tallatix.app.db.entity;

/**
 * The signed-in user, the one row of user_table.
 */
public class User {
    private String userId;
    private String userName;
    private String status;
    private String countryCode;
    private String language;
    private String profilePicUrl;
    private String location;
    private String gender;
    /**
     * A primitive long, so a birthdate that was never set reads as 0 rather than null, and callers
     * cannot tell it apart from a stored 0.
     */
    private long birthdate;
    /**
     * Like birthdate, this starts at 0 until set; the class itself never updates it when other
     * fields change.
     */
    private long lastUpdateDate;
    /**
     * The getter follows the boolean bean form isDiscoverable, and the value stays false until
     * setDiscoverable(true) is called.
     */
    private boolean discoverable;
    private String os;
    /**
     * Kept apart from language; both are free strings, and nothing here checks their format or
     * keeps them in step.
     */
    private String languageLocale;
    private String appVersion;

    public String getUserId() {
        return userId;
    }

    /**
     * Each setter stores the value as given, null included, with no validation, so any check must
     * happen in the caller.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(long birthdate) {
        this.birthdate = birthdate;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public boolean isDiscoverable() {
        return discoverable;
    }

    public void setDiscoverable(boolean discoverable) {
        this.discoverable = discoverable;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getLanguageLocale() {
        return languageLocale;
    }

    public void setLanguageLocale(String languageLocale) {
        this.languageLocale = languageLocale;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
