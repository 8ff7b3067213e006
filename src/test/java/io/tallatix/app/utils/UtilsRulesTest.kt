/*
 * Checks the app's helper functions under Robolectric, which supplies android.util.Base64 and an
 * application. The helpers covered are phone formatting and normalising, RSA wrapping of an AES
 * key, AES sealing of a body, and duration, date and emoji formatting. ApplicationContextHolder is
 * given the application before each test.
 */
package io.tallatix.app.utils

import android.util.Base64
import io.tallatix.app.chat.formatBasic
import io.tallatix.app.db.entity.Encryption
import io.tallatix.app.managers.ApplicationContextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.KeyPairGenerator
import java.security.SecureRandom
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class UtilsRulesTest {

    @Before
    fun setUp() = ApplicationContextHolder.init(RuntimeEnvironment.getApplication())

    @Test
    fun phoneNumbersAreFormattedAndNormalised() {
        // "06 12 34 56 78" in region "fr" becomes "+33 6 12 34 56 78", whose digits "33612345678"
        // are the stored form.
        val formatted = AppUtils.formatPhoneInternational("06 12 34 56 78", "fr")
        assertEquals("+33 6 12 34 56 78", formatted)
        assertEquals("33612345678", AppUtils.stripNonDigits(formatted))
        // A number with its own + prefix formats without a region.
        assertEquals("+1 650-253-0000", AppUtils.formatPhoneInternational("+16502530000", null))
        assertNull(AppUtils.formatPhoneInternational("not a number", "FR"))
        // Only the lower-cased language part is kept: "EN_gb" gives "en", and "en-US" matches
        // "en".
        assertEquals("en", AppUtils.normalizeCountryCode("EN_gb"))
        assertEquals(AppUtils.normalizeCountryCode("en-US"), AppUtils.normalizeCountryCode("en"))
        assertEquals("en-US", AppUtils.localeToLanguageTag("en_us"))
    }

    @Test
    fun wrappedKeyAndBodyAreReadableWithThePrivateKey() {
        // A fresh 2048-bit key pair each run; the public key goes into PEM with line-wrapped
        // DEFAULT Base64, the private key into one unwrapped line.
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val publicPem = "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(pair.public.encoded, Base64.DEFAULT) + "-----END PUBLIC KEY-----"
        val privateKey = Base64.encodeToString(pair.private.encoded, Base64.NO_WRAP)
        // The symmetric key is 32 random bytes in unwrapped Base64, the string form the helpers
        // take.
        val key = Base64.encodeToString(ByteArray(32).also { SecureRandom().nextBytes(it) }, Base64.NO_WRAP)
        val body = "{\"message_text\":\"héllo 👋\"}"

        val wrapped = EncryptionUtil.encryptRsa(key, publicPem)
        val sealed = EncryptionUtil.encryptAes(body, key)
        // Two seals of the same body must differ, so the sealed output is not deterministic.
        assertNotEquals(sealed, EncryptionUtil.encryptAes(body, key))
        val received = EncryptionUtil.decryptRsa(wrapped, privateKey)
        assertEquals(key, received)
        assertEquals(body, EncryptionUtil.decryptAes(sealed, received))
        // a wrapped key in lines of 76 keeps them through the encryption element's JSON
        val lined = Encryption().apply { encryptedSymmetricKey = Base64.encodeToString(Base64.decode(wrapped, 0), Base64.DEFAULT) }
        // After the toJson and fromJson round trip, decryptRsa must still accept the line-broken
        // key.
        assertEquals(key, EncryptionUtil.decryptRsa(Encryption.fromJson(lined.toJson()).encryptedSymmetricKey, privateKey))
    }

    @Test
    fun durationsAndDatesAreFormatted() {
        // Partial seconds round down: 999 ms is "0:00", 65 000 ms is 1 min 5 s, and 3 725 000 ms
        // is 1 h 2 min 5 s with an hour field.
        assertEquals("0:00", AppUtils.formatDuration(999))
        assertEquals("1:05", AppUtils.formatDuration(65_000))
        assertEquals("1:02:05", AppUtils.formatDuration(3_725_000))
        // The locale is fixed before formatting so the expected strings hold on any machine.
        Locale.setDefault(Locale.US)
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 7) }
        // For today, formatBasic gives only the time in 24-hour HH:mm.
        assertEquals("09:07", formatBasic(today.time))
        assertEquals("09:07", DateUtils.formatDate(today.time, DateUtils.DateFormatType.TIME))
        // set(2020, MARCH, 4) keeps today's time of day; an older date shows as day/month/year.
        val old = Calendar.getInstance().apply { set(2020, Calendar.MARCH, 4) }
        assertEquals("04/03/2020", formatBasic(old.time))
        // Escaped surrogate text becomes the real character; the plain " hi" is kept as it is.
        assertEquals("\uD83D\uDE00 hi", EmojiUtils.decodeEmoji("\\ud83d\\ude00 hi"))
    }
}
