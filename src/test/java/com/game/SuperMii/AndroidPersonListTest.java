/*
 * Tests the address-book calls the game makes through UtilityHelper, against a contacts provider
 * registered under ContactsContract's authority and filled in setup with three contacts added out
 * of name order. Because the list sorts by display name, Alice, Bob and Carol take indexes 0, 1
 * and 2 whatever order they were added in, and each test checks paging, phone and photo lookup,
 * writing back or permissions against those indexes. ShadowUtilityHelper records each call into
 * the game as a string and is reset before every test.
 */
package com.game.SuperMii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.ContactsContract;

import com.android.providers.contacts.ContactsStandInProvider;
import com.game.cpp.ShadowUtilityHelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/** The address book, on contacts put in the device's contacts (one page is 2 of them). */
@RunWith(RobolectricTestRunner.class)
public class AndroidPersonListTest {
    private SuperMii activity;

    @Before
    public void startGame() {
        ShadowUtilityHelper.reset();
        // The provider is registered before the activity is built, so the activity's resolver
        // already sees these contacts.
        ContactsStandInProvider contacts = Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
        // Carol has no phone and no photo, so she is the entry that checks the empty phone and she
        // lands alone on the second page.
        contacts.addContact("Carol", null, null);
        contacts.addContact("Alice", "555-0101", "alice-photo".getBytes());
        contacts.addContact("Bob", "555-0102", null);
        activity = Robolectric.buildActivity(SuperMii.class).setup().get();
    }

    @Test
    public void countsAndPagesContactsByName() throws Exception {
        assertEquals(3, UtilityHelper.GetPersonCount());

        // Page 0 of size 2 covers indexes 0 and 1, so it holds Alice and Bob.
        JSONArray first = new JSONArray(UtilityHelper.GetPersonList(0, 2));
        assertEquals(2, first.length());
        assertEquals("{\"index\":0,\"name\":\"Alice\",\"phone\":\"555-0101\"}", first.getJSONObject(0).toString());
        assertEquals("Bob", first.getJSONObject(1).getString("name"));

        // Page 1 starts at 1 * 2 = 2, so it holds only Carol, with index 2 and phone "" because
        // she has none.
        JSONObject carol = new JSONArray(UtilityHelper.GetPersonList(1, 2)).getJSONObject(0);
        assertEquals(2, carol.getInt("index"));
        assertEquals("", carol.getString("phone"));
        // Page 2 starts at 2 * 2 = 4, past the last index 2, so the list stays empty and prints as
        // "[]".
        assertEquals("[]", UtilityHelper.GetPersonList(2, 2));
    }

    @Test
    public void handsPhotoBytesOrNothingToTheGame() {
        // Index 0 has Alice's photo bytes, Bob at 1 has no photo and 3 is out of range; both of
        // the last two hand the game an empty array, recorded as empty parentheses.
        UtilityHelper.getPersonPhoto(0);
        UtilityHelper.getPersonPhoto(1);
        UtilityHelper.getPersonPhoto(3);
        assertEquals(Arrays.asList("nativeGetPhotoResult(alice-photo)", "nativeGetPhotoResult()",
                "nativeGetPhotoResult()"), ShadowUtilityHelper.calls());
    }

    @Test
    public void setAddressBookWritesNameAndPhone() throws Exception {
        // UtilityHelper.setAddressBook takes the JSON first and the index second, the reverse of
        // AndroidPersonList.setAddressBook; index 1 is Bob.
        assertTrue(UtilityHelper.setAddressBook("{\"index\":1,\"name\":\"Bobby\",\"phone\":\"555-0199\"}", 1));
        // Reads all three contacts as one page; "Bobby" still sorts between Alice and Carol, so
        // the edited contact keeps index 1.
        JSONObject bobby = new JSONArray(UtilityHelper.GetPersonList(0, 3)).getJSONObject(1);
        assertEquals("Bobby", bobby.getString("name"));
        assertEquals("555-0199", bobby.getString("phone"));

        // Index 3 is out of range, so the call returns false; the next call fails to parse its
        // JSON and also returns false.
        assertFalse(UtilityHelper.setAddressBook("{\"name\":\"Nobody\",\"phone\":\"1\"}", 3));
        assertFalse(UtilityHelper.setAddressBook("{name:", 0));
        // Neither failed call changed anything: index 0 is still Alice.
        assertEquals("Alice", new JSONArray(UtilityHelper.GetPersonList(0, 1)).getJSONObject(0).getString("name"));
    }

    @Test
    public void contactsPermissionsAreCheckedAndRequested() {
        // The test application grants no permission by default, so both checks start false.
        assertFalse(UtilityHelper.isHavePermissionReadContacts());
        assertFalse(UtilityHelper.isHavePermissionWriteContacts());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        assertTrue(UtilityHelper.isHavePermissionReadContacts());
        assertTrue(UtilityHelper.isHavePermissionWriteContacts());

        UtilityHelper.requestPermissionReadContacts();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Each request asks for exactly one permission: read uses request code 10001 and write
        // uses 10002.
        assertEquals(10001, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(request.requestedPermissions));
        UtilityHelper.requestPermissionWriteContacts();
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10002, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_CONTACTS), Arrays.asList(request.requestedPermissions));
    }
}
