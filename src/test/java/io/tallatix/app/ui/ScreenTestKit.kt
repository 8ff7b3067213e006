package io.tallatix.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.Menu
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import io.tallatix.app.R
import io.tallatix.app.ViewIds
import io.tallatix.app.contactsync.AppRepository
import io.tallatix.app.contactsync.CallRepository
import io.tallatix.app.contactsync.ChatRepository
import io.tallatix.app.db.WCDatabase
import io.tallatix.app.db.WCSharedPreferences
import io.tallatix.app.db.entity.Contact
import io.tallatix.app.db.entity.ContactLocal
import io.tallatix.app.db.entity.ContactServer
import io.tallatix.app.managers.DbMigrationManager
import io.tallatix.app.transport.ChatSession
import io.tallatix.app.transport.XMPPTransportProvider
import io.tallatix.app.ui.recentCalls.RecentCallsFragment
import com.squareup.picasso.PicassoProvider
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Modifier
import java.time.Duration

/** Runs the main looper (its clock too) until the condition holds, for work the app hands to other threads. */
fun waitFor(condition: () -> Boolean) {
    // Gives up after 300 rounds. That is 15 s of looper clock and about 3 s of real sleep.
    repeat(300) {
        // Advances the paused main looper's clock, so delayed posts run as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        // Real time for background threads, which the looper clock does not move.
        Thread.sleep(10)
    }
    fail("condition not met")
}

/** Signs up through the registration screen, as a new user does (API stand-in running); returns the intent it starts. */
fun signUp(name: String, phone: String): Intent {
    val registration = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()
    registration.findViewById<EditText>(R.id.reg_name_et).setText(name)
    registration.findViewById<EditText>(R.id.reg_phone_et).setText(phone)
    registration.findViewById<View>(R.id.reg_submit_b).performClick()
    return started(registration)
}

/** The next activity [activity] starts, once it has started one. */
fun started(activity: Activity): Intent {
    // Peeking leaves the intent queued. The next line then takes it off the queue.
    waitFor { shadowOf(activity).peekNextStartedActivity() != null }
    return shadowOf(activity).nextStartedActivity
}

/** The row at [position], once laid out. */
fun RecyclerView.row(position: Int): View {
    // A holder exists only once the list has laid out that position.
    waitFor { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The calls tab's options menu, as its fragment makes it for the toolbar. */
fun callsMenu(main: MainActivity): Menu = PopupMenu(main, View(main)).menu.also {
    (main.supportFragmentManager.findFragmentById(R.id.calls_container) as RecentCallsFragment).onCreateOptionsMenu(it, main.menuInflater)
}

/** Types [query] into the calls tab's search; the list of its results. */
fun search(main: MainActivity, query: String): RecyclerView {
    (callsMenu(main).findItem(R.id.action_search).actionView as SearchView).setQuery(query, false)
    // The results list exists only after the query opens the search view.
    waitFor { main.findViewById<RecyclerView>(ViewIds.searchRecyclerView) != null }
    return main.findViewById(ViewIds.searchRecyclerView)
}

/** The list inside a dialog's views. */
fun findList(view: View): RecyclerView = view as? RecyclerView
    ?: (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf { runCatching { findList(view.getChildAt(it)) }.getOrNull() }

/** Forgets the process-wide instances of these classes, which Robolectric keeps from one test's application to the next. */
fun forget(vararg classes: Class<*>) = classes.forEach { c ->
    c.declaredFields.filter { Modifier.isStatic(it.modifiers) && it.name.equals("instance", true) }
        .forEach { it.isAccessible = true; it.set(null, null) }
}

/** The process-wide chat session, made and signed in by earlier tests too, is closed and forgotten. */
fun forgetSession() = XMPPTransportProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }
    .run { (get(null) as ChatSession?)?.disconnect(); set(null, null) }

/** Singletons keep the first app's database: forget them after each test. */
fun forgetSingletons() = forget(WCDatabase::class.java, WCSharedPreferences::class.java, ChatRepository::class.java,
    CallRepository::class.java, AppRepository::class.java, DbMigrationManager::class.java)

/** The Glide stand-in loads through Picasso, whose provider gives it the context. */
fun picasso() = Robolectric.setupContentProvider(PicassoProvider::class.java)

fun contact(id: String, name: String, user: Boolean) = Contact().apply {
    contactId = id
    // The contact's number is "+" plus the id, and the stripped number is the id itself.
    contactLocal = ContactLocal().apply { displayName = name; phoneNumIso = "+$id"; phoneNumStripped = id }
    // Only users get server data, with language "fr".
    if (user) {
        isHasServerData = true
        contactServer = ContactServer().apply { userId = id; userName = name; language = "fr" }
    }
}

/** Off the main thread, where Room allows queries. */
fun <T> io(block: () -> T): T = java.util.concurrent.CompletableFuture.supplyAsync(block).get()

fun WCDatabase.sql(sql: String, vararg args: Any?) = io { openHelper.writableDatabase.execSQL(sql, args) }
