/*
 * Stores chat messages in SQLite, one table per conversation, through static methods that all
 * share ChatDbManager.database and open it from ChatDbManager.dbHelper the first time any of them
 * finds it null. Rows are keyed by msg_id plus msg_seq. insertRecord and updateRecord copy
 * ChatMessageBean getters into columns, and the query methods copy columns back through the
 * matching setters. A table name is either the bean's getUserKey() or a caller's string used
 * whole, or TABLE_PREFIX joined to a suffix argument, so callers must give the form each method
 * expects. Writes need the table to exist first: insertRecord and insertOrUpdateRecord create it
 * themselves, while the other methods catch the failure and return a sentinel or nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Every synchronized static method here locks ChatMessageTable.class, so those calls run one at a
 * time; tableExists is not synchronized.
 */
public class ChatMessageTable {
	public static String TAG = ChatMessageTable.class.getSimpleName();

	/**
	 * Column names follow, and they are spliced straight into SQL text. They are public static and
	 * not final, so reassigning one changes every statement built after that, including the schema
	 * of tables created later.
	 */
	public static String ROW_ID = "_id";
	/**
	 * Holds the bean's group id, not a type code; findLastChargeDescExt and resetChargeRecord
	 * compare it with MessageTypes.TYPE_CUSTOM.
	 */
	public static String KEY_TYPE = "msg_type";
	public static String USER_ID = "user_id";
	/**
	 * Declared VARCHAR, yet the query methods read it back with getLong, so only numeric text
	 * survives a round trip.
	 */
	public static String MSG_RAND = "msg_rand";
	/**
	 * msg_id together with msg_seq is the composite primary key in createTable, and every
	 * single-row update or delete matches on these two.
	 */
	public static String MSG_ID = "msg_id";
	public static String MSG_SEQ = "msg_seq";
	public static String MSG_TIMESTAMP = "msg_timestamp";
	public static String SUMMARY = "summary";
	/**
	 * Declared TEXT NOT NULL, as is SUMMARY, so an insert whose bean gives null for either is
	 * rejected by SQLite and insertRecord returns -1.
	 */
	public static String DESCRIPTION = "desrc";
	public static String DESCRIPTION_EXT = "desrc_ext";
	public static String CHARGE = "charge";
	public static String STATUS = "status";
	public static String SELF = "self";
	public static String READ = "read";
	public static String PEER_READ = "peer_read";
	public static String IMAGE_THUMB_PATH = "image_thumb_path";
	public static String IMAGE_LARGE_PATH = "image_large_path";
	public static String IMAGE_LOCAL_PATH = "imagelocal_path";
	public static String VOICE_PATH = "voice_path";
	public static String VOICE_DURATION = "voice_duration";
	public static String VIDEO_PREVIEW = "video_preview";
	public static String VIDEO_PATH = "video_path";
	public static String VIDEO_DURATION = "video_duration";

	// 扩展字段
	public static String CUSTOM_INT = "custom_int";
	public static String CUSTOM_STRING = "custom_string";
	/**
	 * Written from getData() and read back with getBlob.
	 */
	public static String OBJECT_DATA = "object";
	public static String CUSTOM_EXT1 = "custom_ext1";
	public static String CUSTOM_EXT2 = "custom_ext2";
	public static String CUSTOM_EXT3 = "custom_ext3";
	public static String CUSTOM_EXT4 = "custom_ext4";
	public static String CUSTOM_EXT5 = "custom_ext5";
	public static String CUSTOM_EXT6 = "custom_ext6";

	/**
	 * Prepended to the suffix argument of the methods that take a prefix, uid, remoteId or fromId,
	 * for example suffix "123" gives table ql123.
	 */
	public static String TABLE_PREFIX = "ql";

	public static String VIDEO_SUFFIX = ".mp4";
	public static String VOICE_SUFFIX = ".mp3";

	/**
	 * Rows per page for queryRecordsPage.
	 */
	public static int PAGE_SIZE = 20;

	/**
	 * Doubles each embedded double quote and wraps the name in double quotes, so any string
	 * becomes one SQLite identifier, for example ab"c becomes "ab""c".
	 */
	private static String quoteIdentifier(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/**
	 * Takes the full table name, with no TABLE_PREFIX added. It runs CREATE TABLE IF NOT EXISTS,
	 * so repeating it on an existing table does nothing and does not check or migrate that table's
	 * columns.
	 */
	public synchronized static void createTable(String tableName) {
		try {
			// Lazily opens the shared handle. Every method repeats this check because none can
			// assume another ran first.
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// The schema must stay in step with createTableNoClose, the ContentValues in
			// insertRecord and updateRecord, and the column reads in the query methods. _id is a
			// plain INTEGER with default 0, not a rowid alias, and uniqueness comes only from
			// PRIMARY KEY (msg_id,msg_seq).
			ChatDbManager.database.execSQL("CREATE TABLE IF NOT EXISTS " + quoteIdentifier(tableName) + " (" + ROW_ID + " INTEGER DEFAULT 0, "
					+ KEY_TYPE + " VARCHAR, " + USER_ID + " VARCHAR , "

					+ MSG_ID + " VARCHAR, " // eg. msg_id is
											// string,msg_seq is int

					+ MSG_RAND + " VARCHAR, " + MSG_SEQ + " INTEGER, " + MSG_TIMESTAMP + " INTEGER, " + SUMMARY
					+ " TEXT NOT NULL, " + DESCRIPTION + " TEXT NOT NULL, " + DESCRIPTION_EXT + " TEXT, " + CHARGE
					+ " DOUBLE DEFAULT 0, " + STATUS + " INTEGER, " + SELF + " INTEGER, " + READ + " INTEGER, "
					+ PEER_READ + " INTEGER, " + IMAGE_THUMB_PATH + " TEXT, " + IMAGE_LARGE_PATH + " TEXT, "
					+ IMAGE_LOCAL_PATH + " TEXT, " + VOICE_PATH + " TEXT, " + VOICE_DURATION + " INTEGER DEFAULT 0, "
					+ VIDEO_PREVIEW + " TEXT, " + VIDEO_PATH + " TEXT, " + VIDEO_DURATION
					+ " INTEGER DEFAULT 0, "

					+ CUSTOM_INT + " INTEGER DEFAULT 0, " + CUSTOM_STRING + " TEXT, " + OBJECT_DATA + " TEXT, "

					+ CUSTOM_EXT1 + " INTEGER DEFAULT 0, " + CUSTOM_EXT2 + " INTEGER DEFAULT 0, " + CUSTOM_EXT3
					+ " INTEGER DEFAULT 0 ," + CUSTOM_EXT4 + " TEXT, " + CUSTOM_EXT5 + " TEXT, " + CUSTOM_EXT6
					+ " TEXT,"

					+ "PRIMARY KEY (msg_id,msg_seq) );");
			Log.v(TAG, "Create chatTable tableName ok");
		} catch (Exception e) {
			// Failures are logged and swallowed, so a caller cannot tell that the table was not
			// created; the next statement on it fails instead.
			e.printStackTrace();
			DebugLog.writeLog(TAG, "createTable exception: + userId = " + tableName + " e= " + e.getMessage());
			Log.v(TAG, "Create chatTable tableName failed");
		}
	}

	/**
	 * Runs the same CREATE statement as createTable, with Log.i tracing of the shared handle
	 * before and after, and without writing to DebugLog on failure.
	 */
	synchronized public static void createTableNoClose(String tableName) {
		try {
			// The handle and helper are logged before and after opening so a null helper shows up
			// in the log before the NullPointerException that follows.
			Log.i(TAG, "db11111 = " + ChatDbManager.database+"helper = "+ChatDbManager.dbHelper);

			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();

			Log.i(TAG, "db122222 = " + ChatDbManager.database);
			// Same column list and key as createTable; any schema change has to be made in both
			// places.
			ChatDbManager.database.execSQL("CREATE TABLE IF NOT EXISTS " + quoteIdentifier(tableName) + " (" + ROW_ID + " INTEGER DEFAULT 0, "
					+ KEY_TYPE + " VARCHAR, " + USER_ID + " VARCHAR , "

					+ MSG_ID + " VARCHAR, " // eg. msg_id is
											// string,msg_seq is int

					+ MSG_RAND + " VARCHAR, " + MSG_SEQ + " INTEGER, " + MSG_TIMESTAMP + " INTEGER, " + SUMMARY
					+ " TEXT NOT NULL, " + DESCRIPTION + " TEXT NOT NULL, " + DESCRIPTION_EXT + " TEXT, " + CHARGE
					+ " DOUBLE DEFAULT 0, " + STATUS + " INTEGER, " + SELF + " INTEGER, " + READ + " INTEGER, "
					+ PEER_READ + " INTEGER, " + IMAGE_THUMB_PATH + " TEXT, " + IMAGE_LARGE_PATH + " TEXT, "
					+ IMAGE_LOCAL_PATH + " TEXT, " + VOICE_PATH + " TEXT, " + VOICE_DURATION + " INTEGER DEFAULT 0, "
					+ VIDEO_PREVIEW + " TEXT, " + VIDEO_PATH + " TEXT, " + VIDEO_DURATION
					+ " INTEGER DEFAULT 0, "

					+ CUSTOM_INT + " INTEGER DEFAULT 0, " + CUSTOM_STRING + " TEXT, " + OBJECT_DATA + " TEXT, "

					+ CUSTOM_EXT1 + " INTEGER DEFAULT 0, " + CUSTOM_EXT2 + " INTEGER DEFAULT 0, " + CUSTOM_EXT3
					+ " INTEGER DEFAULT 0 ," + CUSTOM_EXT4 + " TEXT, " + CUSTOM_EXT5 + " TEXT, " + CUSTOM_EXT6
					+ " TEXT, PRIMARY KEY (msg_id,msg_seq) );");
			Log.i(TAG, "db1333333 = " + ChatDbManager.database);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, "createTableNotCloseDB error");
		}
	}

	/**
	 * The name is compared against sqlite_master as stored, so pass the bare full table name (for
	 * example ql123), not a quoted one. Any exception leaves the result false, so false can also
	 * mean the check failed.
	 */
	public static boolean tableExists(String tableName) {
		boolean exists = false;
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// Binding the name as a parameter avoids quoting it; count(*) always returns exactly
			// one row, 0 or 1 here.
			String tableCount = "select count(*) from sqlite_master where type = 'table' and name = ?";
			Cursor cursor = ChatDbManager.database.rawQuery(tableCount, new String[] { tableName });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					exists = true;
				}
			}
			// The cursor is closed only on this path; an exception thrown between rawQuery and
			// here skips the close.
			cursor.close();
			return exists;
		} catch (SQLException e) {
			e.printStackTrace();
		}catch(Exception x){
			
		}
		return exists;
	}

	/**
	 * Returns the new rowid, or -1 when the user id is empty, when SQLiteDatabase.insert reports a
	 * failure such as a duplicate (msg_id, msg_seq) key or a NOT NULL violation, or when an
	 * exception is caught.
	 */
	public synchronized static long insertRecord(ChatMessageBean message) {
		long row = -1;
		// This check runs before the try, so a bean whose getUser_id() is null throws
		// NullPointerException to the caller instead of returning -1.
		if (message.getUser_id().equals("")) {
			return row;
		}
		try {
			ContentValues values = new ContentValues();
			// New rows always start with _id 0; only updateRecord writes the bean's getTime() into
			// this column.
			values.put(ROW_ID, 0);
			// Each put pairs a column with a getter whose name often differs, for example SELF
			// takes getMsgType() and READ takes getClientTime(). The query methods use the same
			// pairing in reverse, so a change here must be mirrored there and in updateRecord.
			values.put(KEY_TYPE, message.getGroupId());
			values.put(USER_ID, message.getUser_id());
			values.put(MSG_ID, message.getMsg_id());
			values.put(MSG_RAND, message.getMsg_rand());
			values.put(MSG_SEQ, message.getMsg_seq());
			values.put(MSG_TIMESTAMP, message.getReadTime());
			values.put(SUMMARY, message.getSummary());
			values.put(DESCRIPTION, message.getDesrc());
			values.put(DESCRIPTION_EXT, message.getSenderName());
			values.put(CHARGE, message.getDuration());
			values.put(STATUS, message.getStatus());
			values.put(SELF, message.getMsgType());
			values.put(READ, message.getClientTime());
			values.put(PEER_READ, message.getSendStatus());
			values.put(IMAGE_THUMB_PATH, message.getImageUrl());
			values.put(IMAGE_LARGE_PATH, message.getThumbUrl());
			values.put(IMAGE_LOCAL_PATH, message.getLocalPath());
			values.put(VOICE_PATH, message.getRemoteUrl());
			values.put(VOICE_DURATION, message.getExpireTime());
			values.put(VIDEO_PREVIEW, message.getFileKey());
			values.put(VIDEO_PATH, message.getLocalFile());
			values.put(VIDEO_DURATION, message.getVideo_duration());
			values.put(CUSTOM_INT, message.getFileSize());
			values.put(CUSTOM_STRING, message.getSourceName());
			values.put(OBJECT_DATA, message.getData());
			values.put(CUSTOM_EXT1, message.getImageWidth());
			values.put(CUSTOM_EXT2, message.getImageHeight());
			values.put(CUSTOM_EXT3, message.getSoundDuration());
			values.put(CUSTOM_EXT4, message.getSnapshotUrl());
			values.put(CUSTOM_EXT5, message.getLocalCache());
			values.put(CUSTOM_EXT6, message.getDownloadUrl());

			// The user key is used as the complete table name, with no TABLE_PREFIX added, and the
			// table is created on demand. Because the lock is reentrant, this nested synchronized
			// call does not deadlock.
			createTable(message.getUserKey());
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// If opening still failed this only logs; the insert below then throws on the null
			// handle, the catch logs it, and row stays -1.
			if (null == ChatDbManager.database)
				DebugLog.writeLog(TAG, "insertRecord error");
			// The same quoted user key names the table for the insert and for the createTable call
			// above, so both reach the same table.
			row = ChatDbManager.database.insert(quoteIdentifier(message.getUserKey()), null, values);
			Log.i(TAG, "insertRecord row = " + row);
			DebugLog.writeLog(TAG, "insertRecord row result = " + row);
		} catch (Exception e) {
			// Logs the bean's identifying fields so a failed insert can be traced to one message.
			e.printStackTrace();
			Log.i(TAG, "insertRecord2 == " + row+" db =  "+ChatDbManager.database +" helper = "+ChatDbManager.dbHelper);
			DebugLog.writeLog(
					TAG,
					"insertRecord error: + userId = " + message.getUser_id() + " msg type = " + message.getGroupId()
							+ " msg id = " + message.getMsg_id() + "msg seq =" + message.getMsg_seq());
			DebugLog.writeLog(TAG, "insertRecord error result = " + e.toString());
		}
		return row;
	}

	/**
	 * delete one message matched by msg_id and msg_seq
	 */
	synchronized public static int deleteRecord(ChatMessageBean message) {
		// Uses getUserKey() as the full table name. Returns the number of rows deleted, at most 1
		// since msg_id and msg_seq form the key, or -1000 if an exception was caught.
		int deleteBeanId = -1000;
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// msg_seq is bound as text; SQLite applies the INTEGER column's affinity to the
			// compared value, so "42" still matches a stored 42. The update methods below rely on
			// the same rule.
			String where = MSG_ID + "=?  and " + MSG_SEQ + " =? ";
			String[] whereValue = { message.getMsg_id(), String.valueOf(message.getMsg_seq()) };
			deleteBeanId = ChatDbManager.database.delete(quoteIdentifier(message.getUserKey()), where, whereValue);
		} catch (Exception e) {
			DebugLog.writeLog(TAG, "deleteOneRecord exception:   e= " + e.getMessage());
		}
		Log.i(TAG, "deleteOneRecord result = " + deleteBeanId);
		return deleteBeanId;
	}

	/**
	 * Deletes by key from TABLE_PREFIX plus prefix, for example prefix "55" gives table ql55.
	 * Returns the rows deleted, or -1000 on an exception.
	 */
	synchronized public static int deleteRecordById(String prefix, String msgId, long msgSeq) {
		int deleteId = -1000;
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			String tableName = TABLE_PREFIX + prefix;
			String where = MSG_ID + "=?  and " + MSG_SEQ + " =? ";
			String[] whereValue = { msgId, String.valueOf(msgSeq) };
			deleteId = ChatDbManager.database.delete(quoteIdentifier(tableName), where, whereValue);
		} catch (Exception e) {
			DebugLog.writeLog(TAG, "deleteOneRecordById exception:   e= " + e.getMessage());
		}
		return deleteId;
	}

	/**
	 * delete the messages of the user from the user's table
	 */
	synchronized public static int deleteByUserId(String userId) {
		// The same string is both the table suffix and the user_id value, so only rows in
		// ql<userId> whose user_id equals userId are removed. Exceptions are swallowed silently
		// and leave the -1000 result.
		int deleteBeanId = -1000;
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			String where = USER_ID + " = ? ";
			String[] whereValue = { userId };
			String tableName = TABLE_PREFIX + userId;
			deleteBeanId = ChatDbManager.database.delete(quoteIdentifier(tableName), where, whereValue);
		} catch (Exception e) {

		}
		return deleteBeanId;
	}

	/**
	 * judge the table has this user message
	 */
	synchronized public static boolean hasUserRecord(String prefix, ChatMessageBean message) {
		// Returns true as soon as one row in ql<prefix> has the bean's user_id, and false when
		// none does or the query fails, for example because the table does not exist.
		Cursor cursor = null;
		String tableName = TABLE_PREFIX + prefix;
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			String sql = "select * from " + quoteIdentifier(tableName) + " where " + USER_ID + " = ?";
			cursor = ChatDbManager.database.rawQuery(sql, new String[] { message.getUser_id() });
			// The loop body returns on its first pass, so it acts as an if; the finally block
			// still closes the cursor before the method returns.
			while (cursor.moveToNext()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		return false;
	}

	/**
	 * The table is created first if needed. The choice between update and insert depends on
	 * whether a row with this message's msg_id, msg_seq and msg_timestamp exists, the same match
	 * updateRecord uses. Nested calls on this class's lock work because Java locks are
	 * reentrant.
	 */
	synchronized public static void insertOrUpdateRecord(ChatMessageBean message) {
		Cursor cursor = null;
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// Creating the table before the select keeps the query from failing on a conversation
			// that has no table yet.
			createTable(message.getUserKey());
			String sql = "select * from " + quoteIdentifier(message.getUserKey()) + " where " + MSG_ID + " = ? and "
					+ MSG_SEQ + " = ? and " + MSG_TIMESTAMP + " = ?";
			// All three values are bound as strings; msg_seq and msg_timestamp still match their
			// INTEGER columns through column affinity.
			cursor = ChatDbManager.database.rawQuery(sql, new String[] { String.valueOf(message.getMsg_id()),
					String.valueOf(message.getMsg_seq()), String.valueOf(message.getReadTime()) });
			boolean hasRecord = false;
			// Only whether at least one row exists matters, so the loop stops after the first row.
			while (cursor.moveToNext()) {
				hasRecord = true;
				break;
			}
			// updateRecord and insertRecord each take this class's lock again and open their own
			// statements on the shared handle.
			if (hasRecord) {
				updateRecord(message);
			} else {
				insertRecord(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
	}

	/**
	 * Sets one TEXT column of the row keyed by msgId and msgSeq in ql<fromId>. colmnName is used
	 * unquoted as a column key, so pass one of the column constants.
	 */
	public synchronized static void updateStringColumn(String fromId, String msgId, long msgSeq, String colmnName,
			String value) {
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// fromId is overwritten with the full table name, so the log lines below print the
			// prefixed name.
			fromId = TABLE_PREFIX + fromId;
			ContentValues args = new ContentValues();
			String where = MSG_ID + "=?  and " + MSG_SEQ + " =? ";
			String[] whereValue = { msgId, String.valueOf(msgSeq) };
			// The update result is logged but not returned, so callers cannot tell whether a row
			// matched.
			args.put(colmnName, value);
			int result = ChatDbManager.database.update(quoteIdentifier(fromId), args, where, whereValue);
			Log.i(TAG, "updataRecord  result = " + result);
			DebugLog.writeLog(TAG, "updataRecord result: + userId = " + fromId + " msg id = " + msgId + "msg seq =" + msgSeq
					+ " columnName=" + colmnName + " value=" + value + " result=" + result);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.writeLog(TAG, "updataRecord exception: + userId = " + fromId + " msg id = " + msgId + "msg seq ="
					+ msgSeq);
		}
	}

	/**
	 * Same as updateStringColumn but stores a double, such as for the CHARGE column, which is
	 * declared DOUBLE.
	 */
	public synchronized static void updateDoubleColumn(String fromId, String msgId, long msgSeq, String colmnName,
			double value) {
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			fromId = TABLE_PREFIX + fromId;
			ContentValues args = new ContentValues();
			String where = MSG_ID + "=?  and " + MSG_SEQ + " =? ";
			String[] whereValue = { msgId, String.valueOf(msgSeq) };
			args.put(colmnName, value);
			int result = ChatDbManager.database.update(quoteIdentifier(fromId), args, where, whereValue);
			Log.i(TAG, "updataRecord  result = " + result);
			DebugLog.writeLog(TAG, "updataRecord2 result: + userId = " + fromId + " msg id = " + msgId + "msg seq ="
					+ msgSeq + " columnName=" + colmnName + " value=" + value + " result=" + result);
		} catch (Exception e) {
			DebugLog.writeLog(TAG, "updataRecord2 exception: + userId = " + fromId + " e= " + e.getMessage() + "msg seq ="
					+ msgSeq);
			e.printStackTrace();
		}
	}

	/**
	 * 更新remoteId表中 peer_read 为 0 的所有记录
	 * 
	 * @param remoteId
	 *            表名后缀
	 * @param value
	 *            写入该列的值
	 */
	public synchronized static void updateIntColumnUnread(String remoteId, String colmnName, int value) {
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// Unlike the other updates there is no key match: every row whose peer_read is 0 gets
			// the value, for example colmnName READ and value 1 sets read to 1 on all those rows.
			remoteId = TABLE_PREFIX + remoteId;
			ContentValues args = new ContentValues();
			// The 0 is bound as the string "0" and compared through the INTEGER affinity of
			// peer_read.
			String where = PEER_READ + "=? ";
			String[] whereValue = { String.valueOf(0) };
			args.put(colmnName, value);
			int result = ChatDbManager.database.update(quoteIdentifier(remoteId), args, where, whereValue);
			Log.i(TAG, "updataRecord  result = " + result);
			DebugLog.writeLog(TAG, "updataRecord3 result: + userId = " + remoteId + " columnName = " + colmnName
					+ " value =" + value + " result=" + result);
		} catch (Exception e) {
			DebugLog.writeLog(TAG, "updataRecord3 exception: + userId = " + remoteId + " e= " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Returns the number of rows changed, 0 when no row has that msg_id and msg_seq, or -1000 when
	 * an exception was caught.
	 */
	public synchronized static int updateIntColumn(String fromId, String msgId, long msgSeq, String colmnName, int value) {
		// -1000 cannot be a row count, which lets callers tell a failure from a miss.
		int result = -1000;
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			fromId = TABLE_PREFIX + fromId;
			ContentValues args = new ContentValues();
			String where = MSG_ID + "=?  and " + MSG_SEQ + " =? ";
			String[] whereValue = { msgId, String.valueOf(msgSeq) };
			args.put(colmnName, value);
			result = ChatDbManager.database.update(quoteIdentifier(fromId), args, where, whereValue);
			Log.i(TAG, "updataRecord  result = " + result + " tableName = " + fromId);
			DebugLog.writeLog(TAG, "updataRecord4 result: + userId = " + fromId + " columnName = " + colmnName
					+ " value =" + value + " result=" + result);
		} catch (Exception e) {
			DebugLog.writeLog(TAG, "updataRecord4 exception: + userId = " + fromId + " e= " + e.getMessage());
			e.printStackTrace();
			Log.i(TAG, "updataRecord  error = " + e.toString());
		}
		return result;
	}

	/**
	 * Writes the int column and the string column in one UPDATE, so both change together or
	 * neither does. Returns the row count or -1000, and logs nothing to DebugLog.
	 */
	public synchronized static int updateIntAndStringColumns(String fromId, String msgId, long msgSeq,
			String colmnNameInt, int valueInt, String colmnNameString, String valueString) {
		int result = -1000;
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// A new local holds the full name here, so fromId keeps its raw suffix.
			String tableName = TABLE_PREFIX + fromId;
			ContentValues args = new ContentValues();
			String where = MSG_ID + "=?  and " + MSG_SEQ + " =? ";
			String[] whereValue = { msgId, String.valueOf(msgSeq) };
			args.put(colmnNameInt, valueInt);
			args.put(colmnNameString, valueString);
			// If both column names are the same string, ContentValues keeps only the later put, so
			// the string value wins.
			result = ChatDbManager.database.update(quoteIdentifier(tableName), args, where, whereValue);
			Log.i(TAG, "updataRecord  result = " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sets one int and two string columns of one keyed row in a single UPDATE, returning the row
	 * count or -1000 on an exception.
	 */
	public synchronized static int updateThreeColumns(String fromId, String msgId, long msgSeq,

	String colmnNameInt, int valueInt,

	String colmnNameString1, String valueString1,

	String colmnNameString2, String valueString2) {
		int result = -1000;
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// fromId now holds ql<fromId>, and both the UPDATE and the logs use it.
			fromId = TABLE_PREFIX + fromId;
			ContentValues args = new ContentValues();
			String where = MSG_ID + "=?  and " + MSG_SEQ + " =? ";
			String[] whereValue = { msgId, String.valueOf(msgSeq) };
			args.put(colmnNameInt, valueInt);
			args.put(colmnNameString1, valueString1);
			args.put(colmnNameString2, valueString2);
			result = ChatDbManager.database.update(quoteIdentifier(fromId), args, where, whereValue);
			Log.i(TAG, "updataRecord  result = " + result);
			DebugLog.writeLog(TAG, "updataRecord5 result: + userId = " + fromId + " columnName1 = " + colmnNameInt
					+ " value1 =" + valueInt + " columnName2 = " + colmnNameString1 + " value2 =" + valueString1
					+ " columnName3 = " + colmnNameString2 + " value3 =" + valueString2 + " result=" + result);
		} catch (Exception e) {
			DebugLog.writeLog(TAG, "updataRecord5 exception: + userId = " + fromId + " e= " + e.getMessage());
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Writes one string value into the given column of every row in ql<userId>.
	 */
	synchronized public static void updateStringColumnAll(String userId, String colmnName, String v) {
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			String tableName = TABLE_PREFIX + userId;
			ContentValues args = new ContentValues();
			args.put(colmnName, v);
			// A null where clause matches all rows. The row count is discarded and failures are
			// only printed.
			ChatDbManager.database.update(quoteIdentifier(tableName), args, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * update the stored message matched by msg_id, msg_seq and msg_timestamp
	 */
	public synchronized static void updateRecord(ChatMessageBean message) {
		// Uses getUserKey() as the full table name and does not create the table; if the table or
		// row is missing the update changes nothing and nothing is reported to the caller.
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();

			ContentValues args = new ContentValues();
			// The match includes msg_timestamp, so a row whose timestamp differs from
			// getReadTime() is not changed even when msg_id and msg_seq agree.
			String where = MSG_ID + "=?  and " + MSG_SEQ + " =?  and " + MSG_TIMESTAMP + " =? ";
			String[] whereValue = { String.valueOf(message.getMsg_id()), String.valueOf(message.getMsg_seq()),
					String.valueOf(message.getReadTime()) };
			// _id takes getTime() here, while insertRecord always stores 0, so a row's _id depends
			// on whether it was last inserted or updated.
			args.put(ROW_ID, message.getTime());

			args.put(KEY_TYPE, message.getGroupId());
			args.put(USER_ID, message.getUser_id());
			args.put(MSG_RAND, message.getMsg_rand());
			// The key columns are rewritten with the same values the where clause matched, so the
			// row keeps its key.
			args.put(MSG_ID, message.getMsg_id());
			args.put(MSG_SEQ, message.getMsg_seq());
			args.put(MSG_TIMESTAMP, message.getReadTime());

			args.put(SUMMARY, message.getSummary());
			args.put(DESCRIPTION, message.getDesrc());
			args.put(DESCRIPTION_EXT, message.getSenderName());

			args.put(CHARGE, message.getDuration());
			args.put(STATUS, message.getStatus());
			args.put(SELF, message.getMsgType());
			args.put(READ, message.getClientTime());
			args.put(PEER_READ, message.getSendStatus());

			args.put(IMAGE_THUMB_PATH, message.getImageUrl());
			args.put(IMAGE_LARGE_PATH, message.getThumbUrl());
			args.put(IMAGE_LOCAL_PATH, message.getLocalPath());

			args.put(VOICE_PATH, message.getRemoteUrl());
			args.put(VOICE_DURATION, message.getExpireTime());
			args.put(VIDEO_PREVIEW, message.getFileKey());
			args.put(VIDEO_PATH, message.getLocalFile());
			args.put(VIDEO_DURATION, message.getVideo_duration());

			args.put(CUSTOM_INT, message.getFileSize());
			args.put(CUSTOM_STRING, message.getSourceName());
			args.put(OBJECT_DATA, message.getData());

			args.put(CUSTOM_EXT1, message.getImageWidth());
			args.put(CUSTOM_EXT2, message.getImageHeight());
			args.put(CUSTOM_EXT3, message.getSoundDuration());
			args.put(CUSTOM_EXT4, message.getSnapshotUrl());
			args.put(CUSTOM_EXT5, message.getLocalCache());
			args.put(CUSTOM_EXT6, message.getDownloadUrl());
			// The update count is discarded.
			ChatDbManager.database.update(quoteIdentifier(message.getUserKey()), args, where, whereValue);
		} catch (Exception e) {
			DebugLog.writeLog(TAG, "updataRecord6 exception:  e= " + e.getMessage());
			e.printStackTrace();
		}
	}

	/***************** query function **********************/
	synchronized public static Cursor queryAll(String userId) {
		// Returns an open cursor over the table named exactly userId, with no prefix; the caller
		// must close it. No exception is caught, so a missing table throws SQLiteException to the
		// caller.
		if (null == ChatDbManager.database)
			ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
		return ChatDbManager.database.rawQuery("SELECT * FROM " + quoteIdentifier(userId), null);
	}

	/**
	 * Counts the rows of the table named exactly userId, with no prefix, returning 0 when the
	 * table is missing or the query fails.
	 */
	synchronized public static long countRecords(String userId) {
		long count = 0;
		Cursor cursor = null;
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// getCount walks the whole result set, so cost grows with the table; SELECT count(*)
			// would return the same number as one row.
			cursor = ChatDbManager.database.rawQuery("SELECT * FROM " + quoteIdentifier(userId), null);
			if (cursor != null)
				count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		return count;
	}

	/**
	 * Reads a single row from ql<userId> and fills only msg_id, msg_rand and msg_seq; returns null
	 * when the table is empty or missing.
	 */
	synchronized public static ChatMessageBean queryFirstRecord(String userId) {
		Cursor cursor = null;
		ChatMessageBean bean = null;
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			String tableName = TABLE_PREFIX + userId;
			// Without ORDER BY, SQLite chooses which row LIMIT 1 returns, so it need not be the
			// oldest or newest message.
			String sql = "SELECT * FROM " + quoteIdentifier(tableName) + " limit 1";

			cursor = ChatDbManager.database.rawQuery(sql, null);
			// At most one row comes back, so the loop body runs once or not at all.
			while (cursor.moveToNext()) {
				bean = new ChatMessageBean();
				bean.setMsg_id(cursor.getString(cursor.getColumnIndex(MSG_ID)));
				bean.setMsg_rand(cursor.getLong(cursor.getColumnIndex(MSG_RAND)));
				bean.setMsg_seq(cursor.getLong(cursor.getColumnIndex(MSG_SEQ)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		return bean;
	}

	/**
	 * Returns every row of ql<userId> as beans, in the order SQLite returns them since there is no
	 * ORDER BY; an empty list means an empty or missing table or a failed read.
	 */
	synchronized public static List<ChatMessageBean> queryAllRecords(String userId) {
		Cursor cursor = null;
		List<ChatMessageBean> container = new ArrayList<ChatMessageBean>();
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			String tableName = TABLE_PREFIX + userId;
			String sql = "SELECT * FROM " + quoteIdentifier(tableName);
			cursor = ChatDbManager.database.rawQuery(sql, null);

			// Carries the previous row's msg_timestamp into updateLongMessage; it is 0 for the
			// first row.
			long previousTimestamp = 0;

			int i = -1;
			while (cursor.moveToNext()) {
				i++;
				ChatMessageBean bean = new ChatMessageBean();

				// Column-to-setter pairing mirrors insertRecord and updateRecord; keep all of them
				// in step.
				bean.setTime(cursor.getLong(cursor.getColumnIndex(ROW_ID)));
				bean.setGroupId(cursor.getString(cursor.getColumnIndex(KEY_TYPE)));
				bean.setUser_id(cursor.getString(cursor.getColumnIndex(USER_ID)));
				bean.setMsg_id(cursor.getString(cursor.getColumnIndex(MSG_ID)));
				bean.setMsg_rand(cursor.getLong(cursor.getColumnIndex(MSG_RAND)));
				bean.setMsg_seq(cursor.getLong(cursor.getColumnIndex(MSG_SEQ)));
				// Kept in a local because it feeds both setReadTime and the updateLongMessage call
				// below.
				long timestamp = cursor.getLong(cursor.getColumnIndex(MSG_TIMESTAMP));
				bean.setReadTime(timestamp);
				bean.setSummary(cursor.getString(cursor.getColumnIndex(SUMMARY)));
				bean.setDesrc(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
				bean.setSenderName(cursor.getString(cursor.getColumnIndex(DESCRIPTION_EXT)));
				bean.setDuration(cursor.getDouble(cursor.getColumnIndex(CHARGE)));

				bean.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
				bean.setMsgType(cursor.getInt(cursor.getColumnIndex(SELF)));
				bean.setClientTime(cursor.getInt(cursor.getColumnIndex(READ)));
				bean.setSendStatus(cursor.getInt(cursor.getColumnIndex(PEER_READ)));

				bean.setImageUrl(cursor.getString(cursor.getColumnIndex(IMAGE_THUMB_PATH)));
				bean.setThumbUrl(cursor.getString(cursor.getColumnIndex(IMAGE_LARGE_PATH)));
				bean.setLocalPath(cursor.getString(cursor.getColumnIndex(IMAGE_LOCAL_PATH)));

				bean.setRemoteUrl(cursor.getString(cursor.getColumnIndex(VOICE_PATH)));
				bean.setExpireTime(cursor.getLong(cursor.getColumnIndex(VOICE_DURATION)));
				bean.setFileKey(cursor.getString(cursor.getColumnIndex(VIDEO_PREVIEW)));
				bean.setLocalFile(cursor.getString(cursor.getColumnIndex(VIDEO_PATH)));
				bean.setVideo_duration(cursor.getLong(cursor.getColumnIndex(VIDEO_DURATION)));

				bean.setFileSize(cursor.getInt(cursor.getColumnIndex(CUSTOM_INT)));
				bean.setSourceName(cursor.getString(cursor.getColumnIndex(CUSTOM_STRING)));
				// getBlob reads the object column; stored TEXT comes back as its bytes.
				bean.setData(cursor.getBlob(cursor.getColumnIndex(OBJECT_DATA)));

				bean.setImageWidth(cursor.getInt(cursor.getColumnIndex(CUSTOM_EXT1)));
				bean.setImageHeight(cursor.getInt(cursor.getColumnIndex(CUSTOM_EXT2)));
				bean.setSoundDuration(cursor.getInt(cursor.getColumnIndex(CUSTOM_EXT3)));
				bean.setSnapshotUrl(cursor.getString(cursor.getColumnIndex(CUSTOM_EXT4)));
				bean.setLocalCache(cursor.getString(cursor.getColumnIndex(CUSTOM_EXT5)));
				bean.setDownloadUrl(cursor.getString(cursor.getColumnIndex(CUSTOM_EXT6)));
				// Gets this row's timestamp and the one before it in cursor order, for example
				// rows with 100 then 160 give calls (0, 100) and (100, 160).
				bean.updateLongMessage(previousTimestamp, timestamp);
				Log.i(TAG, "status = " + cursor.getInt(cursor.getColumnIndex(STATUS)));
				container.add(bean);
				previousTimestamp = timestamp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		return container;
	}

	/**
	 * Takes the full table name, with no prefix, and returns up to count rows, newest
	 * msg_timestamp first.
	 */
	synchronized public static List<ChatMessageBean> queryRecentRecords(String tableName, int count) {
		long previousTimestamp = 0;
		Cursor cursor = null;
		List<ChatMessageBean> container = new ArrayList<ChatMessageBean>();
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// count is concatenated into the SQL. A count of 0 returns no rows, and a negative
			// count means no limit in SQLite.
			String sql = "SELECT * FROM " + quoteIdentifier(tableName) + " order by msg_timestamp desc limit " + count;
			cursor = ChatDbManager.database.rawQuery(sql, null);
			int i = -1;
			while (cursor.moveToNext()) {
				i++;
				ChatMessageBean bean = new ChatMessageBean();

				bean.setTime(cursor.getLong(cursor.getColumnIndex(ROW_ID)));
				bean.setGroupId(cursor.getString(cursor.getColumnIndex(KEY_TYPE)));
				bean.setUser_id(cursor.getString(cursor.getColumnIndex(USER_ID)));
				bean.setMsg_id(cursor.getString(cursor.getColumnIndex(MSG_ID)));
				bean.setMsg_rand(cursor.getLong(cursor.getColumnIndex(MSG_RAND)));
				bean.setMsg_seq(cursor.getLong(cursor.getColumnIndex(MSG_SEQ)));
				long timestamp = cursor.getLong(cursor.getColumnIndex(MSG_TIMESTAMP));
				bean.setReadTime(timestamp);
				bean.setSummary(cursor.getString(cursor.getColumnIndex(SUMMARY)));
				bean.setDesrc(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
				bean.setSenderName(cursor.getString(cursor.getColumnIndex(DESCRIPTION_EXT)));
				bean.setDuration(cursor.getDouble(cursor.getColumnIndex(CHARGE)));

				bean.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
				bean.setMsgType(cursor.getInt(cursor.getColumnIndex(SELF)));
				bean.setClientTime(cursor.getInt(cursor.getColumnIndex(READ)));
				bean.setSendStatus(cursor.getInt(cursor.getColumnIndex(PEER_READ)));

				bean.setImageUrl(cursor.getString(cursor.getColumnIndex(IMAGE_THUMB_PATH)));
				bean.setThumbUrl(cursor.getString(cursor.getColumnIndex(IMAGE_LARGE_PATH)));
				bean.setLocalPath(cursor.getString(cursor.getColumnIndex(IMAGE_LOCAL_PATH)));

				bean.setRemoteUrl(cursor.getString(cursor.getColumnIndex(VOICE_PATH)));
				bean.setExpireTime(cursor.getLong(cursor.getColumnIndex(VOICE_DURATION)));
				bean.setFileKey(cursor.getString(cursor.getColumnIndex(VIDEO_PREVIEW)));
				bean.setLocalFile(cursor.getString(cursor.getColumnIndex(VIDEO_PATH)));
				bean.setVideo_duration(cursor.getLong(cursor.getColumnIndex(VIDEO_DURATION)));

				bean.setFileSize(cursor.getInt(cursor.getColumnIndex(CUSTOM_INT)));
				bean.setSourceName(cursor.getString(cursor.getColumnIndex(CUSTOM_STRING)));
				bean.setData(cursor.getBlob(cursor.getColumnIndex(OBJECT_DATA)));

				bean.setImageWidth(cursor.getInt(cursor.getColumnIndex(CUSTOM_EXT1)));
				bean.setImageHeight(cursor.getInt(cursor.getColumnIndex(CUSTOM_EXT2)));
				bean.setSoundDuration(cursor.getInt(cursor.getColumnIndex(CUSTOM_EXT3)));
				bean.setSnapshotUrl(cursor.getString(cursor.getColumnIndex(CUSTOM_EXT4)));
				bean.setLocalCache(cursor.getString(cursor.getColumnIndex(CUSTOM_EXT5)));
				bean.setDownloadUrl(cursor.getString(cursor.getColumnIndex(CUSTOM_EXT6)));
				// The row at index count-1 is the last one the limit allows, and it gets the fixed
				// pair (500, 0); the others get the previous and current timestamps. For count 3
				// the calls are (0, t0), (t0, t1), (500, 0). With fewer rows than count, or a
				// negative count, the fixed pair is never used.
				if (i != count - 1) {
					bean.updateLongMessage(previousTimestamp, timestamp);
				} else {
					// Fixed arguments for the last row of a full batch.
					bean.updateLongMessage(500, 0);
				}
				Log.i(TAG, "timestamp = " + timestamp);
				container.add(bean);
				previousTimestamp = timestamp;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		return container;
	}

	// 分页查询 页面的起始位置为0！！！
	synchronized public static List<ChatMessageBean> queryRecordsPage(String tableName, int offset) {
		// offset is a row offset into the newest-first order, not a page number, for example
		// offset 20 returns rows 21 through 40. Takes the full table name, with no prefix.
		Cursor cursor = null;
		List<ChatMessageBean> container = new ArrayList<ChatMessageBean>();
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// SQLite reads LIMIT a, b as skip a rows, then return at most b, so offset comes first
			// and PAGE_SIZE second.
			String sql = "SELECT * FROM " + quoteIdentifier(tableName) + " order by msg_timestamp desc limit " + offset + " , "
					+ PAGE_SIZE;
			cursor = ChatDbManager.database.rawQuery(sql, null);

			// Rows with status MessageStatus.deleted still take up places in the LIMIT window and
			// are only dropped afterwards, so a page can hold fewer than PAGE_SIZE beans even when
			// more rows follow.
			while (cursor.moveToNext()) {
				ChatMessageBean bean = new ChatMessageBean();
				bean.setTime(cursor.getLong(cursor.getColumnIndex(ROW_ID)));
				bean.setGroupId(cursor.getString(cursor.getColumnIndex(KEY_TYPE)));
				bean.setUser_id(cursor.getString(cursor.getColumnIndex(USER_ID)));
				bean.setMsg_id(cursor.getString(cursor.getColumnIndex(MSG_ID)));
				bean.setMsg_rand(cursor.getLong(cursor.getColumnIndex(MSG_RAND)));
				bean.setMsg_seq(cursor.getLong(cursor.getColumnIndex(MSG_SEQ)));
				bean.setReadTime(cursor.getLong(cursor.getColumnIndex(MSG_TIMESTAMP)));
				bean.setSummary(cursor.getString(cursor.getColumnIndex(SUMMARY)));
				bean.setDesrc(cursor.getString(cursor.getColumnIndex(DESCRIPTION)));
				bean.setSenderName(cursor.getString(cursor.getColumnIndex(DESCRIPTION_EXT)));
				bean.setDuration(cursor.getDouble(cursor.getColumnIndex(CHARGE)));

				bean.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
				bean.setMsgType(cursor.getInt(cursor.getColumnIndex(SELF)));
				bean.setClientTime(cursor.getInt(cursor.getColumnIndex(READ)));
				bean.setSendStatus(cursor.getInt(cursor.getColumnIndex(PEER_READ)));

				bean.setImageUrl(cursor.getString(cursor.getColumnIndex(IMAGE_THUMB_PATH)));
				bean.setThumbUrl(cursor.getString(cursor.getColumnIndex(IMAGE_LARGE_PATH)));
				bean.setLocalPath(cursor.getString(cursor.getColumnIndex(IMAGE_LOCAL_PATH)));

				bean.setRemoteUrl(cursor.getString(cursor.getColumnIndex(VOICE_PATH)));
				bean.setExpireTime(cursor.getLong(cursor.getColumnIndex(VOICE_DURATION)));
				bean.setFileKey(cursor.getString(cursor.getColumnIndex(VIDEO_PREVIEW)));
				bean.setLocalFile(cursor.getString(cursor.getColumnIndex(VIDEO_PATH)));
				bean.setVideo_duration(cursor.getLong(cursor.getColumnIndex(VIDEO_DURATION)));

				bean.setFileSize(cursor.getInt(cursor.getColumnIndex(CUSTOM_INT)));
				bean.setSourceName(cursor.getString(cursor.getColumnIndex(CUSTOM_STRING)));
				bean.setData(cursor.getBlob(cursor.getColumnIndex(OBJECT_DATA)));

				bean.setImageWidth(cursor.getInt(cursor.getColumnIndex(CUSTOM_EXT1)));
				bean.setImageHeight(cursor.getInt(cursor.getColumnIndex(CUSTOM_EXT2)));
				bean.setSoundDuration(cursor.getInt(cursor.getColumnIndex(CUSTOM_EXT3)));
				bean.setSnapshotUrl(cursor.getString(cursor.getColumnIndex(CUSTOM_EXT4)));
				bean.setLocalCache(cursor.getString(cursor.getColumnIndex(CUSTOM_EXT5)));
				bean.setDownloadUrl(cursor.getString(cursor.getColumnIndex(CUSTOM_EXT6)));

				// 如果消息状态为deleted（已删除）则不加入List
				if (cursor.getInt(cursor.getColumnIndex(STATUS)) != MessageStatus.deleted)
					container.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		return container;
	}

	/**
	 * 寻找上一条计费记录
	 * 
	 * @param uid
	 *            表名后缀
	 * @return DESCRIPTION_EXT添加记录extStr
	 */
	synchronized public static String findLastChargeDescExt(String uid) {
		// Walks ql<uid> newest first to the first row with self 1, status 2 and msg_type other
		// than TYPE_CUSTOM, then returns the desrc_ext of the row just before it in that order,
		// the next newer message.
		String chargeExt = null;
		Cursor cursor = null;
		String tableName = quoteIdentifier(TABLE_PREFIX + uid);
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			// The whole table is read and scanned in Java rather than filtered in SQL.
			String sql = "SELECT * FROM " + tableName + " order by msg_timestamp desc";
			cursor = ChatDbManager.database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				int recvState = cursor.getInt(cursor.getColumnIndex(SELF));
				int status = cursor.getInt(cursor.getColumnIndex(STATUS));
				String msgType = cursor.getString(cursor.getColumnIndex(KEY_TYPE));
				// A null msg_type makes equals throw; the catch swallows it, and the method
				// returns null.
				if (recvState == 1 && status == 2 && !msgType.equals(MessageTypes.TYPE_CUSTOM)) {
					// When the match is the newest row there is no newer row, so the result stays
					// null. For rows A, B, C newest first with B matching, A's desrc_ext is
					// returned.
					if (cursor != null && !cursor.isFirst()) {
						cursor.moveToPrevious();
						chargeExt = cursor.getString(cursor.getColumnIndex(DESCRIPTION_EXT));
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		return chargeExt;
	}

	/**
	 * Uses the same scan as findLastChargeDescExt and returns the found desrc_ext, then overwrites
	 * that row's desrc_ext with "reset". Returns null when nothing matched, when the value was
	 * null, or on an exception.
	 */
	synchronized public static String resetChargeRecord(String uid) {
		String flag = null;
		Cursor cursor = null;
		String tableName = quoteIdentifier(TABLE_PREFIX + uid);
		String msgId = "";
		long msgSeq = 0;
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			String sql = "SELECT * FROM " + tableName + " order by msg_timestamp desc";
			cursor = ChatDbManager.database.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				int recvState = cursor.getInt(cursor.getColumnIndex(SELF));
				int status = cursor.getInt(cursor.getColumnIndex(STATUS));
				String msgType = cursor.getString(cursor.getColumnIndex(KEY_TYPE));
				// Same row test as findLastChargeDescExt: self 1, status 2, and a msg_type other
				// than TYPE_CUSTOM.
				if (recvState == 1 && status == 2 && !msgType.equals(MessageTypes.TYPE_CUSTOM)) {
					// When the match is the newest row, the cursor stays on it and the values
					// below come from the matched row itself; otherwise they come from the next
					// newer row.
					if (cursor != null && !cursor.isFirst())
						cursor.moveToPrevious();
					flag = cursor.getString(cursor.getColumnIndex(DESCRIPTION_EXT));
					msgId = cursor.getString(cursor.getColumnIndex(MSG_ID));
					msgSeq = cursor.getLong(cursor.getColumnIndex(MSG_SEQ));
					Log.i(TAG, "resetChargeRecord find userId  =  " + uid);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still closes the cursor before this null is returned, and the
			// reset below is skipped.
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
			cursor = null;
		}
		// The update runs only after the cursor is closed, and only when a non-null value was
		// read. updateStringColumn adds TABLE_PREFIX again, so it is given the raw uid.
		if (flag != null) {
			ChatMessageTable.updateStringColumn(uid, msgId, msgSeq, DESCRIPTION_EXT, "reset");
		}
		return flag;
	}

	/**************** delete function ********************/
	synchronized public static void deleteAllRecords(String userId) {
		// Deletes every row of ql<userId> but keeps the table; any exception is swallowed.
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();
			String tableName = TABLE_PREFIX + userId;
			// Null where and arguments delete every row.
			ChatDbManager.database.delete(quoteIdentifier(tableName), null, null);
		} catch (Exception e) {

		}
	}

	/**
	 * Drops the table named exactly userId, with no prefix, and does nothing if it is absent.
	 */
	synchronized public static void dropTable(String userId) {
		try {
			if (null == ChatDbManager.database)
				ChatDbManager.database = ChatDbManager.dbHelper.getWritableDatabase();

			// IF EXISTS makes a missing table a no-op; any other failure is swallowed without a
			// log.
			ChatDbManager.database.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(userId));
		} catch (Exception e) {

		}
	}
}
