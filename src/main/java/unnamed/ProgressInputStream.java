/*
 * Wraps a stream and counts the bytes that pass through it, reporting the running total to an
 * optional listener after each successful read; other calls are delegated unchanged.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {
	private InputStream in;
	private long index;
	private ReadListener listener;
	
	public ProgressInputStream(InputStream in) {
		this.in = in;
	}
	
	public int read() throws IOException {
		int ret = in.read();
		if(ret >= 0) {
			index++;
			if(listener != null) {
				listener.onBytesRead(index);
			}
		}
		return ret;
	}

	public int read(byte[] b, int off, int len) throws IOException {
		int ret = in.read(b, off, len);
		// Only positive counts are added; -1 at end of stream and 0 leave both the total and the
		// listener untouched.
		if(ret > 0) {
			index += ret;
			if(listener != null) {
				listener.onBytesRead(index);
			}
		}
		return ret;
	}
	
	public void mark(int readlimit) {
		in.mark(readlimit);
	}
	
	public boolean markSupported() {
		return in.markSupported();
	}

	public synchronized void reset() throws IOException {
		in.reset();
		// The count goes back to 0 on reset regardless of where mark was set; bytes passed over by
		// skip are never counted.
		index = 0;
	}

	public long skip(long n) throws IOException {
		return in.skip(n);
	}

	public int available() throws IOException {
		return in.available();
	}
	
	public void close() throws IOException {
		in.close();
	}
	
	public void setListener(ReadListener progressListener) {
		this.listener = progressListener;
	}
}
