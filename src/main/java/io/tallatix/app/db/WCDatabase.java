/*
 * Room database for the app: it exposes the DAOs, builds one process-wide instance on the file
 * "wochat-db", and carries the chain of schema migrations from version 1 to 27. getInstance builds
 * the database once under a class lock, then sets mIsDatabaseCreated if the file already exists;
 * otherwise Room's onCreate callback sets it from the disk I/O executor once the file is first
 * created. Most migrations add a column only after columnExists confirms it is absent, two create
 * new tables, and one rebuilds message_table through recreateTable to drop a column. The two
 * static insert helpers wrap DAO inserts in a Room transaction.
 */
package io.tallatix.app.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import io.tallatix.app.AppExecutors;
import io.tallatix.app.db.dao.AccountDao;
import io.tallatix.app.db.dao.CallDao;
import io.tallatix.app.db.dao.ContactDao;
import io.tallatix.app.db.dao.ContactLocalDao;
import io.tallatix.app.db.dao.ConversationDao;
import io.tallatix.app.db.dao.GroupMemberDao;
import io.tallatix.app.db.dao.MessageDao;
import io.tallatix.app.db.dao.NotifDao;
import io.tallatix.app.db.dao.SupportedLanguageDao;
import io.tallatix.app.db.dao.UserDao;
import io.tallatix.app.db.dao.XMPPAckDao;
import io.tallatix.app.db.entity.Contact;
import io.tallatix.app.db.entity.ContactLocal;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class WCDatabase extends RoomDatabase {

    /**
     * Room generates the bodies of these abstract accessors; each returns the DAO bound to this
     * database instance.
     */
    public abstract UserDao userDao();
    public abstract ContactDao contactDao();

    public abstract AccountDao accountDao();
    public abstract ContactLocalDao contactLocalDao();
    public abstract SupportedLanguageDao supportedLanguageDao();
    public abstract XMPPAckDao xmppAckDao();
    public abstract NotifDao notifDao();
    public abstract ConversationDao conversationDao();
    public abstract GroupMemberDao groupMemberDao();
    public abstract MessageDao messageDao();
    public abstract CallDao callDao();

    /**
     * Assigned only inside the synchronized block of getInstance; volatile makes the unlocked
     * first check see either null or a fully built instance.
     */
    private static volatile WCDatabase instance;

    /**
     * Runs no SQL, so the step from 1 to 2 leaves the schema unchanged while still giving Room a
     * migration path between those two versions.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Each ALTER is guarded because SQLite rejects ADD COLUMN for a name that already
            // exists, so a database that already has some of these columns still migrates.
            if (!columnExists(database, "message_table", "show_translation_flag")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN show_translation_flag TEXT");
            }
            if (!columnExists(database, "message_table", "location")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN location TEXT");
            }
            if (!columnExists(database, "message_table", "transcript")) {
                // SQLite requires a non-null default when ADD COLUMN declares NOT NULL; existing
                // messages receive 1 here.
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN transcript INTEGER DEFAULT 1 not null");
            }
        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3, 4) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Both new columns are nullable TEXT with no default, so existing contacts hold NULL
            // in each.
            if (!columnExists(database, "contact_table", "cntct_srvr_public_key")) {
                database.execSQL("ALTER TABLE contact_table " +
                        " ADD COLUMN cntct_srvr_public_key TEXT");
            }
            if (!columnExists(database, "contact_table", "cntct_srvr_encryption_version")) {
                database.execSQL("ALTER TABLE contact_table " +
                        " ADD COLUMN cntct_srvr_encryption_version TEXT");
            }
        }
    };

    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (!columnExists(database, "contact_table", "cntct_srvr_symmetric_key")) {
                database.execSQL("ALTER TABLE contact_table " +
                        " ADD COLUMN cntct_srvr_symmetric_key TEXT");
            }
        }
    };

    private final static Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // SQLite on older Android releases has no ALTER TABLE DROP COLUMN, so removing
            // hitshot_id means rebuilding message_table with every other column, its key, foreign
            // keys and qualifying indexes.
            recreateTable(database, "message_table", Arrays.asList("hitshot_id"));
        }
    };

    private final static Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The NOT NULL default of 0 is what lets existing conversations take the new column.
            if (!columnExists(database, "conversation_table", "is_encrypted_msg_showed")) {
                database.execSQL("ALTER TABLE conversation_table " +
                        " ADD COLUMN is_encrypted_msg_showed INTEGER NOT NULL default 0");
            }
        }
    };

    private final static Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (!columnExists(database, "message_table", "device_contacts")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN device_contacts TEXT");
            }
        }
    };
    private final static Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The check on contact_table alone decides both statements, so when it passes,
            // contact_local_table must not already have device_contact, or the second ALTER throws
            // and the migration aborts.
            if (!columnExists(database, "contact_table", "cntct_local_device_contact")) {
                database.execSQL("ALTER TABLE contact_table " +
                        " ADD COLUMN cntct_local_device_contact TEXT");
                database.execSQL("ALTER TABLE contact_local_table " +
                        " ADD COLUMN device_contact TEXT");
            }
        }
    };

    private final static Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (!columnExists(database, "message_table", "is_playing")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN is_playing INTEGER NOT NULL default 0");
            }
        }
    };

    private final static Migration MIGRATION_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (!columnExists(database, "message_table", "upload_error")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN upload_error INTEGER NOT NULL default 0");
            }
        }
    };

    private final static Migration MIGRATION_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (!columnExists(database, "conversation_table", "last_typing_txt")) {
                database.execSQL("ALTER TABLE conversation_table " +
                        " ADD COLUMN last_typing_txt TEXT");
            }
        }
    };

    private final static Migration MIGRATION_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Runs without an existence check, so the table must not exist at version 12; Room
            // compares the migrated schema with its entity definitions, so these names, types and
            // nullability must match the entity for this table.
            database.execSQL("CREATE TABLE `xmppack_table` (`stanza_id` TEXT NOT NULL, "
                    + " `message` TEXT NOT NULL," +
                    " `participant_public_key` TEXT, "
                    + " `participant_symmetric_Key` TEXT, "
                    + " `sender_encr_version` TEXT "
                    +
                    ",PRIMARY KEY(`stanza_id`))");
        }
    };
    private final static Migration MIGRATION_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Both timestamp columns default to 0 so that pre-existing messages satisfy NOT NULL.
            if (!columnExists(database, "message_table", "read_ack_timestamp")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN read_ack_timestamp INTEGER DEFAULT 0 NOT NULL");
            }
            if (!columnExists(database, "message_table", "received_ack_timestamp")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN received_ack_timestamp INTEGER DEFAULT 0 NOT NULL");
            }
        }
    };

    private final static Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (!columnExists(database, "contact_table", "cntct_srvr_last_presence_status")) {
                database.execSQL("ALTER TABLE contact_table " +
                        " ADD COLUMN cntct_srvr_last_presence_status TEXT");
            }
        }
    };

    private final static Migration MIGRATION_15_16 = new Migration(15, 16) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing conversations and messages get -1 in the lifespan columns and 0 for
            // fire_delete_animation; each default is required by the NOT NULL on its column.
            if (!columnExists(database, "conversation_table", "message_lifespan")) {
                database.execSQL("ALTER TABLE conversation_table " +
                        " ADD COLUMN message_lifespan INTEGER DEFAULT -1 not null");
            }
            if (!columnExists(database, "message_table", "lifespan_seconds")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN lifespan_seconds INTEGER DEFAULT -1 not null");
            }
            if (!columnExists(database, "message_table", "lifespan_timelimit")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN lifespan_timelimit INTEGER DEFAULT -1 not null");
            }
            if (!columnExists(database, "message_table", "fire_delete_animation")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN fire_delete_animation INTEGER DEFAULT 0 not null");
            }
        }
    };

    private final static Migration MIGRATION_16_17 = new Migration(16, 17) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // The explicit DEFAULT null leaves existing rows with NULL in each key column; the
            // three conversation columns and three message columns are checked one by one.
            if (!columnExists(database, "conversation_table", "group_symmetric_key")) {
                database.execSQL("ALTER TABLE conversation_table " +
                        " ADD COLUMN group_symmetric_key TEXT DEFAULT null");
            }
            if (!columnExists(database, "conversation_table", "group_public_key")) {
                database.execSQL("ALTER TABLE conversation_table " +
                        " ADD COLUMN group_public_key TEXT DEFAULT null");
            }
            if (!columnExists(database, "conversation_table", "group_private_key")) {
                database.execSQL("ALTER TABLE conversation_table " +
                        " ADD COLUMN group_private_key TEXT DEFAULT null");
            }


            if (!columnExists(database, "message_table", "group_public_key")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN group_public_key TEXT DEFAULT null");
            }
            if (!columnExists(database, "message_table", "group_encrypted_private_key")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN group_encrypted_private_key TEXT DEFAULT null");
            }
            if (!columnExists(database, "message_table", "encrypted_symmetric_key")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN encrypted_symmetric_key TEXT DEFAULT null");
            }
        }
    };

    private final static Migration MIGRATION_17_18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Depends on xmppack_table from MIGRATION_12_13; on the chain that step always runs
            // earlier for any database that starts below 13.
            if (!columnExists(database, "xmppack_table", "is_group")) {
                database.execSQL("ALTER TABLE xmppack_table " +
                        " ADD COLUMN is_group INTEGER DEFAULT 0 NOT NULL");
            }

        }
    };

    private final static Migration MIGRATION_18_19 = new Migration(18, 19) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing conversations get 0 for the new flag.
            if (!columnExists(database, "conversation_table", "wait_for_leaving")) {
                database.execSQL("ALTER TABLE conversation_table " +
                        " ADD COLUMN wait_for_leaving INTEGER DEFAULT 0 NOT NULL");
            }

        }
    };

    private final static Migration MIGRATION_19_20 = new Migration(19, 20) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing rows in group_member_message_table get 0 as their ack timestamp.
            if (!columnExists(database, "group_member_message_table", "ack_timestamp")) {
                database.execSQL("ALTER TABLE group_member_message_table " +
                        " ADD COLUMN ack_timestamp INTEGER DEFAULT 0 NOT NULL");
            }
        }
    };

    private final static Migration MIGRATION_20_21 = new Migration(20, 21) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // `order` is an SQL keyword, which is why the names in this statement are backquoted;
            // like the version 12 to 13 step it runs unconditionally, so supported_language must
            // not exist yet.
            database.execSQL("CREATE TABLE `supported_language` (`name` TEXT NOT NULL, "
                    + " `language` TEXT ," +
                    " `country_code` TEXT, "
                    + " `text_only` INTEGER, "
                    + " `order` TEXT ,"
                    + " `search_terms` TEXT , "
                    + " `language_locale` TEXT "
                    +
                    ",PRIMARY KEY(`name`))");

        }
    };

    private final static Migration MIGRATION_21_22 = new Migration(21, 22) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // No default is declared, so existing calls hold NULL session_id.
            if (!columnExists(database, "call_table", "session_id")) {
                database.execSQL("ALTER TABLE call_table " +
                        " ADD COLUMN session_id TEXT");
            }

        }
    };

    private final static Migration MIGRATION_22_23 = new Migration(22, 23) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (!columnExists(database, "contact_table", "cntct_srvr_conversation_id")) {
                database.execSQL("ALTER TABLE contact_table " +
                        " ADD COLUMN cntct_srvr_conversation_id TEXT");
            }
            // cntct_srvr_has_calls is a nullable INTEGER without default, so existing contacts
            // hold NULL rather than 0.
            if (!columnExists(database, "contact_table", "cntct_srvr_has_calls")) {
                database.execSQL("ALTER TABLE contact_table " +
                        " ADD COLUMN cntct_srvr_has_calls INTEGER");
            }

        }
    };

    private final static Migration MIGRATION_23_24 = new Migration(23, 24) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (!columnExists(database, "message_table", "conversation_name")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN conversation_name TEXT");
            }


        }
    };

    private final static Migration MIGRATION_24_25 = new Migration(24, 25) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing messages get 0 for both is_forward and is_handled.
            if (!columnExists(database, "message_table", "is_forward")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN is_forward INTEGER DEFAULT 0 NOT NULL");
            }

            if (!columnExists(database, "message_table", "is_handled")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN is_handled INTEGER DEFAULT 0 NOT NULL");
            }
        }
    };

    private final static Migration MIGRATION_25_26 = new Migration(25, 26) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            if (!columnExists(database, "message_table", "contact_exist")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN contact_exist TEXT");
            }


        }
    };

    private final static Migration MIGRATION_26_27 = new Migration(26, 27) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Existing messages get 0 as received_timestamp because of the NOT NULL default.
            if (!columnExists(database, "message_table", "received_timestamp")) {
                database.execSQL("ALTER TABLE message_table " +
                        " ADD COLUMN received_timestamp INTEGER DEFAULT 0 NOT NULL");
            }


        }
    };

    /**
     * Starts empty and is only ever set to true, by markReady, either at startup when the file
     * already exists or after Room first creates it.
     */
    private final MutableLiveData<Boolean> mIsDatabaseCreated = new MutableLiveData<>();

    /**
     * Runs the insert in one transaction; a DAO exception is printed and swallowed inside the
     * body, so runInTransaction sees normal completion, marks the transaction successful and the
     * caller gets no error.
     */
    public static void insertContacts(WCDatabase wcDatabase, Contact... contacts) {
        wcDatabase.runInTransaction(() -> {
                    try {
                        wcDatabase.contactDao().insert(contacts);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        );
    }
    public static void insertContactLocals(WCDatabase wcDatabase, ContactLocal... contacts) {
        // No catch here: if the DAO throws, Room ends the transaction without marking it
        // successful, rolling back every row of this call, and rethrows to the caller.
        wcDatabase.runInTransaction(() -> wcDatabase.contactLocalDao().insert(contacts));
    }

    public static boolean columnExists(SupportSQLiteDatabase db, String tableName,
                                       String columnName) {
        Cursor cursor = db.query("PRAGMA table_info(" + tableName + ")");
        boolean columnExists = false;
        while (cursor.moveToNext()) {
            // A cursor without a name column gives -1, and then no row can match.
            int nameColumnIndex = cursor.getColumnIndex("name");
            if (nameColumnIndex != -1 &&
                    cursor.getString(nameColumnIndex).equals(columnName)) {
                columnExists = true;
                break;
            }
        }
        // Reached both after the early break and after a full scan, so the cursor is closed either
        // way.
        cursor.close();
        return columnExists;
    }

    // Rebuilds the table without the given columns, keeping the remaining data,
    // foreign keys and non-unique indexes.
    private static void recreateTable(@NonNull SupportSQLiteDatabase db,
                                      String tableName, List<String> colToDeleteList) {
        // columnsCopy holds bare names for the INSERT ... SELECT, columns holds full definitions
        // for CREATE TABLE, and primarykeys holds quoted key names that end up in one table-level
        // PRIMARY KEY clause.
        List<String> columnsCopy = new ArrayList<>();
        List<String> columns = new ArrayList<>();
        List<String> primarykeys = new ArrayList<>();

        //read the columns, skipping the ones to delete
        Cursor ti = db.query("pragma table_info(" + tableName + ");");

        while (ti.moveToNext()) {

            String colName = ti.getString(ti.getColumnIndex("name"));

            // This match is exact, unlike the case-insensitive checks used below for foreign keys
            // and indexes.
            if (colToDeleteList.contains(colName))
                continue;


            String colType = ti.getString(ti.getColumnIndex("type"));
            boolean isNotNull = (ti.getInt(ti.getColumnIndex("notnull")) == 1);
            boolean isPk = (ti.getInt(ti.getColumnIndex("pk")) == 1);

            //get column names for operations - insert select operation
            columnsCopy.add(colName);

            // Example: a NOT NULL INTEGER column transcript with default 1 becomes "`transcript`
            // INTEGER  NOT NULL  DEFAULT 1 "; the extra spaces are harmless to SQLite.
            String colsSql = "`" + colName + "`" + " " + colType + " ";
            if (isNotNull)
                colsSql += " NOT NULL ";
            // A string default is appended verbatim, so its SQL text, quotes included, goes into
            // the new definition; integer and float defaults are printed by Java; a NULL
            // dflt_value matches no branch and adds no DEFAULT clause.
            int defaultType = ti.getType(ti.getColumnIndex("dflt_value"));
            if (defaultType == Cursor.FIELD_TYPE_STRING) {
                String defaultVal = ti.getString(ti.getColumnIndex("dflt_value"));
                colsSql += " DEFAULT " + defaultVal + " ";
            } else if (defaultType == Cursor.FIELD_TYPE_INTEGER) {
                int defaultVal = ti.getInt(ti.getColumnIndex("dflt_value"));
                colsSql += " DEFAULT " + defaultVal + " ";
            } else if (defaultType == Cursor.FIELD_TYPE_FLOAT) {
                float defaultVal = ti.getFloat(ti.getColumnIndex("dflt_value"));
                colsSql += " DEFAULT " + defaultVal + " ";
            }

            columns.add(colsSql);
            if (isPk)
                primarykeys.add("`" + colName + "`");

        }
        ti.close();

        // Foreign keys whose source column is being dropped are left out; the rest are rebuilt
        // with their referenced table, column and ON DELETE and ON UPDATE actions.
        Cursor c1 = db.query("PRAGMA foreign_key_list(" + tableName + ");");
        StringBuilder foreignKeys = new StringBuilder();

        while (c1.moveToNext()) {
            String fromFK = c1.getString(c1.getColumnIndex("from"));
            if (containsIgnoreCase(fromFK, colToDeleteList))
                continue;

            String toTable = c1.getString(c1.getColumnIndex("table"));
            String fromFKOn = c1.getString(c1.getColumnIndex("to"));
            String onUpdate = c1.getString(c1.getColumnIndex("on_update"));
            String onDelete = c1.getString(c1.getColumnIndex("on_delete"));

            // Each constraint starts with a comma so the builder can follow the column list
            // directly, for example ",FOREIGN KEY (a) REFERENCES `t`(b)  ON DELETE CASCADE ON
            // UPDATE NO ACTION".
            foreignKeys.append(",");
            foreignKeys.append("FOREIGN KEY (");
            foreignKeys.append(fromFK);
            foreignKeys.append(") REFERENCES `");
            foreignKeys.append(toTable);
            foreignKeys.append("`(");
            foreignKeys.append(fromFKOn);
            foreignKeys.append(") ");
            foreignKeys.append(" ON DELETE ");
            foreignKeys.append(onDelete);
            foreignKeys.append(" ON UPDATE ");
            foreignKeys.append(onUpdate);
        }
        c1.close();

        ArrayList<String> indexCreate = new ArrayList<>();
        Cursor c2 = db.query("PRAGMA index_list(" + tableName + ")");
        //Looping through the indexes
        while (c2.moveToNext()) {
            // Unique indexes are passed over; the one SQLite builds for a primary key returns
            // through the PRIMARY KEY clause of the new table.
            boolean isUnique = (c2.getInt(c2.getColumnIndex("unique")) > 0);
            if (isUnique)
                continue;
            StringBuilder sb = new StringBuilder();
            String prefix = isUnique ? " UNIQUE" : "";
            sb.append("CREATE " + prefix + " INDEX IF NOT EXISTS `");
            sb.append(c2.getString(c2.getColumnIndex("name")));
            sb.append("` ON `");
            sb.append(tableName);
            sb.append("`(");

            Cursor c3 = db.query("PRAGMA index_info(" + c2.getString(c2.getColumnIndex("name")) +
                    ")");
            int i = 0;
            boolean isColSame = false;
            while (c3.moveToNext()) {

                String cName = c3.getString(c3.getColumnIndex("name"));
                if(containsIgnoreCase(cName,colToDeleteList))
                    isColSame = true;
                if (i > 0) {
                    sb.append(",");
                }
                sb.append("`");
                sb.append(c3.getString(c3.getColumnIndex("name")));
                sb.append("`");
                i++;
            }
            c3.close();
            sb.append(");");

            if(!isColSame)
                indexCreate.add(sb.toString());
        }
        c2.close();

        // Traced for message_table: it is renamed to message_table_old, a new message_table is
        // created, rows are copied naming only the kept columns on both sides, then
        // message_table_old is dropped.
        String oldTable = tableName + "_old";
        String cols = TextUtils.join(", ", columnsCopy);
        // The key constraint goes after all column definitions and before the foreign key text
        // appended in createSql.
        if (primarykeys.size() > 0) {
            columns.add("PRIMARY KEY(" + TextUtils.join(", ", primarykeys) + ")");
        }
        String cols2 = TextUtils.join(", ", columns);
        String createSql = "CREATE TABLE " + tableName + " (" + cols2 + foreignKeys + ")";
        String insertSql = "INSERT INTO " + tableName + " (" + cols + ") SELECT " +
                cols + " FROM " + oldTable + ";";
        String alterSql = "ALTER TABLE " + tableName + " RENAME TO " + oldTable + ";";

        String dropSql = "DROP TABLE " + oldTable + ";";

        // Logs each generated statement under its own tag before anything runs.
        Log.d("ALTERSQL", alterSql);
        Log.d("CREATESQL", createSql);
        Log.d("INSERTSQL", insertSql);
        Log.d("DROPSQL", dropSql);
        for (String s : indexCreate) {
            Log.d("CREATEINDEXSQL", s);
        }

        // The order matters: renaming first frees the name for the new table, copying must come
        // before the drop, and indexes come last because their names still belong to the renamed
        // table until it is dropped, where IF NOT EXISTS would skip them. The finally block ends
        // the transaction, rolling back every step if any execSQL throws.
        db.beginTransaction();
        try {
            db.execSQL(alterSql);
            db.execSQL(createSql);
            db.execSQL(insertSql);
            db.execSQL(dropSql);
            for (String s : indexCreate) {
                db.execSQL(s);
            }
            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }

    }
    /**
     * Compares lowercased forms, so "HitShot_ID" matches "hitshot_id"; an empty list gives false.
     */
    private static boolean containsIgnoreCase(String item,List<String>list){
        for (String str : list) {
            if (str.toLowerCase().equals(item.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Double-checked locking: only the first caller that finds instance null builds the database,
     * and later calls return the same object without locking; the application context keeps the
     * instance from holding an Activity.
     */
    public static WCDatabase getInstance(Context context, final AppExecutors executors) {

        if (instance == null) {
            synchronized (WCDatabase.class) {
                if (instance == null) {
                    instance = buildDatabase(context.getApplicationContext(), executors);

                    //check if database was create before
                    instance.checkExistingDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * postValue lets this run from the disk I/O thread as well as the main thread; LiveData
     * delivers the value to observers on the main thread.
     */
    private void markReady() {
        mIsDatabaseCreated.postValue(true);
    }

    /**
     * Room opens the file lazily, so right after build the file exists only if an earlier run
     * created it; a fresh install gets the flag from the onCreate callback instead.
     */
    private void checkExistingDatabase(Context context) {
        boolean exists = false;
        File dbFile = context.getDatabasePath("wochat-db");
        exists = dbFile.exists();
        //If the database exists, notify mIsDatabaseCreated
        if (exists) {
            markReady();
        }
    }

    private static WCDatabase buildDatabase(final Context appContext,
                                            final AppExecutors executors) {
        // The file name must match the one checkExistingDatabase looks up. Room chains the
        // registered steps from the stored version upward, so a database at version 3 runs 3 to 4,
        // then 4 to 5, and so on in order.
        return Room.databaseBuilder(appContext, WCDatabase.class, "wochat-db")
                .addCallback(new Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase db) {
                        super.onCreate(db);
                        // onCreate fires only when Room creates the file, not on a plain open or a
                        // migration; by then getInstance has already assigned instance, so this
                        // returns it instead of building another.
                        executors.getDiskIO().execute(() -> {
                            WCDatabase database = WCDatabase.getInstance(appContext, executors);
                            //Mark database as ready
                            database.markReady();
                        });
                    }
                })
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5,
                        MIGRATION_5_6,
                        MIGRATION_6_7, MIGRATION_7_8, MIGRATION_8_9, MIGRATION_9_10, MIGRATION_10_11,
                        MIGRATION_11_12, MIGRATION_12_13, MIGRATION_13_14, MIGRATION_14_15,
                        MIGRATION_15_16, MIGRATION_16_17, MIGRATION_17_18, MIGRATION_18_19,
                        MIGRATION_19_20, MIGRATION_20_21, MIGRATION_21_22,
                        MIGRATION_22_23, MIGRATION_23_24, MIGRATION_24_25, MIGRATION_25_26,
                        MIGRATION_26_27
                )
                .build();
    }
}
