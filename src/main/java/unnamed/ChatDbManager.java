/*
 * Holds one process-wide database handle. init and the constructor store the context, create a
 * ChatDbHelper and a writable SQLiteDatabase in static fields if absent, and prime ChatListCache.
 * getInstance wraps this in a lazily made singleton, and deleteDatabase removes the file and drops
 * both handles. init must run before the first getInstance, which passes the stored context to the
 * constructor.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ChatDbManager {

    private static Context context;
    private static ChatDbManager instance = null;
    public static ChatDbHelper dbHelper;
    public static SQLiteDatabase database = null;
    private String TAG = getClass().getSimpleName();

    public ChatDbManager(Context context) {
        ChatDbManager.context = context;
        if (dbHelper == null) {
            dbHelper = new ChatDbHelper(context);
        }
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        ChatListCache.initCache();
    }

    public static void init(Context context) {
        ChatDbManager.context = context;
        if (dbHelper == null) {
            dbHelper = new ChatDbHelper(context);
        }
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }
        ChatListCache.initCache();
    }

    /**
     * Builds the instance only once; later calls return it even after deleteDatabase, which does
     * not reset it.
     */
    public static ChatDbManager getInstance() {
        if (instance == null) {
            instance = new ChatDbManager(context);
        }
        return instance;
    }

    public boolean deleteDatabase() {
        boolean success = false;
        try {
            // The file is deleted first, then both handles are closed and nulled, so the next init
            // reopens a fresh database.
            success = context.deleteDatabase(ChatDbHelper.dbName);
            if (database != null) {
                database.close();
                database = null;
            }
            if (dbHelper != null) {
                dbHelper.close();
                dbHelper = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d("cleanAllChattingrecords", "删除失败");
            ToastUtil.showToast("删除失败，请重试，否则可能影响您的正常使用");
        }
        DebugLog.d("cleanAllChattingrecords", "删除结果" + success);
        return success;
    }


}
