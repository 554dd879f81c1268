/*
 * Each number's UTF-8 bytes give a lowercase hex MD5 of 32 characters, which is kept beside the
 * number.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the SMS SDK's contact hasher: one map per number, {"phone", "md5"}.
 */
public class HashBuilder {

    private static final HashBuilder instance = new HashBuilder();

    public static HashBuilder getInstance() {
        return instance;
    }

    public ArrayList<HashMap<String, Object>> buildHashes(String[] phones) throws Throwable {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
        for (String phone : phones) {
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest(phone.getBytes("utf-8"))) {
                hex.append(String.format("%02x", b));
            }
            HashMap<String, Object> item = new HashMap<String, Object>();
            item.put("phone", phone);
            item.put("md5", hex.toString());
            result.add(item);
        }
        return result;
    }
}
