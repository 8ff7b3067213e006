/*
 * Static helpers for phone numbers, country and language codes, durations, text cleanup, view
 * visibility, dp conversion, launcher badges, and saving or sharing media. Phone work goes through
 * one libphonenumber instance created on first use. Methods without a Context argument take the
 * application context from ApplicationContextHolder, so that holder must be set before they run.
 */
package io.tallatix.app.utils;

import io.tallatix.app.db.entity.DeviceContact;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.Executors;

import io.michaelrocks.libphonenumber.android.NumberParseException;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;
import io.tallatix.app.db.WCSharedPreferences;
import io.tallatix.app.managers.ApplicationContextHolder;

public class AppUtils {

    private static PhoneNumberUtil phoneUtil;

    private static Context context() {
        return ApplicationContextHolder.getInstance().getContext();
    }

    /**
     * Synchronized so that concurrent first calls cannot build two instances; later calls reuse
     * the cached one.
     */
    private static synchronized PhoneNumberUtil phoneUtil() {
        if (phoneUtil == null) phoneUtil = PhoneNumberUtil.createInstance(context());
        return phoneUtil;
    }

    /** International form, e.g. "+33 6 12 34 56 78"; null when the number can't be parsed. */
    public static String formatPhoneInternational(String phone, String countryCode) {
        try {
            PhoneNumberUtil util = phoneUtil();
            // Region codes are upper case in libphonenumber, so "fr" becomes "FR"; a null region
            // only parses numbers that start with "+", and anything else throws and yields null.
            Phonenumber.PhoneNumber number = util.parse(phone, countryCode == null ? null : countryCode.toUpperCase(Locale.ROOT));
            // Digits that are no number of the country may be an international number whose "+" was stripped.
            if (!util.isValidNumber(number) && util.isPossibleNumber("+" + phone, null)) number = util.parse("+" + phone, null);
            // A number that stays invalid and is not reparsed is still formatted, not rejected.
            return util.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
        } catch (NumberParseException e) {
            return null;
        }
    }

    public static String stripNonDigits(String text) {
        // Keeps only 0-9, so "+33 6 12" gives "33612"; text must not be null.
        return text.replaceAll("\\D", "");
    }

    /** The registered country, else the SIM's, else the device locale's, in upper case. */
    public static String getCountryCode(Context context) {
        String code = WCSharedPreferences.getInstance(context).getCountryCode();
        if (StringUtils.isBlank(code)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            code = tm != null ? tm.getSimCountryIso() : null;
        }
        // The locale's country can itself be empty, so the result may be an empty string.
        if (StringUtils.isBlank(code)) code = Locale.getDefault().getCountry();
        return code.toUpperCase(Locale.ROOT);
    }

    /** "en_US" or "en-us" to "en-US"; null for an empty or undefined tag. */
    public static String localeToLanguageTag(String locale) {
        // forLanguageTag accepts only hyphens, hence the replacement; a tag it cannot read comes
        // back as "und". locale must not be null.
        String tag = Locale.forLanguageTag(locale.replace('_', '-')).toLanguageTag();
        return "und".equals(tag) ? null : tag;
    }

    /** The language part of a code or locale, lower case: "en-US", "EN" and "en_GB" all give "en". */
    public static String normalizeCountryCode(String code) {
        if (code == null) return null;
        return code.split("[-_]")[0].toLowerCase(Locale.ROOT);
    }

    /** "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(int ms) {
        // Negative input counts as zero and seconds are truncated: 3,725,000 ms is 3725 s, giving
        // "1:02:05", and 59,999 ms gives "0:59". Locale.US keeps ASCII digits.
        int s = Math.max(ms, 0) / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    public static boolean isBlank(String s) {
        return StringUtils.isBlank(s);
    }

    public static boolean isNotBlank(String s) {
        return StringUtils.isNotBlank(s);
    }

    /** Never null; control characters dropped, ends trimmed. */
    public static String sanitizeText(String text) {
        // The control class includes tabs and line breaks, so multi-line text becomes one line.
        return text == null ? "" : text.replaceAll("\\p{Cntrl}", "").trim();
    }

    public static int toVisibilityOrInvisible(boolean visible) {
        return visible ? View.VISIBLE : View.INVISIBLE;
    }

    public static int toVisibilityOrGone(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public static int dpToPxInt(Context context, int dp) {
        // Rounded to nearest: 3 dp at density 1.5 is 4.5, giving 5 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The drawable "flag_<language>", 0 when there is none. */
    public static int getFlagResForLanguage(String language) {
        Context c = context();
        if (c == null || language == null) return 0;
        // The language goes through normalizeCountryCode first, so "en-US" looks up "flag_en";
        // getIdentifier returns 0 when no such drawable exists.
        return c.getResources().getIdentifier("flag_" + normalizeCountryCode(language), "drawable", c.getPackageName());
    }

    public static void setAudioModeNormal() {
        AudioManager am = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        am.setMode(AudioManager.MODE_NORMAL);
        am.setSpeakerphoneOn(false);
    }

    /** Adds one to the stored count when increment is set, and tells the launcher the count. */
    public static void updateBadgeCount(Context context, boolean increment) {
        WCSharedPreferences prefs = WCSharedPreferences.getInstance(context);
        // With increment false, nothing is stored and the current stored count is simply sent
        // again.
        if (increment) prefs.setBadgeCount(prefs.getBadgeCount() + 1);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        context.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", prefs.getBadgeCount())
                .putExtra("badge_count_package_name", context.getPackageName())
                .putExtra("badge_count_class_name", launch != null && launch.getComponent() != null ? launch.getComponent().getClassName() : null));
    }

    public static void showUploadErrorDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void saveImageToGallery(Context context, String url, String owner) {
        // Images pass no URI, so the url goes through the path branch of saveToGallery.
        saveToGallery(context, null, url, owner, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg", ".jpg");
    }

    public static void saveVideoToGallery(Context context, Uri uri, String path, String owner) {
        saveToGallery(context, uri, path, owner, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4", ".mp4");
    }

    /** Copies the media (a content URI, a local path or a URL) into the shared collection, off the main thread. */
    private static void saveToGallery(Context context, Uri uri, String path, String owner, Uri collection, String mime, String ext) {
        // Only the application context is captured, so the background task holds no reference to
        // the caller.
        Context app = context.getApplicationContext();
        Executors.newSingleThreadExecutor().execute(() -> {
            ContentValues values = new ContentValues();
            // The name combines owner, or "media" when null, with the current millis and the
            // extension, e.g. "media_<millis>.mp4".
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, (owner == null ? "media" : owner) + "_" + System.currentTimeMillis() + ext);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            // The collection entry is created before any bytes are copied; if the insert fails
            // there is nothing to fill, so the task stops.
            Uri target = app.getContentResolver().insert(collection, values);
            if (target == null) return;
            // Source order: the content URI if given, else the path as a local file if it exists,
            // else the path opened as a URL.
            try (InputStream in = uri != null ? app.getContentResolver().openInputStream(uri)
                    : new File(path).exists() ? new FileInputStream(path) : new URL(path).openStream();
                 OutputStream out = app.getContentResolver().openOutputStream(target)) {
                IOUtils.copy(in, out);
            } catch (Exception e) {
                // Any failure in opening or copying removes the entry made above, so no empty item
                // is left in the collection.
                app.getContentResolver().delete(target, null, null);
            }
        });
    }

    public static void shareImage(Context context, String url, String owner) {
        // The image is shared as its link in text form, not as a stream.
        share(context, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url), owner);
    }

    public static void shareVideo(Context context, Uri uri, String owner) {
        // The read grant lets the receiving app open the content URI.
        share(context, new Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), owner);
    }

    private static void share(Context context, Intent intent, String owner) {
        // The owner becomes the subject, and the chooser has no title.
        context.startActivity(Intent.createChooser(intent.putExtra(Intent.EXTRA_SUBJECT, owner), null));
    }

    public static DeviceContact parseDeviceContact(String json) {
        return ContactsUtil.parseDeviceContact(json);
    }
}
