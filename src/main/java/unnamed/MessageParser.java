/*
 * Turns chat message JSON strings into type codes, text values and bean objects, and serializes
 * objects back to JSON with Gson. Each method parses its own input with org.json, keeps no shared
 * state and can be called in any order. Failures are caught and printed, not thrown. Code lookups
 * fall back to a fixed number, text lookups fall back to the input itself or a fixed placeholder,
 * and bean parsers fall back to null.
 */
package unnamed;

import com.google.gson.Gson;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.chat.model.SmallGameMessageInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageParser {
    /**
     * Returns the type code of a message JSON payload.
     * <p>
     * Known "Ext" values map to fixed codes; otherwise the "UserAction" field is used.
     */
    public static int parseMessageType(String content) {
        // Stays -1 when content is null, is not valid JSON, or has neither a listed Ext nor an
        // integer UserAction, because getInt throws before the assignment and the catch leaves the
        // old value.
        int msgType = -1;
        if (content != null) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                // Check the extension name first
                if (jsonObject.has("Ext")) {
                    // Ext is checked before UserAction, so a listed Ext wins even when UserAction
                    // is present: {"Ext":"tips","UserAction":5} gives 8888, while
                    // {"Ext":"other","UserAction":5} falls through and gives 5.
                    String extNmae = jsonObject.getString("Ext");
                    if (extNmae.equals("call_msg")) { // Call message
                        msgType = 803;
                        return msgType;
                    } else if (extNmae.equals("tips")) { // Tips
                        msgType = 8888;
                        return msgType;
                    } else if (extNmae.equals("RevokeMsg")) { // Message revocation message
                        msgType = 804;
                        return msgType;
                    } else if (extNmae.equals("activity")) { // Activity news
                        msgType = 813;
                        return msgType;
                    } else if (extNmae.equals("voice")) { // Voice
                        msgType = 814;
                        return msgType;
                    } else if (extNmae.equals("video")) { // Video
                        msgType = 815;
                        return msgType;
                    } else if (extNmae.equals("ext_LocationData")) { // position
                        msgType = 809;
                        return msgType;
                    } else if (extNmae.equals("private_gift")) { // Private chat gift
                        msgType = 817;
                        return msgType;
                    }
                }
                // Then check the message type
                msgType = jsonObject.getInt("UserAction");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return msgType;
    }

    /**
     * Parses the call message type from the message body.
     *
     * @param json message content in JSON format
     */
    public static int parseCallType(String json) {
        // Default result: a missing CallType, a CallType other than 1 or 2, a non-integer CallType
        // or unparseable JSON all leave 1000 in place.
        int ret = 1000;
        try {
            if (json == null) {
                // A null body is the only input that yields 1, which no parsed body can produce.
                ret = 1;
            } else {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("CallType")) {
                    int statu = jsonObject.getInt("CallType");
                    // CallType 1 maps to 1001 and CallType 2 maps to 1000, so a caller cannot tell
                    // CallType 2 apart from the default.
                    if (statu == 1) {
                        ret = 1001;
                    } else if (statu == 2) {
                        ret = 1000;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Extracts a specified field from a JSON string; returns the text itself if parsing fails.
     *
     * @param text  text content
     * @param field name of the field to extract
     */
    public static String getJsonField(String text, String field) {
        // Starts as the raw text, so non-JSON input or JSON without the field comes back
        // unchanged: getJsonField("hello", "name") returns "hello".
        String result = text;
        if (text == null) {
            // A null input returns a fixed placeholder string rather than null, so callers always
            // get a non-null result.
            result = "未知类型";
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(text);
            result = jsonObject.getString(field);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Extracts the "text" field of a message; returns the text itself if parsing fails.
     *
     * @param text message content in JSON format
     */
    public static String getTextContent(String text) {
        // Same fallback rules as getJsonField with the field fixed to "text", so plain-text
        // messages are returned unchanged.
        String result = text;
        if (text == null) {
            result = "未知类型";
            return result;
        }

        try {
            JSONObject jsonObject = new JSONObject(text);
			result = jsonObject.getString("text");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Deserializes the JSON string into a Bean object and constructs the corresponding Bean to return.
     *
     * @param response message content in JSON format
     */
    public static CallCheckResult parseCallTipInfo(String response) {
        CallCheckResult callCheckResult = null;
        try {
            // Created before parsing, so any exception below discards the partly filled object and
            // the method returns null instead.
            callCheckResult = new CallCheckResult();
            JSONObject jSONObject = new JSONObject(response);
            // Every top-level key is optional, and an absent key leaves that property at whatever
            // CallCheckResult starts with.
            if (jSONObject.has("content")) {
                callCheckResult.setContent(jSONObject.getString( "content"));
            }
            if (jSONObject.has("calltime")){
                callCheckResult.setMaxCallTime(jSONObject.getInt("calltime"));
            }
            if (jSONObject.has("is_video_chat")){
                callCheckResult.setIsVideoChat(jSONObject.getInt("is_video_chat"));
            }
            if (jSONObject.has("to_prompt_content")){
                callCheckResult.setToPromptContent(jSONObject.getString("to_prompt_content"));
            }
            if (jSONObject.has("data")) {
                // When data is present, buttonname and gotourl are always set, and each falls back
                // to an empty string if it is missing from the nested object.
                String data = jSONObject.getString("data");
                if(data != null){
                    JSONObject dataJson = new JSONObject(data);
                    if (dataJson.has("buttonname")) {
                        callCheckResult.setButtonName(dataJson.getString("buttonname"));
                    } else {
                        callCheckResult.setButtonName("");
                    }
                    if (dataJson.has("gotourl")) {
                        callCheckResult.setGotoUrl(dataJson.getString("gotourl"));
                    } else {
                        callCheckResult.setGotoUrl("");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callCheckResult = null;
        }
        return callCheckResult;
    }

    /**
     * Deserializes the gift message JSON string and transforms it into a bean.
     *
     * @param response gift message payload
     */
    public static GiftMessageInfo parseGiftMessage(String response) {
        GiftMessageInfo giftMessageInfo = null;
        String temp = null;

        // Null or empty input returns null without any parsing.
        if (response != null && !response.equals("")) {
            try {
                giftMessageInfo = new GiftMessageInfo();
                JSONObject jSONObject = new JSONObject(response);
                if (jSONObject.has("UserAction")) {
                    temp = jSONObject.getString("UserAction");
                    giftMessageInfo.setUserAction(temp);
                }
                if (jSONObject.has("Ext")) {
                    temp = jSONObject.getString("Ext");
                    giftMessageInfo.setUserAction(temp);
                }
                // ActionParam is required: getString throws when it is missing, and the catch
                // turns the whole result into null.
                temp = jSONObject.getString("ActionParam");
                giftMessageInfo.setActionParam(temp);
                // Inside CustomInfo the fields gifturl, userid, count, giftid and name are all
                // required, and a missing one nulls the result; only animaltype is optional and
                // defaults to "0".
                if (jSONObject.has("CustomInfo")) {
                    temp = jSONObject.getString("CustomInfo");
                    if (temp != null) {
                        JSONObject result = new JSONObject(temp);
                        temp = result.getString("gifturl");
                        giftMessageInfo.setGifturl(temp);
                        temp = result.getString("userid");
                        giftMessageInfo.setUserid(temp);
                        // count is read as an int and then passes through a string, so 3 comes
                        // back as 3, and a non-integer count throws in getInt and nulls the
                        // result.
                        temp = result.getInt("count") + "";
                        giftMessageInfo.setCount(Integer.parseInt(temp));
                        temp = result.getString("giftid");
                        giftMessageInfo.setgiftid(temp);
                        temp = result.getString("name");
                        giftMessageInfo.setName(temp);
                        if (result.has("animaltype")) {
                            temp = result.getString("animaltype");
                            giftMessageInfo.setAnimType(temp);
                        } else {
                            giftMessageInfo.setAnimType("0");
                        }
                    }
                }
                // Lower-case customInfo is read with the same rules; when both keys exist, this
                // block runs second and its values overwrite those taken from CustomInfo.
                if (jSONObject.has("customInfo")) {
                    temp = jSONObject.getString("customInfo");
                    if (temp != null) {
                        JSONObject result = new JSONObject(temp);
                        temp = result.getString("gifturl");
                        giftMessageInfo.setGifturl(temp);
                        temp = result.getString("userid");
                        giftMessageInfo.setUserid(temp);
                        temp = result.getInt("count") + "";
                        giftMessageInfo.setCount(Integer.parseInt(temp));
                        temp = result.getString("giftid");
                        giftMessageInfo.setgiftid(temp);
                        temp = result.getString("name");
                        giftMessageInfo.setName(temp);
                        if (result.has("animaltype")) {
                            temp = result.getString("animaltype");
                            giftMessageInfo.setAnimType(temp);
                        } else {
                            giftMessageInfo.setAnimType("0");
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Discards any partly filled bean so callers see either a complete result or null.
                giftMessageInfo = null;
            }
        }
        return giftMessageInfo;
    }

    /**
     * Deserializes the small game JSON string into a bean.
     *
     * @param response small game payload
     */
    public static SmallGameMessageInfo parseSmallGameMessage(String response) {
        // Both gameResult and gameType are required, and a missing one yields null, as does null
        // or empty input.
        SmallGameMessageInfo smallGameMessageInfo = null;
        if (response != null && !response.equals("")) {
            try {
                smallGameMessageInfo = new SmallGameMessageInfo();
                JSONObject jSONObject = new JSONObject(response);
                smallGameMessageInfo.setGameResult(jSONObject.getString("gameResult"));
                smallGameMessageInfo.setGameType(jSONObject.getString("gameType"));
            } catch (Exception e) {
                e.printStackTrace();
                smallGameMessageInfo = null;
            }
        }
        return smallGameMessageInfo;
    }

    /**
     * Deserializes the location message JSON string into a bean.
     *
     * @param response location payload
     */
    public static LocationInfoBean parseLocationMessage(String response) {
        LocationInfoBean locationInfoBean = null;
        if (response != null && !response.equals("")) {
            try {
                // All four location fields are required, and lat and lng must be readable as
                // doubles; any failure returns null rather than a partial bean.
                locationInfoBean = new LocationInfoBean();
                JSONObject jSONObject = new JSONObject(response);
                locationInfoBean.setLat(jSONObject.getDouble("locationLat"));
                locationInfoBean.setLng(jSONObject.getDouble("locationLng"));
                locationInfoBean.setPoi(jSONObject.getString("locationPoi"));
                locationInfoBean.setImgUrl(jSONObject.getString("locationImgUrl"));

            } catch (Exception e) {
                e.printStackTrace();
                locationInfoBean = null;
            }
        }
        return locationInfoBean;
    }

    public static String toJsonString(Object object) {
        // Builds a new Gson with default settings on every call, so output follows Gson's default
        // field naming and null handling.
        Gson gson = new Gson();
        return gson.toJson(object);
    }

}
