/*
 * Called by ProgressInputStream with the cumulative number of bytes read so far.
 */
package unnamed;

import java.io.IOException;

public interface ReadListener {

	void onBytesRead(long readed) throws IOException;
}
