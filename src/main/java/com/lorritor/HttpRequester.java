/*
 * Sends one HTTP request per transfer call: it opens a connection, applies method and headers,
 * writes any POST form fields followed by a streamed body, and copies a 200 reply into a given
 * output stream. readString, sendBody, requestJson and postJson build text and JSON calls on top
 * of transfer. Only connection holds per-request state, and disconnect clears it after every
 * transfer, so an instance can be reused while method, headers and form fields persist.
 */
package com.lorritor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequester {

    public enum AuthType {
        NONE, BASIC
    }

    String url;
    String method = "GET";
    boolean secure;
    SSLContext sslContext;
    /**
     * Non-null only between connect and disconnect; isConnected relies on this.
     */
    HttpURLConnection connection;
    Map<String, String> requestHeaders = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();
    Map<String, String> extraParams = new HashMap<String, String>();

    AuthType authType = AuthType.NONE;

    public HttpRequester() {
    }

    public HttpRequester(String url) {
        setUrl(url);
    }

    public void setUrl(String url) {
        this.url = url;
        this.secure = url.toLowerCase().startsWith("https:");
    }

    public AuthType getAuthType() {
        return this.authType;
    }

    /**
     * Only valid once connect has opened an https connection, since the connection is cast to
     * HttpsURLConnection.
     */
    protected void configureSsl() throws IOException {
        try {
            sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书与主机名校验
            sslContext.init(null, null, null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());

            getAuthType().equals(AuthType.BASIC);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        } catch (KeyManagementException e) {
            throw new IOException(e);
        }
    }

    /**
     * These properties are only accepted before the request is sent, so this must run before any
     * output stream is opened.
     */
    protected void applyRequestHeaders() throws ProtocolException {
        connection.setRequestMethod(method.toUpperCase());
        if (requestHeaders == null || !requestHeaders.containsKey("Content-Type")) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        }
        if (requestHeaders != null) {
            for (String key : requestHeaders.keySet()) {
                connection.setRequestProperty(key, requestHeaders.get(key));
            }
        }
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setDoOutput(true);
    }

    /**
     * Joins fields as key=value pairs with &, without URL encoding, in the map's iteration order,
     * e.g. a=1&b=2; nothing is written unless the method is POST and at least one field exists.
     */
    protected void writeFormBody() throws IOException {
        if (method.equalsIgnoreCase("post")) {
            StringBuffer sb = new StringBuffer();
            Iterator<String> it = formParams.keySet().iterator();
            while (it.hasNext()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }
                String key = it.next();
                sb.append(key + "=" + formParams.get(key));
            }
            if (sb.length() > 0) {
                DataOutputStream outStream = new DataOutputStream(connection.getOutputStream());
                connection.getOutputStream().write(sb.toString().getBytes("UTF-8"));
                outStream.flush();
            }
        }
    }

    public void connect() throws IOException {
        if (isConnected()) {
            throw new IOException("连接已经打开");
        }
        connection = (HttpURLConnection) new URL(url).openConnection();
        if (secure) {
            configureSsl();
        }
        applyRequestHeaders();
    }

    public void disconnect() {
        if (connection != null) {
            try {
                connection.disconnect();
            } finally {
                connection = null;
            }
        }
    }

    public boolean isConnected() {
        return connection != null;
    }

    /**
     * Headers go on before the form body and caller body, since opening the output stream sends
     * the request. A status of 400 or more throws an IOException carrying the UTF-8 error body, or
     * the code if there is no error stream; any other non-200 code, such as 204, also throws.
     */
    public void transfer(InputStream inputStream, OutputStream output) throws IOException {
        try {
            connect();
            applyRequestHeaders();
            writeFormBody();
            int size = 0;
            if (inputStream != null) {
                byte[] buffer = new byte[1024 * 10];
                // Streams the caller's body in 10 KB chunks; a read returning 0 ends the loop as
                // well as end of stream.
                while ((size = inputStream.read(buffer)) > 0) {
                    connection.getOutputStream().write(buffer, 0, size);
                }
            }
            int response = connection.getResponseCode();
            if (response == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                int b = -1;
                while ((b = inputStream.read()) != -1) {
                    output.write(b);
                }
            } else if (response >= 400) {
                inputStream = connection.getErrorStream();
                if (inputStream == null) {
                    throw new IOException("error response[" + response + "]");
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int b = -1;
                while ((b = inputStream.read()) != -1) {
                    baos.write(b);
                }
                String condition = new String(baos.toByteArray(), "UTF-8");
                throw new IOException(condition);
            } else {
                throw new IOException("error response[" + response + "]");
            }
        } finally {
            // Runs even on failure, so a new transfer can start afterwards.
            disconnect();
        }
    }

    /**
     * inputStream may be null for a request without a body; the reply is decoded as UTF-8.
     */
    public String readString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        transfer(inputStream, stream);
        return new String(stream.toByteArray(), "utf-8");
    }

    /**
     * 发送一段文本
     */
    public String sendBody(String body) throws IOException {
        return readString(new ByteArrayInputStream(body.getBytes("utf-8")));
    }

    /**
     * 发送json数据
     */
    public JSONObject requestJson(JSONObject param) throws IOException, JSONException {
        // The JSON Content-Type is added only when none is set and stays in requestHeaders for
        // later calls; a null param sends no body, and a reply that isn't a JSON object throws
        // JSONException.
        if (requestHeaders == null) {
            requestHeaders = new HashMap<String, String>();
        }
        if (!requestHeaders.containsKey("Content-Type")) {
            requestHeaders.put("Content-Type", "application/json; charset=UTF-8");
        }
        return param == null ? new JSONObject(readString(null)) : new JSONObject(sendBody(param.toString()));
    }

    /**
     * 以 POST 方式发送json数据
     */
    public JSONObject postJson(JSONObject param) throws IOException, JSONException {
        // method stays POST for any later call on this instance.
        method = "POST";
        return requestJson(param);
    }

}
