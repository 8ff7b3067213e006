/*
 * Keeps one process-wide holder of the application context behind a weak reference, set by init
 * and read through getContext and the two getString helpers. init must run before the first
 * getContext call, because the lazy value is fixed on that first read and a later init does not
 * change what it returns.
 */
package io.tallatix.app.managers

import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

class ApplicationContextHolder private constructor() {

    private var contextRef: WeakReference<Context>? = null
    // Resolved once, on first access
    private val contextLazy by lazy { contextRef?.get() }
    private val intent = Intent()

    /**
     * Returns null if the first read came before init, or if the referenced context has since been
     * collected.
     */
    fun getContext(): Context? {
        return contextLazy
    }

    fun getString(stringId: Int): String? {
        return getContext()?.getString(stringId)
    }

    fun getString(stringId: Int, vararg formatArgs: Any?): String? {
        return getContext()?.getString(stringId, *formatArgs)
    }

    companion object {

        // Always null, so the instance comes from InstanceHolder
        private val presetInstance: ApplicationContextHolder? = null
        private val instance: ApplicationContextHolder = presetInstance ?: InstanceHolder.instance

        fun init(context: Context) {
            // Stores the application context, not the one passed in, on the same object that
            // getInstance returns.
            InstanceHolder.instance.contextRef = WeakReference(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): ApplicationContextHolder {
            return instance
        }
    }

    private object InstanceHolder {
        val instance = ApplicationContextHolder()
    }
}
