/*
 * Deletes the app's private storage areas (cache, files, databases, shared preferences and
 * external cache) or any given path. All removal is handed to FileUtil, and directories are
 * resolved from the MiChatApplication singleton, which must exist before any call. Each method
 * returns the delegate's boolean.
 */
package unnamed;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.utils.FileUtil;

import java.io.File;

public class CacheCleaner {
    /**
     * Throwing here blocks reflective instantiation as well as normal construction of this
     * static-only helper.
     */
    private CacheCleaner() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 清除内部缓存(/data/data/包名/cache)
     */
    public static boolean deleteCacheDir() {
        return FileUtil.deleteFile(MiChatApplication.getInstance().getCacheDir());
    }

    /**
     * 清除内部文件(/data/data/包名/files)
     */
    public static boolean deleteFilesDir() {
        return FileUtil.deleteFile(MiChatApplication.getInstance().getFilesDir());
    }

    /**
     * * 清除内部数据库(/data/data/包名/databases)
     */
    public static boolean deleteDatabasesDir() {

        // Databases have no directory getter used here, so the path is built as a sibling of the
        // files directory: the parent of .../files plus /databases.
        return FileUtil.deletePath(MiChatApplication.getInstance().getFilesDir().getParent() + File.separator + "databases");
    }

    public static boolean deleteDatabase(String databaseName) {

        return MiChatApplication.getInstance().deleteDatabase(databaseName);
    }

    /**
     * * 清除SharedPreferences(/data/data/包名/shared_prefs)
     */
    public static boolean deleteSharedPrefsDir() {

        // Built the same way as the databases path, as the files directory's parent plus
        // /shared_prefs.
        return FileUtil.deletePath(MiChatApplication.getInstance().getFilesDir().getParent() + File.separator + "shared_prefs");
    }


    /**
     * * 清除外部cache下的内容(/mnt/sdcard/android/data/包名/cache)
     */
    public static boolean deleteExternalCacheDir() {

        // Returns false without trying to delete when external storage is reported unavailable.
        if (FileUtil.isExternalStorageAvailable()) {
            return FileUtil.deleteFile(MiChatApplication.getInstance().getExternalCacheDir());
        }
        return false;
    }


    /**
     * * 根据路径删除指定的目录,无论存储的是文件还是目录 * * @param
     * path 要删除的目录或者文件
     */
    public static boolean deleteDirectory(final String path) {

        return FileUtil.deletePath(path);
    }

    /**
     * * 删除单个文件 * * @param file 要删除的文件
     */
    public static boolean deleteFile(final File file) {

        return FileUtil.deleteFile(file);
    }

}
