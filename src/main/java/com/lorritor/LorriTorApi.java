/*
 * Single enum instance that posts requests to a remote service and turns the replies into
 * BaseResponse objects. uploadImage sends a multipart form with text fields plus image bytes, and
 * sendRequest sends an optionally signed JSON body. Both hand the connection to parseResponse,
 * which reads a 200 body through readResponse and decodes a JSON payload field when a request is
 * supplied. executeRequest builds a request from the device context plus a group and name, sends
 * it signed, and maps failures to error responses. The public operation methods are thin calls
 * into it with fixed group and name pairs.
 */
package com.lorritor;

import android.content.Context;

import com.lorritor.module.BaseResponse;
import com.lorritor.util.DeviceUtil;
import com.lianlian.face.LLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TlsSocketFactory;
import unnamed.PayloadDecoder;
import unnamed.RequestSigner;
import unnamed.UrlConfig;
import unnamed.DebugLog;

public enum LorriTorApi {
    INSTANCE;

    /**
     * 连接、读取远程服务器超时时间：单位毫秒
     */
    private final int timeoutMillis = 150000;

    /**
     * 以 multipart 表单上传图片数据及表单字段
     */
    public BaseResponse uploadImage(byte[] data, Map<String, String> formItem) {
        // Builds the body by hand: one text part per form entry, then a part named content holding
        // the image bytes, then the closing boundary. A fresh random UUID boundary keeps part
        // separators from matching form text. Every IOException, including one from
        // getResponseCode, and every TLS setup failure becomes a CONNECT_TIMEOUT response. A null
        // formItem or data throws NullPointerException out of the method, since only checked
        // exceptions are caught.
        DataOutputStream localIO1 = null;
        DataOutputStream dos = null;
        BaseResponse response = null;
        String boundary = "", url = "";
        try {
            boundary = UUID.randomUUID().toString();
            url = UrlConfig.getUrl("upload");
            URL httpurl = new URL(url);
            DebugLog.e("url:" + httpurl);
            SSLContext sslContext = null;
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            // The default TLS context's factory, wrapped by TlsSocketFactory, is applied only when
            // the URL yields an HTTPS connection.
            SSLSocketFactory socketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
            HttpURLConnection connection = (HttpURLConnection) httpurl.openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
            }
            // Chunks of 64 << 10 = 65536 bytes let the body stream out without knowing its total
            // length in advance.
            connection.setChunkedStreamingMode(64 << 10);
            // timeoutMillis of 150000 ms gives 150 seconds for connecting and for each read.
            connection.setReadTimeout(timeoutMillis);
            connection.setConnectTimeout(timeoutMillis);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "utf-8");
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            StringBuilder fileSb = new StringBuilder();
            for (Entry<String, String> entry : formItem.entrySet()) {
                // For a field name=alice this yields the boundary line, a Content-Disposition line
                // naming name, the text content headers, a blank line and alice, each ended with
                // CRLF.
                fileSb.append("--").append(boundary).append("\r\n");
                fileSb.append("Content-Disposition: form-data; name=\"");
                fileSb.append(entry.getKey()).append("\"").append("\r\n");
                fileSb.append("Content-Type: text/plain; charset=").append("utf-8")
                        .append("\r\n");
                fileSb.append("Content-Transfer-Encoding: 8bit").append("\r\n");
                fileSb.append("\r\n").append(entry.getValue()).append("\r\n");
            }

            dos = new DataOutputStream(connection.getOutputStream());
            dos.write(fileSb.toString().getBytes());

            // Both wrappers write to the same connection stream, so the image part follows the
            // text parts, and closing dos in the finally block closes that stream.
            OutputStream outputStream = connection.getOutputStream();
            DataOutputStream imageDos = new DataOutputStream(outputStream);
            imageDos.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\""
                    + "content" + "\"; filename=\"buf_photo\"\r\n"
                    + "Content-Type: application/octet-stream; charset=" + "utf-8" + "\r\n"
                    + "\r\n")
                    .getBytes());
            imageDos.write(data, 0, data.length);
            imageDos.write("\r\n".getBytes());
            // The final boundary carries a trailing -- to mark the end of the multipart body.
            imageDos.write(("--" + boundary + "--" + "\r\n").getBytes());
            imageDos.flush();

            // A null request makes readResponse return the raw reply text without payload
            // decoding.
            response = parseResponse(connection, null);
        } catch (IOException e) {
            DebugLog.e(e.toString());
            response = new BaseResponse(BaseResponse.ResponseError.CONNECT_TIMEOUT);
        } catch (NoSuchAlgorithmException e) {
            DebugLog.e(e.toString());
            response = new BaseResponse(BaseResponse.ResponseError.CONNECT_TIMEOUT);
        } catch (KeyManagementException e) {
            DebugLog.e(e.toString());
            response = new BaseResponse(BaseResponse.ResponseError.CONNECT_TIMEOUT);
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Calling getResponseCode completes the request and reads the status; any status other than
     * 200 gives a response built from an empty string, and the error body is not read.
     */
    private BaseResponse parseResponse(HttpURLConnection connection, ApiRequest request)
            throws IOException {
        BaseResponse response;
        if (connection.getResponseCode() == 200) {
            response = readResponse(connection.getInputStream(), request);
        } else {
            response = new BaseResponse("");
        }
        return response;
    }

    /**
     * 发送请求
     */
    public BaseResponse sendRequest(ApiRequest request, boolean isNeedSign) throws IOException {
        // If signing throws, the error is only printed and the unsigned request.body is sent
        // instead.
        String jsonData = "";
        LLog.e(LorriTorApi.class.getSimpleName(), "request : " + request.toString());
        BaseResponse response;

        jsonData = request.body;
        if (isNeedSign) {
            try {
                jsonData = RequestSigner.sign(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            DebugLog.e("signedBody:" + jsonData);
        }
        LLog.e(LorriTorApi.class.getSimpleName(), "报文：" + jsonData);
        URL url = new URL(request.url);
        HttpURLConnection connection = null;
        OutputStream out = null;
        SSLContext sslContext;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
            SSLSocketFactory socketFactory = new TlsSocketFactory(sslContext.getSocketFactory());
            connection = (HttpURLConnection) url.openConnection();
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
            }
            // IOExceptions from connecting, writing or reading propagate to the caller; only TLS
            // setup failures become CONNECT_TIMEOUT responses here.
            connection.setReadTimeout(timeoutMillis);
            connection.setConnectTimeout(timeoutMillis);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json;boundary=" + UUID.randomUUID().toString());
            // setRequestProperty replaces the earlier value, so the header actually sent is plain
            // application/json.
            connection.setRequestProperty("Content-Type", "application/json");
            byte[] bodyBytes = jsonData.getBytes();
            // The length is counted from the same byte array that is written, so the fixed-length
            // mode matches the body exactly.
            connection.setFixedLengthStreamingMode(bodyBytes.length);
            out = connection.getOutputStream();
            out.write(bodyBytes);
            out.flush();
            response = parseResponse(connection, request);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            response = BaseResponse.createResponse(BaseResponse.ResponseError.CONNECT_TIMEOUT, e.getMessage());
        } catch (KeyManagementException e) {
            e.printStackTrace();
            response = BaseResponse.createResponse(BaseResponse.ResponseError.CONNECT_TIMEOUT, e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return response;
    }

    /**
     * Defaults to signing the request.
     */
    public BaseResponse sendRequest(ApiRequest request) throws IOException {
        return sendRequest(request, true);
    }

    /**
     * Reads the whole stream; a read error is printed and the bytes read so far are kept. Without
     * a request the text is returned as is. With one, a JSON object that has a payload field is
     * replaced by that field decoded with the request's key, IV and mode. A JSON object without
     * payload is kept unchanged, and text that isn't a JSON object becomes an empty string.
     */
    public BaseResponse readResponse(InputStream inputStream, ApiRequest request) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = inputStream.read(buf)) != -1) {
                bytes.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String data = new String(bytes.toByteArray());
        if (request == null) {
            return new BaseResponse(data);
        }

        try {
            JSONObject json = new JSONObject(data);
            if (json.has("payload")) {
                data = PayloadDecoder.decode(json.optString("payload"), request.decryptKey, request.decryptIv, request.decryptMode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            data = "";
        }

        try {
            inputStream.close();
            bytes.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BaseResponse(data);
    }

    /**
     * 对外不暴露
     */
    private BaseResponse executeRequest(Context context, String api, String group, String name) {
        // A SocketTimeoutException, which is an IOException, gets a fixed read-timeout message
        // instead of its own, while other IOExceptions keep their message. A JSONException, which
        // sendRequest does not declare, comes from building the request and maps to PARAM_INVALID.
        BaseResponse result;
        try {
            ApiRequest request = DeviceUtil.INSTANCE.createRequest(context, api, group, name);
            result = INSTANCE.sendRequest(request);
        } catch (IOException e) {
            DebugLog.e("error : " + e.getMessage());
            String errorMessage = e.getMessage();
            if (e instanceof SocketTimeoutException) {
                errorMessage = "读取响应超时";
            }
            result = BaseResponse.createResponse(BaseResponse.ResponseError.CONNECT_TIMEOUT, errorMessage);
        } catch (JSONException e) {
            DebugLog.e("error : " + e.getMessage());
            result = BaseResponse.createResponse(BaseResponse.ResponseError.PARAM_INVALID, e.getMessage());
        }
        return result;
    }

    /**
     * 用于身份证正面OCR
     */
    public BaseResponse idcardFrontOcr(Context context, String api, String group) {
        // Unlike most operations here, the group is supplied by the caller while the name is
        // fixed.
        return executeRequest(context, api, group, "idcard_front_photo_ocr");
    }

    /**
     * 用于身份证反面OCR
     */
    public BaseResponse idcardBackOcr(Context context, String api, String group) {
        return executeRequest(context, api, group, "idcard_back_photo_ocr");
    }

    /**
     * 2016接口	获取服务器校验后的实名结果
     */
    public BaseResponse idcardVerify(Context context, String api) {
        return executeRequest(context, api, "2016", "idcard_verify");
    }

    /**
     * 2017接口	检测截取的视频图片是否是活体。
     * group 	“2017”
     * name 	“living_detection”
     */
    public BaseResponse livingDetection(Context context, String api) {
        return executeRequest(context, api, "2017",
                "living_detection");
    }

    /**
     * 1022接口	更新OCR信息。
     * group 	“1022”
     * name 	“update_ocr_info”
     */
    public BaseResponse updateOcrInfo(Context context, String api) {
        return executeRequest(context, api, "1022",
                "update_ocr_info");
    }

    /**
     * 2019接口	人脸比对。
     * group     “2019”
     * name 	“face_compare”
     */
    public BaseResponse faceCompare(Context context, String api) {
        return executeRequest(context, api, "2019",
                "face_compare");
    }

    /**
     * 2019接口	二次人脸比对。
     * group     “2019”
     * name 	“face_compare_twice”
     */
    public BaseResponse faceCompareTwice(Context context, String api) {
        return executeRequest(context, api,
                "2019",
                "face_compare_twice");
    }

    /**
     * 视频认证接口
     * group     “F2001005”
     */
    public BaseResponse videoAuth(Context context, String api) {
        return executeRequest(context, api,
                "F2001005",
                "video_auth");
    }

    /**
     * 1021接口	查询配置
     */
    public BaseResponse queryConfig(Context context, String api) {
        return executeRequest(context, api,
                "1021",
                "queryconfig");
    }

    /**
     * F2001011	无网格人脸比对
     * group	“F2001011”
     * name 	“face_compare_without_grid”
     */
    public BaseResponse faceCompareWithoutGrid(Context context, String api) {
        return executeRequest(context, api,
                "F2001011",
                "face_compare_without_grid");
    }

    /**
     * F2001010 合并活体验证和人脸比对
     */
    public BaseResponse verifyAndCompare(Context context, String api) {
        // Each of these wrappers differs only in the group and name passed to executeRequest, so
        // adding an operation needs just another such pair.
        return executeRequest(context, api,
                "F2001010",
                "verify_and_compare");
    }


}
