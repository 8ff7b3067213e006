/*
 * Checks that WCDatabase upgrades databases from older schema versions to 27 and keeps their rows.
 * freshSchema lets Room create the current schema and captures its DDL. migrateFrom removes from
 * that DDL every column and table that the added map dates after a given version, runs what is
 * left through plain SQLite, inserts one contact, conversation and message with insert, sets the
 * version, and reopens the file through WCDatabase.getInstance so Room migrates it. The test then
 * queries each migrated database from a separate thread.
 */
package io.tallatix.app.db

import android.database.sqlite.SQLiteDatabase
import io.tallatix.app.AppExecutors
import io.tallatix.app.ui.forget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class MigrationTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the file that getInstance opens, as the tests rely on; freshSchema and migrateFrom
     * delete it so each build starts empty.
     */
    private val file = app.getDatabasePath("wochat-db")

    // column -> the version whose migration adds it (tables: the version that creates them)
    private val added = mapOf(
        "message_table" to mapOf("show_translation_flag" to 3, "location" to 3, "transcript" to 3, "device_contacts" to 8,
            "is_playing" to 10, "upload_error" to 11, "read_ack_timestamp" to 14, "received_ack_timestamp" to 14,
            "lifespan_seconds" to 16, "lifespan_timelimit" to 16, "fire_delete_animation" to 16, "group_public_key" to 17,
            "group_encrypted_private_key" to 17, "encrypted_symmetric_key" to 17, "conversation_name" to 24,
            "is_forward" to 25, "is_handled" to 25, "contact_exist" to 26, "received_timestamp" to 27),
        "contact_table" to mapOf("cntct_srvr_public_key" to 4, "cntct_srvr_encryption_version" to 4, "cntct_srvr_symmetric_key" to 5,
            "cntct_local_device_contact" to 9, "cntct_srvr_last_presence_status" to 15, "cntct_srvr_conversation_id" to 23,
            "cntct_srvr_has_calls" to 23),
        "contact_local_table" to mapOf("device_contact" to 9),
        "conversation_table" to mapOf("is_encrypted_msg_showed" to 7, "last_typing_txt" to 12, "message_lifespan" to 16,
            "group_symmetric_key" to 17, "group_public_key" to 17, "group_private_key" to 17, "wait_for_leaving" to 19),
        "xmppack_table" to mapOf("" to 13, "is_group" to 18),
        "group_member_message_table" to mapOf("ack_timestamp" to 20),
        "supported_language" to mapOf("" to 21),
        "call_table" to mapOf("session_id" to 22))

    @After
    fun forget() = forget(WCDatabase::class.java)

    private fun open(): WCDatabase {
        forget()
        return WCDatabase.getInstance(app, AppExecutors())
    }

    /** The schema-27 DDL as SQLite stores it for a database Room created. */
    private fun freshSchema(): List<Pair<String, String>> {
        app.deleteDatabase("wochat-db")
        val db = open()
        // Reads the stored CREATE statements for tables and indexes. Rows with null sql are left
        // out, as are the metadata tables kept by Room, SQLite and Android.
        val c = db.openHelper.readableDatabase.query("SELECT tbl_name, sql FROM sqlite_master WHERE sql IS NOT NULL AND tbl_name NOT IN ('room_master_table','sqlite_sequence','android_metadata')")
        // Collects (table name, sql) pairs until the cursor is exhausted.
        val ddl = generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList()
        c.close()
        db.close()
        return ddl
    }

    private fun insert(db: SQLiteDatabase, table: String, values: Map<String, Any>) {
        val c = db.rawQuery("PRAGMA table_info($table)", null)
        val cols = LinkedHashMap<String, Any?>()
        while (c.moveToNext()) cols[c.getString(1)] = values[c.getString(1)] ?: if (c.getInt(3) == 1) (if (c.getString(2) == "TEXT") "x" else 0) else null
        c.close()
        // Column names are backquoted and the values are bound as arguments.
        db.execSQL("INSERT INTO $table (${cols.keys.joinToString { "`$it`" }}) VALUES (${cols.keys.joinToString { "?" }})", cols.values.toTypedArray())
    }

    /** Builds a database as version [v] left it, with a contact, conversation and message, then opens it. */
    private fun migrateFrom(v: Int, ddl: List<Pair<String, String>>): WCDatabase {
        app.deleteDatabase("wochat-db")
        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        for ((table, sql) in ddl) {
            val cols = added[table] ?: emptyMap()
            // A table whose empty-key entry is newer than v did not exist yet and is skipped. For
            // v = 12, xmppack_table (13) and supported_language (21) are left out; tables without
            // an entry are always kept.
            if ((cols[""] ?: 0) > v) continue
            var s = sql
            // Each column added after v is cut from the statement together with its leading comma,
            // its type and an optional NOT NULL. For v = 12, message_table loses
            // read_ack_timestamp (14) but keeps is_playing (10).
            for ((col, since) in cols) if (col != "" && since > v) {
                s = s.replace(Regex(",\\s*`$col` \\w+( NOT NULL)?"), "")
                if (s.contains("`$col`")) s = "" // an index on a column not there yet
            }
            // For v of 5 or less, message_table is created with an extra nullable hitshot_id
            // column right after message_id.
            if (table == "message_table" && v <= 5 && s.startsWith("CREATE TABLE")) s = s.replace("`message_id` TEXT NOT NULL,", "`message_id` TEXT NOT NULL, `hitshot_id` TEXT,")
            if (s.isNotEmpty()) db.execSQL(s)
        }
        insert(db, "contact_table", mapOf("contact_id" to "u1", "cntct_local_phone_num_stripped" to "4915112345",
            "cntct_local_phone_num_iso" to "+49 151 12345", "cntct_local_display_name" to "Carl"))
        insert(db, "conversation_table", mapOf("conversation_id" to "c1", "participant_id" to "u1", "last_message_id" to "m1"))
        insert(db, "message_table", mapOf("message_id" to "m1", "conversation_id" to "c1", "participant_id" to "u1", "sender" to "u1"))
        // Sets SQLite's user_version, which Room reads as the stored schema version when it opens
        // the file and migrates from it.
        db.version = v
        db.close()
        return open()
    }

    @Test
    fun freshDatabaseHasSchema27AndOldOnesMigrateKeepingTheirRows() {
        val ddl = freshSchema()
        // Only CREATE TABLE entries are counted; the index statements are in the list too.
        assertEquals(11, ddl.count { it.second.startsWith("CREATE TABLE") })
        // Versions 1, 5, 12 and 26 each drop a different mix of columns and tables, and they fall
        // on both sides of the hitshot_id case.
        for (v in listOf(1, 5, 12, 26)) {
            val db = migrateFrom(v, ddl)
            // The checks run on another thread, off Robolectric's main thread; get() waits for
            // them and rethrows any failure wrapped in an ExecutionException.
            Executors.newSingleThreadExecutor().submit {
            assertEquals(27, db.openHelper.writableDatabase.version)
            assertEquals("m1", db.conversationDao().getConversation("c1").lastMessageId)
            assertNotNull(db.messageDao().getMessageById("m1"))
            assertEquals(listOf("u1"), db.contactDao().getContactIds(null).toList())
            // A search for "carl" finds "Carl". The contact was given only local columns, so its
            // server encryption version is null.
            val carl = db.contactDao().searchContacts(null, "carl").single()
            assertEquals(listOf("Carl", "4915112345", null), listOf(carl.displayName, carl.contactLocal.phoneNumStripped, carl.contactServer?.encryptionVersion))
            // the conversation's foreign key still points at message_table
            db.messageDao().clearAll()
            assertEquals(null, db.conversationDao().getConversation("c1").lastMessageId)
            }.get()
            db.close()
        }
    }
}
