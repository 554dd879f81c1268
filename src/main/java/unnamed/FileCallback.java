/*
 * A callback that carries a file with its progress value, plus separate start and end
 * notifications.
 */
package unnamed;

import java.io.File;

public interface FileCallback {

    void onProgress(File file, int progress);

    void onFileStart();

    void onFileEnd();

}
