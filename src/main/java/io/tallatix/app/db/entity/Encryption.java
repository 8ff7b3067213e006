/*
 * Carries a key pair, an encrypted key and a version string, converted to and from JSON with Gson.
 * Only encryptedKey and encryptionVersion carry the Expose annotation, so toJson writes just the
 * keys encrypted_key and version. The private and public keys stay on the object only.
 */
package io.tallatix.app.db.entity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Encryption {

    @Expose
    @SerializedName(value = "encrypted_key")
    private String encryptedKey;

    private String privateKey;

    private String publicKey;

    @Expose
    @SerializedName(value = "version")
    private String encryptionVersion;

    public Encryption() {}

    /**
     * Leaves encryptedKey null, and Gson skips null fields by default, so toJson on such an object
     * writes only the version key: version "v1" gives {"version":"v1"}.
     */
    public Encryption(String privateKey, String publicKey, String
            encryptionVersion) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.encryptionVersion = encryptionVersion;
    }

    /**
     * A plain Gson instance does not apply the Expose filter, so privateKey and publicKey are
     * filled when the JSON has keys with exactly those Java field names.
     */
    public static Encryption fromJson(String json) {
        return new Gson().fromJson(json, Encryption.class);
    }

    public String getEncryptedSymmetricKey() {
        return encryptedKey;
    }

    public String getEncryptionVersion() {
        return encryptionVersion;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setEncryptedSymmetricKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public void setEncryptionVersion(String encryptionVersion) {
        this.encryptionVersion = encryptionVersion;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    /**
     * The regex matches a backslash followed by 'n' in the produced JSON text and rewrites every
     * such pair as a line break.
     */
    public String toJson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this).replaceAll("\\\\n", "\n");
    }

}
