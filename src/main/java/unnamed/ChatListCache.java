/*
 * Keeps the conversation list in one SQLite table keyed by the peer's user id, so each peer has at
 * most one row. Every public method is synchronized on the class and goes through db(), which
 * opens the shared writable database on first use; initCache must have run before the other
 * methods can find the table. Failures are caught and printed, and the methods then return -1, 0,
 * null or an empty list instead of throwing. Message fields and the draft are written by separate
 * methods, so updating one leaves the other alone.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The conversation list: one row per peer in the chat database (ChatDbManager), holding the last
 * message (MessageRecord), the unread count (expire_time), the draft (remark) and checktime.
 */
public class ChatListCache {
    /**
     * The column names are non-final statics, and every SQL string here is built from their
     * current values.
     */
    public static String TABLE_NAME = "ChatListCache";

    public static String USER_ID = "user_id";
    public static String GROUP_ID = "group_id";
    public static String MSG_ID = "msg_id";
    public static String MSG_SEQ = "msg_seq";
    public static String RAND = "rand";
    public static String READ_TIME = "read_time";
    public static String NICK_NAME = "nick_name";
    public static String FACE_URL = "face_url";
    public static String SENDER_ID = "sender_id";
    public static String REMARK = "remark";
    public static String GROUP_NAME = "group_name";
    public static String MSG_STATUS = "msg_status";
    public static String EXPIRE_TIME = "expire_time";
    public static String TIME = "time";
    public static String CHECK_TIME = "checktime";

    /**
     * Opens the database lazily into ChatDbManager's static field, so later calls reuse the same
     * handle; ChatDbManager.dbHelper must be set before the first call.
     */
    private static SQLiteDatabase db() {
        if (ChatDbManager.database == null) {
            ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
        }
        return ChatDbManager.database;
    }

    /**
     * Creates the table when it is not there yet.
     */
    public static synchronized void initCache() {
        try {
            // USER_ID as primary key is what lets the exists-then-update-or-insert logic keep one
            // row per peer. IF NOT EXISTS makes repeated calls harmless, and a table that already
            // exists keeps its old columns.
            db().execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + USER_ID + " VARCHAR PRIMARY KEY, "
                    + GROUP_ID + " VARCHAR, " + MSG_ID + " VARCHAR, " + MSG_SEQ + " INTEGER DEFAULT 0, "
                    + RAND + " INTEGER DEFAULT 0, " + READ_TIME + " INTEGER DEFAULT 0, " + NICK_NAME + " TEXT, "
                    + FACE_URL + " TEXT, " + SENDER_ID + " VARCHAR, " + REMARK + " TEXT, " + GROUP_NAME + " TEXT, "
                    + MSG_STATUS + " INTEGER DEFAULT 0, " + EXPIRE_TIME + " INTEGER DEFAULT 0, "
                    + TIME + " INTEGER DEFAULT 0, " + CHECK_TIME + " INTEGER DEFAULT (0))");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the peer has a row; the cursor is closed in finally even if moveToFirst throws.
     */
    private static boolean exists(String userId) {
        Cursor cursor = db().rawQuery("SELECT 1 FROM " + TABLE_NAME + " WHERE " + USER_ID + " = ?", new String[]{userId});
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Stores the last message of a conversation: a new row for a new peer, else the row's message
     * fields and unread count are replaced (its draft stays).
     */
    public static synchronized long insertConversation(MessageRecord record) {
        try {
            // A record without a peer id cannot be keyed and returns -1, the same value as a
            // failed insert.
            if (record == null || StringUtils.isEmpty(record.getUser_id())) {
                return -1;
            }
            ContentValues values = new ContentValues();
            values.put(USER_ID, record.getUser_id());
            values.put(GROUP_ID, record.getGroupId());
            values.put(MSG_ID, record.getMsg_id());
            values.put(MSG_SEQ, record.getMsg_seq());
            values.put(RAND, record.getRand());
            values.put(READ_TIME, record.getReadTime());
            values.put(NICK_NAME, record.getNickName());
            values.put(FACE_URL, record.getFaceUrl());
            values.put(SENDER_ID, record.getSenderId());
            values.put(GROUP_NAME, record.getGroupName());
            values.put(MSG_STATUS, record.getMsgStatus());
            values.put(EXPIRE_TIME, record.getExpireTime());
            values.put(TIME, record.getTime());
            // The return value depends on the path: an update returns the rows changed (1), an
            // insert returns the new row id, and -1 means nothing was stored. REMARK and
            // CHECK_TIME are not in values, so an update keeps the draft and the check time.
            if (exists(record.getUser_id())) {
                return db().update(TABLE_NAME, values, USER_ID + " = ?", new String[]{record.getUser_id()});
            }
            return db().insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Makes sure the peer has a row (an empty conversation), e.g. before opening a chat with it.
     */
    public static synchronized void createConversation(String userId) {
        try {
            // An existing row is left as it is, so calling this for a peer that already has
            // messages or a draft changes nothing.
            if (StringUtils.isEmpty(userId) || exists(userId)) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put(USER_ID, userId);
            // READ_TIME is stored in seconds (1234567 ms becomes 1234). It is the sort key of
            // getRecordList, so a new empty conversation sorts by the time it was created.
            values.put(READ_TIME, System.currentTimeMillis() / 1000);
            db().insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized int getUnreadCount(String userId) {
        try {
            // The unread count is stored in EXPIRE_TIME; a peer with no row reads as 0, and so
            // does a failed query.
            Cursor cursor = db().rawQuery("SELECT " + EXPIRE_TIME + " FROM " + TABLE_NAME + " WHERE " + USER_ID + " = ?", new String[]{userId});
            try {
                return cursor.moveToFirst() ? cursor.getInt(0) : 0;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sets the unread count to 0 and stamps CHECK_TIME with the current time in seconds. Returns 1
     * when the peer has a row, and 0 when it has none or the update fails.
     */
    public static synchronized int clearUnread(String userId) {
        try {
            ContentValues values = new ContentValues();
            values.put(EXPIRE_TIME, 0);
            values.put(CHECK_TIME, System.currentTimeMillis() / 1000);
            return db().update(TABLE_NAME, values, USER_ID + " = ?", new String[]{userId});
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Removes the conversation of the message's peer from the list.
     */
    public static synchronized int removeMessage(ChatMessageBean bean) {
        try {
            // Only the bean's peer id is used, so the whole conversation row goes, draft included;
            // a null bean throws inside the try and returns 0.
            return db().delete(TABLE_NAME, USER_ID + " = ?", new String[]{bean.getUser_id()});
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * All conversations, the newest message first; the unread count is in expireTime.
     */
    public static synchronized ArrayList<MessageRecord> getRecordList() {
        ArrayList<MessageRecord> records = new ArrayList<>();
        try {
            // Newest READ_TIME comes first; no setter reads CHECK_TIME, so the records in this
            // list do not carry it.
            Cursor cursor = db().rawQuery("SELECT * FROM " + TABLE_NAME + " ORDER BY " + READ_TIME + " DESC", null);
            try {
                while (cursor.moveToNext()) {
                    MessageRecord record = new MessageRecord();
                    // Columns are looked up by name, so their order in the table does not matter.
                    record.setUser_id(cursor.getString(cursor.getColumnIndex(USER_ID)));
                    record.setGroupId(cursor.getString(cursor.getColumnIndex(GROUP_ID)));
                    record.setMsg_id(cursor.getString(cursor.getColumnIndex(MSG_ID)));
                    record.setMsg_seq(cursor.getLong(cursor.getColumnIndex(MSG_SEQ)));
                    record.setRand(cursor.getLong(cursor.getColumnIndex(RAND)));
                    record.setReadTime(cursor.getLong(cursor.getColumnIndex(READ_TIME)));
                    record.setNickName(cursor.getString(cursor.getColumnIndex(NICK_NAME)));
                    record.setFaceUrl(cursor.getString(cursor.getColumnIndex(FACE_URL)));
                    record.setSenderId(cursor.getString(cursor.getColumnIndex(SENDER_ID)));
                    record.setRemark(cursor.getString(cursor.getColumnIndex(REMARK)));
                    record.setGroupName(cursor.getString(cursor.getColumnIndex(GROUP_NAME)));
                    record.setMsgStatus(cursor.getInt(cursor.getColumnIndex(MSG_STATUS)));
                    record.setExpireTime(cursor.getLong(cursor.getColumnIndex(EXPIRE_TIME)));
                    record.setTime(cursor.getLong(cursor.getColumnIndex(TIME)));
                    records.add(record);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reading fails partway, the list keeps the rows read up to that point.
        return records;
    }

    /**
     * Saves the draft of a conversation (creating the row if needed); returns the rows written.
     */
    public static synchronized int countRecords(String userId, String draft) {
        try {
            // createConversation first adds an empty row for a new peer, so for a non-empty id the
            // update below finds a row and returns 1 unless the database fails.
            createConversation(userId);
            ContentValues values = new ContentValues();
            values.put(REMARK, draft);
            return db().update(TABLE_NAME, values, USER_ID + " = ?", new String[]{userId});
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The draft of a conversation, or null.
     */
    public static synchronized String readRecordString(String userId) {
        try {
            Cursor cursor = db().rawQuery("SELECT " + REMARK + " FROM " + TABLE_NAME + " WHERE " + USER_ID + " = ?", new String[]{userId});
            try {
                // A peer without a row and a row without a draft both give null.
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Empties the conversation list; returns the number of conversations removed.
     */
    public static synchronized int clearAll() {
        try {
            // The where clause "1" matches every row; it is passed instead of null so that delete
            // reports how many rows it removed.
            return db().delete(TABLE_NAME, "1", null);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
