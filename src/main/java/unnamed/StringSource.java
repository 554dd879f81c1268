/*
 * Accumulates appended text and serves it as UTF-8 bytes; every stream or length call re-encodes
 * the whole text, so length counts bytes, e.g. "é" counts as 2.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class StringSource extends StreamSource {
	private StringBuilder tmp;
	
	public StringSource() {
		tmp = new StringBuilder();
	}
	
	public StringSource append(String str) {
		tmp.append(str);
		return this;
	}

	protected InputStream getInputStream() throws Throwable {
		byte[] bytes = tmp.toString().getBytes("utf-8");
		return new ByteArrayInputStream(bytes);
	}

	public String toString() {
		return tmp.toString();
	}

	protected long length() throws Throwable {
		return tmp.toString().getBytes("utf-8").length;
	}

}
