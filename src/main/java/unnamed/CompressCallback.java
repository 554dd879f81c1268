/*
 * Two-method callback: onFileReady receives a File, and onCancel takes no arguments.
 */
package unnamed;

import java.io.File;

public abstract interface CompressCallback {
  public abstract void onFileReady(File file);
  public abstract void onCancel();
}
