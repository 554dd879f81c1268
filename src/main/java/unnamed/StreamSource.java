/*
 * Base for byte sources that subclasses open and measure. openStream wraps the subclass stream in
 * a progress counter wired to the listener, then skips offset bytes. toHttpEntity reflectively
 * builds an InputStreamEntity from that stream.
 */
package unnamed;

import java.io.InputStream;

public abstract class StreamSource {
	
	private long offset;
	private ReadListener listener;
	
	public void setOffset(long start) {
		this.offset = start;
	}
	
	protected abstract InputStream getInputStream() throws Throwable;
	protected abstract long length() throws Throwable;
	
	public InputStream openStream() throws Throwable {
		InputStream is = new ProgressInputStream(getInputStream());
		((ProgressInputStream) is).setListener(listener);
		if(offset > 0) {
			is.skip(offset);
		}
		return is;
	}
	
	public Object toHttpEntity() throws Throwable {
		InputStream is = openStream();
		// The entity length leaves out the skipped part, e.g. 100 bytes with offset 30 gives 70.
		long len = length() - offset;
		ReflectUtils.importClass("org.apache.http.entity.InputStreamEntity");
		return ReflectUtils.newInstance("InputStreamEntity", is, len);
	}
	
	/**
	 * Affects only streams opened afterwards, since openStream reads the listener at open time.
	 */
	public void setListener(ReadListener progressListener) {
		this.listener = progressListener;
	}
}
