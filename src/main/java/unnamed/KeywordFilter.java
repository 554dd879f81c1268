/*
 * Keeps a live-chat keyword list and uses it to censor and block messages. fetchKeywordList asks
 * the server for a newer list than the local file's version, saves it if needed, and caches the
 * parsed list in keywordBean; every other method loads that cache from the file lazily if it is
 * still null. filterMsg replaces bad words with "***" and appends the result to a rolling history
 * of at most 30 characters. isBlockedMsg scores that history plus the current message by character
 * class and checks the remaining word lists. Both filtering methods share keywordBean, histroyMsg
 * and sendNumCount, and reset() clears all three.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import com.mm.michat.utils.FileUtil;
import com.mm.michat.zego.bean.KeywordBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

/**
 * 敏感词过滤
 */
public class KeywordFilter {

    /**
     * Created on the first getInstance call. Later calls return the same object.
     */
    public static KeywordFilter instance = null;
    private String TAG = getClass().getSimpleName();
    private KeywordBean keywordBean = null;

    /**
     * Holds the score of the latest isBlockedMsg call only, since each call sets it back to zero.
     */
    private int sendNumCount = 0;  //连续发数字和纯英文计数
    private int sendNumLimit = 25; //连续发数字和纯英文最大值

    /**
     * The last characters that passed through filterMsg, capped at 30 by recordHistoryMsg.
     */
    private String histroyMsg = "";

    public static KeywordFilter getInstance()
    {
        if(instance == null){
            synchronized (KeywordFilter.class){
                if(instance == null){
                    instance = new KeywordFilter();
                }
            }
        }
        return instance;
    }

    public void fetchKeywordList() {
        try {
            // Reading the local version also fills keywordBean from the file, so a list is cached
            // before the server answers.
            final int clientVersion = getLocalVersion();
            Log.i(TAG, "client_version = " + clientVersion);

            LiveRoomApi.getInstance().checkVersion("" + clientVersion, new DataCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    long now = System.currentTimeMillis();
                    // A new server list is written to disk first, so that read() returns it after
                    // a later reset().
                    if (isNeedSave(data, clientVersion)) {
                        saveKeywordsToFile(data);
                        keywordBean = SafeJsonParser.fromJson(data, KeywordBean.class);
                    } else {
                        // An existing cached list is kept; the file is parsed only when nothing is
                        // cached.
                        if (keywordBean == null) {
                            keywordBean = SafeJsonParser.fromJson(read(), KeywordBean.class);
                        }
                    }
                    Log.i(TAG, "getKeywordList data ok  = " + (System.currentTimeMillis() - now));
                }

                @Override
                public void onFail(int code, String msg) {
                    Log.i(TAG, "getKeywordList data failed");
                    if (keywordBean == null) {
                        keywordBean = SafeJsonParser.fromJson(read(), KeywordBean.class);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when no local content exists or parsing fails. Otherwise it returns true only
     * if the server's version is newer, e.g. client 3 and server 5 gives true, while client 5 and
     * server 5 gives false.
     */
    private boolean isNeedSave(String data, int client_version) {
        boolean result = true;
        try {
            if (StringUtils.isEmpty(read())) {
                return result;
            } else {
                JSONObject jsonObject = new JSONObject(data);
                // A server reply without a version counts as version 1, so any local version of 1
                // or more skips the save.
                int server_version = 1;

                if (jsonObject.has("version")) {
                    server_version = jsonObject.getInt("version");
                }
                Log.i(TAG, "server_version = " + server_version);
                if (client_version >= server_version) {
                    result = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i(TAG, "isNeedSave result  = " + result);
        return result;
    }


    /**
     * Returns 0 when the file is missing or unreadable. A parse failure also clears keywordBean.
     */
    private int getLocalVersion() {
        int version = 0;
        try {
            if (FileUtil.fileExists(FileUtil.keywordFilePath)) {
                String result = read();
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("version")) {
                    version = jsonObject.getInt("version");
                }
                keywordBean = SafeJsonParser.fromJson(result, KeywordBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            keywordBean = null;
        }
        return version;
    }


    private void saveKeywordsToFile(String data) {
        // Nothing is written unless external storage reports MEDIA_MOUNTED. The old file then
        // stays as it was.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (!sdCardExist) {
            Log.d(TAG, "SD card is not avaiable/writeable right now.");
        } else {
            try {
                File file = new File(FileUtil.keywordFilePath);
                FileUtil.createFile(file);
                // FileOutputStream truncates, so the file holds only the latest server reply.
                FileOutputStream outputStream = new FileOutputStream(file);
                OutputStreamWriter out = new OutputStreamWriter(outputStream, "UTF-8");
                out.write(data);
                out.close();
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" when the file is absent or any read error occurs. The buffer size comes from
     * available(), followed by a single read call.
     */
    private String read() {
        String result = "";
        try {
            if (FileUtil.fileExists(FileUtil.keywordFilePath)) {
                FileInputStream inputStream = new FileInputStream(FileUtil.keywordFilePath);
                byte bytes[] = new byte[inputStream.available()];
                inputStream.read(bytes);
                result = new String(bytes, "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return result;
    }


    public void reset() {
        sendNumCount = 0;
        histroyMsg = "";
        keywordBean = null;
    }


    /**
     * Keeps histroyMsg as a window of at most 30 characters. With 25 history characters and a
     * 10-character msg, offset is 5 and index is 5, so history characters 5 to 24 (20 chars) are
     * kept and msg is appended, giving 30.
     */
    private void recordHistoryMsg(String msg) {
        try {
            int hitoryLen = histroyMsg.length();
            int msgLen = msg.length();
            // A message of 30 or more characters replaces the history with its own last 30.
            if (msgLen >= 30) { // 新消息长度满足
                histroyMsg = msg.substring(msgLen - 30, msgLen);
            } else {
                int offset = 30 - hitoryLen;
                // When offset equals msgLen, index is 0, so the full history is kept and msg fills
                // it to exactly 30.
                if (offset > msgLen) { // 历史消息直接加上
                    histroyMsg = histroyMsg + msg;
                } else {
                    int index = msgLen - offset;
                    histroyMsg = histroyMsg.substring(index, hitoryLen);
                    Log.i(TAG, "index = " + index + " ----- " + (msgLen - index));
                    histroyMsg = histroyMsg + msg;
                }
            }
            Log.i(TAG, "disposeHistroyMsg histroyMsg = " + histroyMsg + " len = " + histroyMsg.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 替换敏感词并记录到历史消息
     */
    public String filterMsg(String msg, String target) {
        try {
            String newMsg = msg;
            if (keywordBean == null) {
                keywordBean = SafeJsonParser.fromJson(read(), KeywordBean.class);
            }

            // If the list is still null or has no bad list, the exception leaves msg unchanged.
            // Replacements are copied into msg only after the loop finishes.
            for (String word : keywordBean.getData().getBad()) {
                if (newMsg.contains(word)) {
                    newMsg = newMsg.replace(word, "***");
                }
            }
            msg = newMsg;

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(TAG, "getFillterMsg msg = " + msg);
        // The censored text is recorded even when filtering failed, so isBlockedMsg scores what
        // was actually returned.
        recordHistoryMsg(msg);
        return msg;
    }

    /**
     * Besides ideographs, this also matches CJK punctuation, general punctuation and full- or
     * half-width forms, so those characters also lower the score.
     */
    private boolean isCjkChar(char ch) {
        Character.UnicodeBlock blork = Character.UnicodeBlock.of(ch);
        return blork == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || blork == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || blork == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || blork == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || blork == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || blork == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || blork == Character.UnicodeBlock.GENERAL_PUNCTUATION;
    }

    /**
     * 判断消息是否被屏蔽
     */
    public boolean isBlockedMsg(String msg) {

        boolean ismmBlockedMsg = false;
        String newMsg = msg;

            /* 连续发消息判断 */
        try {
            // The score starts at zero on each call, so only the stored history and this message
            // count.
            sendNumCount = 0;

            if (keywordBean == null) {
                keywordBean = SafeJsonParser.fromJson(read(), KeywordBean.class);
            }
            // White, special, link and measure-word terms are removed before scoring, so their
            // characters never add points. They are also removed before the platform, black and av
            // checks.
            for (String word : keywordBean.getData().getWhite()) {
                if (newMsg.contains(word)) {
                    newMsg = newMsg.replace(word, "");
                }
            }

            for (String word : keywordBean.getData().getSpecial()) {
                if (newMsg.contains(word)) {
                    newMsg = newMsg.replace(word, "");
                }
            }

            for (String word : keywordBean.getData().getLink()) {
                if (newMsg.contains(word)) {
                    newMsg = newMsg.replace(word, "");
                }
            }

            for (String word : keywordBean.getData().getMeasureword()) {
                if (newMsg.contains(word)) {
                    newMsg = newMsg.replace(word, "");
                }
            }

            /* 对历史消息进行规则处理 */
            for (int i = 0; i < histroyMsg.length(); i++) {
                char chr = histroyMsg.charAt(i);

                /* 中文扣分 */
                if (isCjkChar(chr)) {
                    sendNumCount--;
                }

                /* 数字加分 */
                String numKey = keywordBean.getData().getNum();
                // A character that appears several times in numKey adds 5 for each appearance.
                for (int j = 0; j < numKey.length(); j++) {
                    char c = numKey.charAt(j);
                    if (chr == c) {
                        sendNumCount = sendNumCount + 5;
                        Log.i(TAG, "find numKey send_num_count  = " + sendNumCount + "char = " + c);
                    }
                }

                /* 出现英文字母加分  */
                String labelKey = keywordBean.getData().getEng();
                for (int j = 0; j < labelKey.length(); j++) {
                    char c = labelKey.charAt(j);
                    if (chr == c) {
                        sendNumCount = sendNumCount + 5;
                        Log.i(TAG, "find numKey send_num_count  = " + sendNumCount + "char = " + c);
                    }
                }
            }


            /* 对当前消息进行规则处理 */
            for (int i = 0; i < newMsg.length(); i++) {
                char chr = newMsg.charAt(i);

                /* 中文扣分 */
                if (isCjkChar(chr)) {
                    sendNumCount--;
                }

                /* 数字加分 */
                String numKey = keywordBean.getData().getNum();
                for (int j = 0; j < numKey.length(); j++) {
                    char c = numKey.charAt(j);
                    if (chr == c) {
                        sendNumCount = sendNumCount + 5;
                        Log.i(TAG, "find numKey send_num_count  = " + sendNumCount + "char = " + c);
                    }
                }

                /* 出现英文字母加分  */
                String labelKey = keywordBean.getData().getEng();
                for (int j = 0; j < labelKey.length(); j++) {
                    char c = labelKey.charAt(j);
                    if (chr == c) {
                        sendNumCount = sendNumCount + 5;
                        Log.i(TAG, "find numKey send_num_count  = " + sendNumCount + "char = " + c);
                    }
                }
            }

            // The score check runs before the word lists, so a high score blocks the message even
            // when it contains no listed word.
            if (sendNumCount >= sendNumLimit) {
                ismmBlockedMsg = true;

                return ismmBlockedMsg;
            }


            // Any platform, black or av word still present after stripping blocks the message. The
            // first match returns at once.
            for (String word : keywordBean.getData().getPlatform()) {
                if (newMsg.contains(word)) {
                    ismmBlockedMsg = true;
                    return ismmBlockedMsg;
                }
            }

            for (String word : keywordBean.getData().getBlack()) {
                if (newMsg.contains(word)) {
                    ismmBlockedMsg = true;
                    return ismmBlockedMsg;
                }
            }

            for (String word : keywordBean.getData().getAv()) {
                if (newMsg.contains(word)) {
                    ismmBlockedMsg = true;
                    return ismmBlockedMsg;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is reached when nothing matched, and also after any exception, such as a missing
        // list, so an error never blocks a message.
        return false;
    }
}
