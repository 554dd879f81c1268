package unnamed;

/**
 * Progress as a total and the current count.
 */
public interface ProgressListener2 {
	void onProgress(long total, long current);
}
