/*
 * Stand-in for the device's contacts provider (ContactsContract.AUTHORITY), which Robolectric does
 * not have. It keeps contacts as rows of one data table in an in-memory SQLite database and
 * answers the queries, photo reads and updates that the game's address book makes. Register it
 * with Robolectric.setupContentProvider and put contacts in with addContact.
 */
package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

/**
 * Serves contacts from an in-memory SQLite table that addContact fills, and answers queries for
 * contacts, a contact's photo and phones, plus data updates, while insert and delete change
 * nothing.
 */
public class ContactsStandInProvider extends ContentProvider {
    private static final int CONTACTS = 1;
    private static final int CONTACT_PHOTO = 2;
    private static final int PHONES = 3;
    private static final int DATA = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#/photo", CONTACT_PHOTO);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", DATA);
    }

    private SQLiteDatabase mDb;
    private long mLastContactId = 0;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT, data1 TEXT, data15 BLOB)");
        mDb.execSQL("CREATE VIEW contacts AS SELECT contact_id AS _id, data1 AS display_name FROM data"
                + " WHERE mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "'");
        return true;
    }

    /** Adds a contact with a name, and a phone number and photo when they are not null. */
    public long addContact(String name, String phone, byte[] photo) {
        long id = ++mLastContactId;
        addData(id, StructuredName.CONTENT_ITEM_TYPE, name, null);
        if (phone != null) {
            addData(id, Phone.CONTENT_ITEM_TYPE, phone, null);
        }
        if (photo != null) {
            addData(id, Photo.CONTENT_ITEM_TYPE, null, photo);
        }
        return id;
    }

    private void addData(long contactId, String mimeType, String data1, byte[] data15) {
        ContentValues values = new ContentValues();
        values.put(Data.CONTACT_ID, contactId);
        values.put(Data.MIMETYPE, mimeType);
        values.put(Data.DATA1, data1);
        values.put(Data.DATA15, data15);
        mDb.insert("data", null, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return mDb.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
            case CONTACT_PHOTO:
                return mDb.query("data", projection, Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                        new String[]{uri.getPathSegments().get(1), Photo.CONTENT_ITEM_TYPE}, null, null, null);
            case PHONES:
                String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
                args[0] = Phone.CONTENT_ITEM_TYPE;
                if (selectionArgs != null) {
                    System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
                }
                String where = Data.MIMETYPE + " = ?" + (selection == null ? "" : " AND (" + selection + ")");
                return mDb.query("data", projection, where, args, null, null, sortOrder);
            default:
                return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return MATCHER.match(uri) == DATA ? mDb.update("data", values, selection, selectionArgs) : 0;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Adds no row and gives null, unlike Android's contacts provider, which inserts the row
        // and returns its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes nothing and reports zero rows, where Android's provider removes the matching
        // rows.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, where Android's provider returns a MIME type.
        return null;
    }
}
