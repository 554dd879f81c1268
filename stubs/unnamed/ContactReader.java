/*
 * Reads each phone number of the device's contacts and keeps only digits and '+', so "+86
 * 138-0000" becomes "+861380000".
 */
package unnamed;

import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

/**
 * Stand-in for the SMS SDK's contact reader: the phone numbers of the device's contacts
 * (needs READ_CONTACTS).
 */
public class ContactReader {

    private static final ContactReader instance = new ContactReader();

    public static ContactReader getInstance() {
        return instance;
    }

    public String[] queryContacts() {
        ArrayList<String> phones = new ArrayList<String>();
        Cursor cursor = AppContext.getContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String phone = cursor.getString(0);
                    if (phone != null) {
                        phones.add(phone.replaceAll("[^0-9+]", ""));
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return phones.toArray(new String[phones.size()]);
    }
}
