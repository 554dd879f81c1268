/*
 * Both values are long, so counts beyond the int range fit.
 */
package unnamed;

/**
 * Progress as a total and the current count.
 */
public interface CountProgressListener {
	void onProgress(long total, long current);
}
