/*
 * Holds one contact's server-side profile as filled by Gson from the server's JSON, each field
 * matched by its name. Contact reads its user name, picture, language and status from it. The
 * contact-server-id accessors read and write the same userId field as getUserId and setUserId, so
 * the stored column and the JSON key share one value. Every setter stores its argument unchanged,
 * nulls included.
 */
package io.tallatix.app.db.entity;

/**
 * A contact's data from the server (parsed by Gson), embedded in contact_table with the prefix
 * cntct_srvr_; userId is stored in cntct_srvr_contact_server_id.
 */
public class ContactServer {
    private String userId;
    private String userName;
    private String status;
    private String countryCode;
    private String language;
    private String profilePicUrl;
    /**
     * A nested object; Gson builds it from the matching JSON object and leaves it null when the
     * key is absent.
     */
    private Location location;
    private String gender;
    /**
     * Kept as the server's string form here, unlike the long birthdate in User.
     */
    private String birthdate;
    /**
     * Boxed types let Gson leave lastUpdateDate and discoverable null when the server omits them,
     * where a primitive would turn the gap into 0 or false.
     */
    private Integer lastUpdateDate;
    private Boolean discoverable;
    private String os;
    private String languageLocale;
    private String appVersion;
    /**
     * encryptionVersion, publicKey and symmetricKey are held as strings exactly as received; this
     * class does no encoding or checking of them.
     */
    private String encryptionVersion;
    private String publicKey;
    private String symmetricKey;
    private String lastPresenceStatus;
    private String conversationId;
    /**
     * A primitive, so it is false unless the JSON or a setter sets it.
     */
    private boolean hasCalls;

    public String getContactServerId() {
        return userId;
    }

    /**
     * Writing through this setter changes what getUserId returns too.
     */
    public void setContactServerId(String contactServerId) {
        this.userId = contactServerId;
    }

    public String getUserId() {
        return userId;
    }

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

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * Returns the boxed value, so unboxing it into an int throws NullPointerException when it is
     * null.
     */
    public Integer getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Integer lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * Same for discoverable: callers must check for null before using it as a boolean.
     */
    public Boolean getDiscoverable() {
        return discoverable;
    }

    public void setDiscoverable(Boolean discoverable) {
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

    public String getEncryptionVersion() {
        return encryptionVersion;
    }

    public void setEncryptionVersion(String encryptionVersion) {
        this.encryptionVersion = encryptionVersion;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getSymmetricKey() {
        return symmetricKey;
    }

    public void setSymmetricKey(String symmetricKey) {
        this.symmetricKey = symmetricKey;
    }

    public String getLastPresenceStatus() {
        return lastPresenceStatus;
    }

    public void setLastPresenceStatus(String lastPresenceStatus) {
        this.lastPresenceStatus = lastPresenceStatus;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public boolean isHasCalls() {
        return hasCalls;
    }

    public void setHasCalls(boolean hasCalls) {
        this.hasCalls = hasCalls;
    }
}
