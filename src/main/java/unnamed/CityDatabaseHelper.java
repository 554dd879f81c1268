/*
 * Gives access to a city-name SQLite database shipped as a raw resource, copying it once into the
 * app's database folder and opening the copy. The constructor sets and creates that folder,
 * openDatabase copies the file when needed and opens it, and closeDatabase closes the database
 * only if it is open.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mm.michat.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityDatabaseHelper {

    /**
     * 缓存大小
     */
    private final int BUFFER_SIZE = 400000;

    /**
     * 数据库名，该名称也是raw/china_city_name.db中的数据库名称一致
     */
    public static final String cityDbFileName = "china_city_name.db";

    /**
     * 获取数据库文件夹地址
     */
    public static String databasePath;

    /**
     * 操作数据库对象的引用
     */
    private SQLiteDatabase database;

    /**
     * 上下文
     */
    private Context mContext;


    /**
     * 构造方法
     */
    public CityDatabaseHelper(Context mContext) {
        this.mContext = mContext;
        // The path is static, so each new helper overwrites the folder path that all instances
        // share.
        databasePath = mContext.getDatabasePath(cityDbFileName).getParent();
        // The folder must exist before the copy below can create the file.
        new File(databasePath).mkdirs();
    }

    /**
     * 导入数据库
     */
    public void openDatabase() {

        database = copyAndOpenDatabase(databasePath + "/" + cityDbFileName);
    }


    /**
     * 拷贝并打开数据库
     */
    private SQLiteDatabase copyAndOpenDatabase(String dbfile) {

        File file = new File(dbfile);

        //判断数据库是否存在导入数据库
        if (!file.exists()) {
            //使用IO流导入数据库
            InputStream stream = mContext.getResources().openRawResource(R.raw.china_city_name);
            try {
                FileOutputStream fos = new FileOutputStream(dbfile);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                // read returns -1 at the end of the stream, which ends the loop; only count bytes
                // of each chunk are written.
                while ((count = stream.read(buffer)) > 0) {
                    fos.write(buffer,0,count);
                }
                fos.close();
                stream.close();
                return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // If the file already existed, it is opened as it stands without copying.
            return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
        }
        // Reached only after an exception, so it returns the field's current value, which is null
        // if nothing was opened before.
        return database;
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        if (null != database && database.isOpen()) {
            database.close();
        }
    }
}
