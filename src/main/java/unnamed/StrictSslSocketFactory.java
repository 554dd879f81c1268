/*
 * Apache HttpClient socket factory whose sockets come from its own TLS context, which trusts the
 * platform's default certificates. The key store given to the constructor is only passed to the
 * superclass. useStrictHostnameVerifier switches host-name checks to the library's strict
 * verifier.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class StrictSslSocketFactory extends SSLSocketFactory {

	/**
	 * This initializer runs after super(truststore) but before the constructor body, so sslContext
	 * already exists when init is called.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public StrictSslSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory use the platform default trust store; no key managers
		// are given, so no client certificate is offered.
		tmf.init((KeyStore) null);
		TrustManager[] tms = tmf.getTrustManagers();
		sslContext.init(null, tms, new SecureRandom());
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
	
	public void useStrictHostnameVerifier() {
		setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
	}
}
