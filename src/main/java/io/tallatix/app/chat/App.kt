/*
 * Small helpers used by chat screens: an Analytics accessor, a foreground check, keyboard hiding
 * and a file-name lookup for shared URIs.
 */
package io.tallatix.app.chat

import android.app.Activity
import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.view.inputmethod.InputMethodManager
import io.tallatix.app.analytics.Analytics

fun getAnalytics(context: Context): Analytics = Analytics.getInstance(context)

fun Context.isAppInForeground(): Boolean {
    val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // True only when a process named after this package is listed with foreground importance. A
    // null process list counts as background.
    return am.runningAppProcesses?.any {
        it.processName == packageName && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    } ?: false
}

fun hideKeyboard(context: Context?) {
    // Does nothing unless the context is an Activity with a focused view.
    val view = (context as? Activity)?.currentFocus ?: return
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * The display name for content URIs, else the last path segment.
 */
fun ContentResolver.getFileName(uri: Uri): String {
    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            // A row whose name column is NULL falls through to the path segment. use closes the
            // cursor on every path.
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
    }
    return uri.lastPathSegment ?: "file"
}
