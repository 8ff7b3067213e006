package io.tallatix.app.utils

import android.util.Base64
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Keys are Base64 (PEM armour allowed): RSA public keys X.509, private keys PKCS#8, the symmetric
 * key 16 or 32 raw bytes. RSA uses PKCS#1 padding; AES is CBC with a random IV sent before the
 * cipher text. Output is Base64 without line breaks.
 */
object EncryptionUtil {
    private const val RSA = "RSA/ECB/PKCS1Padding"
    private const val AES = "AES/CBC/PKCS5Padding"

    private fun decode(key: String): ByteArray =
        Base64.decode(key.replace(Regex("-----[^-]+-----|\\s"), ""), Base64.DEFAULT)

    private fun b64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    fun encryptRsa(key: String, publicKey: String): String {
        val cipher = Cipher.getInstance(RSA)
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decode(publicKey))))
        // PKCS#1 limits the input to the modulus size minus 11 bytes, 245 for a 2048-bit key.
        // Longer keys throw.
        return b64(cipher.doFinal(key.toByteArray()))
    }

    fun decryptRsa(encrypted: String, privateKey: String): String {
        val cipher = Cipher.getInstance(RSA)
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(decode(privateKey))))
        return String(cipher.doFinal(decode(encrypted)))
    }

    fun encryptAes(body: String, key: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(AES)
        // A 16-byte key gives AES-128 and a 32-byte key AES-256; other lengths throw.
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(decode(key), "AES"), IvParameterSpec(iv))
        // Output is the 16-byte IV followed by the cipher text, Base64-encoded together.
        return b64(iv + cipher.doFinal(body.toByteArray()))
    }

    fun decryptAes(encrypted: String, key: String): String {
        val data = decode(encrypted)
        val cipher = Cipher.getInstance(AES)
        // The first 16 bytes are the IV. Shorter input throws.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(decode(key), "AES"), IvParameterSpec(data, 0, 16))
        return String(cipher.doFinal(data, 16, data.size - 16))
    }
}
