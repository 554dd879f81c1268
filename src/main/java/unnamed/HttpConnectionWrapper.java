/*
 * Adapts an HttpURLConnection to HttpResponse by delegating every call to it, so the code, body,
 * error stream and headers all come from one connection, which sends its request on first use if
 * not yet connected.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpConnectionWrapper implements HttpResponse {

	private HttpURLConnection conn;
	
	public HttpConnectionWrapper(HttpURLConnection conn) {
		this.conn = conn;
	}
	
	public int getResponseCode() throws IOException {
		return conn.getResponseCode();
	}

	public InputStream getInputStream() throws IOException {
		return conn.getInputStream();
	}
	
	public InputStream getErrorStream() throws IOException {
		return conn.getErrorStream();
	}

	public Map<String, List<String>> getHeaderFields() throws IOException {
		return conn.getHeaderFields();
	}

}
