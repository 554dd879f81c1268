package unnamed;

import com.lorritor.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the LianLian verification SDK's request signing: the body gets a "sign" field,
 * the SHA-256 of the body and the partner's key (a placeholder: the partner contract isn't here).
 */
public class RequestSigner {
    private static final String PARTNER_KEY = "YOUR_LIANLIAN_PARTNER_KEY";

    public static String sign(ApiRequest request) throws JSONException, NoSuchAlgorithmException {
        JSONObject body = new JSONObject(request.body);
        body.remove("sign");
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest((body.toString() + PARTNER_KEY).getBytes(Charset.forName("UTF-8")));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
        }
        body.put("sign", hex.toString());
        return body.toString();
    }
}
