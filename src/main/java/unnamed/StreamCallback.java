/*
 * Callback handed an opened InputStream; it may throw any Throwable to its caller.
 */
package unnamed;

import java.io.InputStream;

public interface StreamCallback {
	void onStreamReady(InputStream is) throws Throwable;
}
