// Stand-in for the device's contacts provider (authority com.android.contacts): answers the ContactsContract
// queries of utils.ContactsUtil and contacts.ContactsObserver (contacts, raw_contacts, data, data/phones,
// data/emails) from an in-memory SQLite store. It starts with the cards of stubs/phonebook.vcf; inserts, updates
// and deletes on data rows stamp the contact's last-updated time and notify observers of Contacts.CONTENT_URI.
package io.tallatix.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import ezvcard.Ezvcard;
import ezvcard.VCard;
import java.io.File;
import java.io.IOException;

/**
 * Keeps contacts as rows of one in-memory SQLite data table, seeded from a vCard file in onCreate,
 * and answers queries through views that derive contacts and raw contacts from those rows; insert
 * and update stamp the row's time, and all three writes notify observers of the contacts URI.
 */
public class PhoneBookProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, updated INTEGER)");
        String name = "(SELECT n.data1 FROM data n WHERE n.raw_contact_id = d.raw_contact_id AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "')";
        // Each raw contact is its own contact here (contact_id equals raw_contact_id), whereas
        // Android's contacts provider aggregates raw contacts into contacts.
        db.execSQL("CREATE VIEW v_data AS SELECT d.*, d.raw_contact_id AS contact_id, " + name + " AS display_name FROM data d");
        db.execSQL("CREATE VIEW v_contacts AS SELECT raw_contact_id AS _id, MAX(display_name) AS display_name, MAX(updated) AS contact_last_updated_timestamp FROM v_data GROUP BY raw_contact_id");
        db.execSQL("CREATE VIEW v_raw AS SELECT DISTINCT raw_contact_id AS _id, raw_contact_id AS contact_id FROM data");
        File file = new File(System.getProperty("tallatix.stubs", "stubs"), "phonebook.vcf");
        try {
            long n = 0;
            if (file.isFile()) for (VCard card : Ezvcard.parse(file).all()) {
                long id = ++n;
                String given = card.getStructuredName() == null ? null : card.getStructuredName().getGiven();
                String family = card.getStructuredName() == null ? null : card.getStructuredName().getFamily();
                add(id, StructuredName.CONTENT_ITEM_TYPE, card.getFormattedName().getValue(), given, family);
                card.getTelephoneNumbers().forEach(t -> add(id, Phone.CONTENT_ITEM_TYPE, t.getText(), String.valueOf(Phone.TYPE_MOBILE), null));
                card.getEmails().forEach(e -> add(id, Email.CONTENT_ITEM_TYPE, e.getValue(), String.valueOf(Email.TYPE_HOME), null));
                if (card.getOrganization() != null) add(id, Organization.CONTENT_ITEM_TYPE, card.getOrganization().getValues().get(0), null, null);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    private void add(long rawId, String mimetype, String data1, String data2, String data3) {
        ContentValues v = new ContentValues();
        v.put("raw_contact_id", rawId);
        v.put("mimetype", mimetype);
        v.put("data1", data1);
        v.put("data2", data2);
        v.put("data3", data3);
        v.put("updated", System.currentTimeMillis());
        db.insert("data", null, v);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteQueryBuilder q = new SQLiteQueryBuilder();
        String path = uri.getPath().substring(1);
        q.setTables(path.equals("contacts") ? "v_contacts" : path.equals("raw_contacts") ? "v_raw" : "v_data");
        if (path.equals("data/phones")) q.appendWhere("mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'");
        if (path.equals("data/emails")) q.appendWhere("mimetype = '" + Email.CONTENT_ITEM_TYPE + "'");
        return q.query(db, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values.put("updated", System.currentTimeMillis());
        long id = db.insert("data", null, values);
        changed();
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        values.put("updated", System.currentTimeMillis());
        int n = db.update("data", values, selection, args);
        changed();
        return n;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        int n = db.delete("data", selection, args);
        changed();
        return n;
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(Contacts.CONTENT_URI, null);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, where Android's provider returns the MIME type of the URI.
        return null;
    }
}
