/*
 * Streams a file as a source; setFile or setFilePath must be called first, since opening, length
 * and toString all use the file field directly.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class FileDataSource extends StreamSource {
	
	private File file;
	
	public void setFile(File file) {
		this.file = file;
	}
	
	public void setFilePath(String path) {
		this.file = new File(path);
	}
	
	protected InputStream getInputStream() throws Throwable {
		return new FileInputStream(file);
	}

	public String toString() {
		return file.toString();
	}

	protected long length() throws Throwable {
		return file.length();
	}

}
