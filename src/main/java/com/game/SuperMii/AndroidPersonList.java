package com.game.SuperMii;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's address book: the phone's contacts in one stable order, by display name. A person's
 * index is its position in that order. The caller checks the contacts permissions first.
 */
public class AndroidPersonList {
    private static Activity sActivity;

    public static void Init(Activity activity) {
        sActivity = activity;
    }

    private static ContentResolver resolver() {
        return sActivity.getContentResolver();
    }

    /**
     * Sorting by name and then _ID gives every contact a fixed place even when two share a name.
     * Every index in this class is a position in this order, so each query must sort the same way.
     */
    private static Cursor queryContacts() {
        return resolver().query(Contacts.CONTENT_URI, new String[]{Contacts._ID, Contacts.DISPLAY_NAME},
                null, null, Contacts.DISPLAY_NAME + ", " + Contacts._ID);
    }

    /**
     * Returns the id of the contact at index, or -1 when the index is out of range.
     */
    private static long getContactId(int index) {
        try (Cursor cursor = queryContacts()) {
            // A null cursor or a negative index gives -1. moveToPosition returns false past the
            // end, which also gives -1.
            return cursor != null && index >= 0 && cursor.moveToPosition(index) ? cursor.getLong(0) : -1;
        }
    }

    /**
     * Returns the contact's first phone number, or "" when it has none.
     */
    private static String getPhone(long contactId) {
        try (Cursor cursor = resolver().query(Phone.CONTENT_URI, new String[]{Phone.NUMBER},
                Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null)) {
            // Only the first row counts when a contact has several numbers. The query sets no sort
            // order, so the provider decides which row is first.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    public static int GetPersonCount() {
        try (Cursor cursor = queryContacts()) {
            return cursor == null ? 0 : cursor.getCount();
        }
    }

    /**
     * Returns page `page` (0 is the first) of `max` contacts as a JSON array of
     * {"index", "name", "phone"} objects; a page past the end is "[]".
     */
    public static String GetPersonList(int page, int max) {
        JSONArray list = new JSONArray();
        try (Cursor cursor = queryContacts()) {
            // Page 1 with max 2 covers indexes 2 and 3. The loop stops at the first position the
            // cursor cannot reach, so a short last page has fewer entries.
            for (int i = page * max; cursor != null && i < (page + 1) * max && cursor.moveToPosition(i); i++) {
                JSONObject person = new JSONObject();
                // The index is the position in the whole list, not on the page.
                person.put("index", i);
                person.put("name", cursor.getString(1));
                // Each contact on the page costs one more phone query.
                person.put("phone", getPhone(cursor.getLong(0)));
                list.put(person);
            }
        } catch (JSONException e) {
            // On a JSONException, the entries already put are still returned.
            e.printStackTrace();
        }
        return list.toString();
    }

    /**
     * Hands the contact's photo to the game; an empty array when it has none or the index is out
     * of range.
     */
    public static void getPersonPhoto(int personIndex) {
        byte[] photo = new byte[0];
        long contactId = getContactId(personIndex);
        if (contactId >= 0) {
            Uri photoUri = Uri.withAppendedPath(ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId), Contacts.Photo.CONTENT_DIRECTORY);
            try (Cursor cursor = resolver().query(photoUri, new String[]{Contacts.Photo.PHOTO}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && cursor.getBlob(0) != null) {
                    photo = cursor.getBlob(0);
                }
            }
        }
        // The game gets exactly one result per call, and the empty array on every miss.
        UtilityHelper.nativeGetPhotoResult(photo);
    }

    /**
     * Writes the name and phone of `json`, an object shaped like a list entry, into the contact at
     * index. Returns false when the index is out of range or the JSON cannot be read.
     */
    public static boolean setAddressBook(int index, String json) {
        try {
            // The JSON is parsed before any contacts query, so malformed text returns false
            // without touching contacts. An "index" field inside the JSON is never read.
            JSONObject person = new JSONObject(json);
            String name = person.getString("name");
            String phone = person.getString("phone");
            long contactId = getContactId(index);
            if (contactId < 0) {
                return false;
            }
            // Each update changes every data row of that kind for the contact. A contact with no
            // such row stays without one.
            updateData(contactId, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, name);
            updateData(contactId, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, phone);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    private static void updateData(long contactId, String mimeType, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        resolver().update(Data.CONTENT_URI, values, Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?",
                new String[]{String.valueOf(contactId), mimeType});
    }
}
