/*
 * A recording callback: start and stop notices, plus files added or removed, each given as a
 * string.
 */
package unnamed;

public interface MediaCallback {

    void onFileAdded(String file);

    void onFileRemoved(String file);

    void onRecordStart();

    void onRecordStop();

}
