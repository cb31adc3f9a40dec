package com.selvora.game.sdk.net;

import com.selvora.game.sdk.net.utils.RuntimeContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * HTTP请求工具, 各Service的基类
 */
public class HttpUtility {

    /**
     * Both limits are 15 s. A timeout in either one ends as state 408, not as an exception.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 15 * 1000;

    public enum HttpMethod {
        GET, POST
    }

    /**
     * 发送请求并读取响应. 不抛出异常也不返回null: 超时时state为408, 其他失败时state为非200的值
     *
     * @param url     请求地址
     * @param charset 编码, "utf8"或其他Java可识别的编码名
     * @param params  已编码的参数串(k=v&k=v), 可为null
     * @param method  GET时参数拼接在地址后, POST时以表单提交
     */
    public HttpCallResult callHttpRequestAndResponse(String url, String charset, String params, HttpMethod method) {
        String encoding = toCharsetName(charset);
        HttpURLConnection conn = null;
        try {
            String requestUrl = url;
            // Null and empty params are treated alike: nothing is appended to a GET URL, and a
            // POST sends an empty body.
            boolean hasParams = params != null && params.length() > 0;
            if (method == HttpMethod.GET && hasParams) {
                // The params are appended as given, so they must already be URL-encoded. For
                // example, "a?x=1" plus "y=2" gives "a?x=1&y=2".
                requestUrl = url + (url.contains("?") ? "&" : "?") + params;
            }
            RuntimeContext.writeDebugMsg(RuntimeContext.GAORE_LOG_TAG, method + " " + requestUrl
                    + (method == HttpMethod.POST ? " params:" + params : ""));

            conn = (HttpURLConnection) new URL(requestUrl).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setUseCaches(false);
            conn.setRequestProperty("Accept-Charset", encoding);
            if (method == HttpMethod.POST) {
                byte[] body = hasParams ? params.getBytes(encoding) : new byte[0];
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + encoding);
                // Must equal the byte count in the chosen encoding, not params.length(), since
                // multibyte characters take more bytes than chars.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.flush();
                os.close();
            } else {
                conn.setRequestMethod("GET");
            }

            int state = conn.getResponseCode();
            // For 4xx and 5xx, getInputStream throws, so the error body is read instead. It can be
            // null, which gives an empty result.
            InputStream is = state >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String result = is == null ? "" : readAll(is, encoding);
            RuntimeContext.writeDebugMsg(RuntimeContext.GAORE_LOG_TAG, "state:" + state + " result:" + result);
            return new HttpCallResult(state, result);
        } catch (SocketTimeoutException e) {
            RuntimeContext.writeDebugMsg(RuntimeContext.GAORE_LOG_TAG, "timeout: " + url);
            return new HttpCallResult(HttpURLConnection.HTTP_CLIENT_TIMEOUT, "");
        } catch (Exception e) {
            // 连接失败等异常: 非200状态, 内容为空串, 使按原始字符串解析的调用方得到空结果
            RuntimeContext.writeDebugMsg(RuntimeContext.GAORE_LOG_TAG, "request failed: " + url + " " + e);
            return new HttpCallResult(-1, "");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String toCharsetName(String charset) {
        // Null, empty and any case of "utf8" all become "UTF-8". Other names pass through
        // unchanged and must be known to Java.
        if (charset == null || charset.length() == 0 || "utf8".equalsIgnoreCase(charset)) {
            return "UTF-8";
        }
        return charset;
    }

    private static String readAll(InputStream is, String encoding) throws Exception {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            return new String(bos.toByteArray(), encoding);
        } finally {
            is.close();
        }
    }
}
