/*
 * Three callbacks: the start, the result file on success, or the error that stopped the run.
 */
package unnamed;

import java.io.File;

/**
 * The outcome of an ImageCompressor run, delivered on the main thread.
 */
public interface CompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
