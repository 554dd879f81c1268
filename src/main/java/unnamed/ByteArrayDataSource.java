/*
 * Collects written bytes in a growable in-memory buffer and serves them as a stream source;
 * repeated writeBytes calls append to the same buffer.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayDataSource extends StreamSource {
	private ReusableByteStream buffer;
	
	public ByteArrayDataSource writeBytes(byte[] b) throws Throwable {
		if(buffer == null) {
			// The first write sizes the buffer to that array's length; later writes grow it as
			// ByteArrayOutputStream does.
			buffer = new ReusableByteStream(b.length);
		}
		buffer.write(b);
		buffer.flush();
		return this;
	}
	
	protected InputStream getInputStream() throws Throwable {
		if(buffer == null) {
			return new ByteArrayInputStream(new byte[0]);
		}
		byte[] buff = buffer.getBuffer();
		// Reads stop at size() rather than the backing array's length, e.g. 5 bytes held in an
		// 8-byte array give a 5-byte stream.
		return (buff == null || buffer.size() <= 0) ? new ByteArrayInputStream(new byte[0])
				: new ByteArrayInputStream(buff, 0, buffer.size());
	}
	
	public String toString() {
		if(buffer != null) {
			byte[] buff = buffer.getBuffer();
			if (buff != null) {
				return ByteDecoder.decode(buff, 0, buffer.size());
			}
		}
		return null;
	}

	protected long length() throws Throwable {
		return buffer == null ? 0 : buffer.size();
	}

}
