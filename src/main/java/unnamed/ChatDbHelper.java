/*
 * Opens the chat SQLite file im_message.db at schema version 3. Creation builds nothing here,
 * while an upgrade adds a user_id index and a checktime column to the ChatListCache table.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ChatDbHelper extends SQLiteOpenHelper{


    public static String dbPrefix = "im_message";
    public static String dbSuffix = ".db";

    /**
     * Computed once when the class loads, so changing dbPrefix or dbSuffix afterwards does not
     * change it.
     */
    public static String dbName = dbPrefix + dbSuffix;

    private String TAG = getClass().getSimpleName();

    public ChatDbHelper(Context context){
        super(context, dbName, null, DB_VERSION);

    }

    private static final int DB_VERSION = 3;
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "db onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "db onUpgrade");
      // An upgrade from 1 to 3 runs both statements, and one from 2 to 3 only adds the column,
      // because oldVersion<3 covers both 1 and 2.
      if(oldVersion == 1){
          db.execSQL("CREATE INDEX userid ON "+ ChatListCache.TABLE_NAME+" (user_id)");
      }
        if(oldVersion<3){
            db.execSQL("ALTER TABLE "+ ChatListCache.TABLE_NAME+" ADD checktime Integer DEFAULT (0)");
        }
    }

}
