/*
 * Extends ByteArrayOutputStream to expose its internal array and count, and to copy bytes straight
 * from a ByteBuffer into that array when they fit.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ReusableByteStream extends ByteArrayOutputStream {

	public ReusableByteStream() {
	}
	
	public ReusableByteStream(int size) {
		super(size);
	}
	
	/**
	 * 替换缓冲区，新老缓冲区大小必需一致
	 */
	public boolean swapBuffer(byte[] newBuffer) {
		// Only an array of the same length is accepted, so count stays within the new array's
		// bounds.
		if(newBuffer != null && newBuffer.length == buf.length) {
			byte[] oldBuffer = buf;
			this.buf = newBuffer;
			newBuffer = oldBuffer;
			return true;
		} else {
			return false;
		}
	}
	
	public byte[] getBuffer() {
		return buf;
	}
	
	public int getBufferSize() {
		return buf.length;
	}
	
	/**
	 * 以byte[]方式写入整个bb
	 */
	public void readAll(ByteBuffer bb) throws IOException {
		// Copies limit() bytes from the current position, so position must be 0, or get throws
		// BufferUnderflowException.
		readFrom(bb, bb.limit());
	}
	
	/**
	 * 从ByteBuffer中复制指定数量的字节，复制自ByteBuffer的position
	 */
	public void readFrom(ByteBuffer bb, int len) throws IOException {
		// When the bytes fit they are copied in place; otherwise a temporary array is filled and
		// write grows the buffer.
		if(buf.length - count >= len) {
			bb.get(buf, count, len);
			count += len;
		} else {
			byte[] copy = new byte[len];
			bb.get(copy);
			write(copy);
		}
	}
}
