/*
 * saveHashes only stages the numbers in memory, and commit merges them into the stored "hashed"
 * set that queryHashes returns; updateContacts replaces the "contacts" set and skips nulls.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the SMS SDK's local contact store (shared preferences "smssdk_contacts"): the device's
 * numbers, and the numbers already hashed and kept, which saveHashes stages and commit writes.
 */
public class LocalStore {

    private static final LocalStore instance = new LocalStore();
    private final Set<String> staged = new HashSet<String>();

    public static LocalStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("smssdk_contacts", Context.MODE_PRIVATE);
    }

    public String[] queryHashes() {
        Set<String> kept = prefs().getStringSet("hashed", new HashSet<String>());
        return kept.toArray(new String[kept.size()]);
    }

    public void updateContacts(String[] phones) {
        Set<String> contacts = new HashSet<String>();
        for (String phone : phones) {
            if (phone != null) {
                contacts.add(phone);
            }
        }
        prefs().edit().putStringSet("contacts", contacts).apply();
    }

    public synchronized void saveHashes(ArrayList<HashMap<String, Object>> hashes) {
        for (HashMap<String, Object> item : hashes) {
            staged.add(String.valueOf(item.get("phone")));
        }
    }

    public synchronized void commit() {
        Set<String> kept = new HashSet<String>(prefs().getStringSet("hashed", new HashSet<String>()));
        kept.addAll(staged);
        staged.clear();
        prefs().edit().putStringSet("hashed", kept).apply();
    }
}
