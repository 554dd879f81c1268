/*
 * Joins several sources into one: its stream chains each source's stream in insertion order, its
 * length is their sum, and toString concatenates their texts.
 */
package unnamed;

import java.io.InputStream;
import java.util.ArrayList;

public class StreamSourceList extends StreamSource {
	
	private ArrayList<StreamSource> sources;
	
	public StreamSourceList() {
		sources = new ArrayList<StreamSource>();
	}
	
	public StreamSourceList add(StreamSource source) throws Throwable {
		sources.add(source);
		return this;
	}
	
	protected InputStream getInputStream() throws Throwable {
		ChainedInputStream cis = new ChainedInputStream();
		for(StreamSource s : sources) {
			// Every child stream is opened here at once; child offsets and listeners are not
			// applied, because getInputStream bypasses openStream.
			cis.addStream(s.getInputStream());
		}
		return cis;
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for(StreamSource s : sources) {
			sb.append(s.toString());
		}
		return sb.toString();
	}

	protected long length() throws Throwable {
		long l = 0;
		for(StreamSource src : sources) {
			l += src.length();
		}
		return l;
	}

}
