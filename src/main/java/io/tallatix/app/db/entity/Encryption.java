package io.tallatix.app.db.entity;

import com.google.gson.f_2;
import com.google.gson.g_2;
import com.google.gson.u.a;
import com.google.gson.u.c_2;

public class Encryption {

    @a
    @c_2(value = "encrypted_key")
    private String encryptedKey;

    /**
     * privateKey and publicKey have no key annotation, unlike encryptedKey and encryptionVersion,
     * so they are treated differently from the annotated fields.
     */
    private String privateKey;

    private String publicKey;

    @a
    @c_2(value = "version")
    private String encryptionVersion;

    public Encryption() {}

    public Encryption(String privateKey, String publicKey, String
            encryptionVersion) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.encryptionVersion = encryptionVersion;
    }

    /**
     * Fills only what the JSON carries. Keys not present stay null.
     */
    public static Encryption fromJson(String json) {
        return new f_2().i(json, Encryption.class);
    }

    /**
     * Returns the field tagged "encrypted_key". The getter and setter use a different name than
     * the field.
     */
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
     * such pair.
     */
    public String toJson() {
        return new g_2().c().b().r(this).replaceAll("\\\\n", "\\n");
    }

}
