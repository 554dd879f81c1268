/*
 * Reads a list of streams back to back as one stream. Each read goes to the stream at index, and
 * when that stream reports end-of-stream the index moves to the next one. -1 is returned only
 * after the last stream is exhausted, or when no stream was added.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ChainedInputStream extends InputStream {
	private int index;
	private ArrayList<InputStream> streams;
	
	ChainedInputStream() {
		streams = new ArrayList<InputStream>();
	}
	
	public void addStream(InputStream is) throws Throwable {
		streams.add(is);
	}

	private boolean isEmpty() {
		return streams == null || streams.size() <= 0;
	}
	
	public int available() throws IOException {
		return isEmpty() || index >= streams.size() ? 0 : streams.get(index).available();
	}
	
	public void close() throws IOException {
		for(InputStream is : streams) {
			is.close();	
		}
	}

	public long skip(long n) throws IOException {
		throw new IOException();
	}
	
	public int read() throws IOException {
		if(!isEmpty() && index < streams.size()) {
			int ret = streams.get(index).read();
			// An exhausted stream is passed over by advancing index, e.g. with streams of 0 and 3
			// bytes the first read gets -1 from stream 0, moves to stream 1 and returns its first
			// byte.
			while(ret < 0) {
				index++;
				if(index >= streams.size()) {
					return ret;
				}
				ret = streams.get(index).read();
			}
			return ret;
		}
		return -1;
	}
	
	public int read(byte[] out, int offset, int len) throws IOException {
		if(!isEmpty() && index < streams.size()) {
			// Bytes come from one stream per call, so this can return fewer than len even when
			// later streams still hold data.
			int ret = streams.get(index).read(out, offset, len);
			while(ret < 0) {
				index++;
				if(index >= streams.size()) {
					return ret;
				}
				ret = streams.get(index).read(out, offset, len);
			}
			return ret;
		}
		return -1;
	}
}
