package com.selvora.game.sdk.utils;

import com.selvora.game.sdk.net.HttpCallResult;
import com.selvora.game.sdk.net.HttpUtility;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP便捷方法, 基于HttpUtility
 */
public class YJHttpUtils {

    /**
     * 将参数拼成k=v&k=v, 值经URL编码(UTF-8), 非String值取String.valueOf, null值为空串
     */
    public static String toUrlEncodedFormParams(Map<String, ?> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return sb.toString();
        }
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            Object value = entry.getValue();
            // Keys are encoded too. For example, {a: "x y", b: null} gives a=x+y&b=, in the map's
            // iteration order.
            sb.append(encode(entry.getKey())).append('=').append(value == null ? "" : encode(String.valueOf(value)));
        }
        return sb.toString();
    }

    /**
     * GET请求, 返回响应内容; 失败返回null
     */
    public static String httpGet(String url, Map<String, ?> params) {
        return request(url, params, HttpUtility.HttpMethod.GET);
    }

    /**
     * POST表单请求, 返回响应内容; 失败返回null
     */
    public static String httpPost(String url, Map<String, ?> params) {
        return request(url, params, HttpUtility.HttpMethod.POST);
    }

    private static String request(String url, Map<String, ?> params, HttpUtility.HttpMethod method) {
        HttpCallResult result = new HttpUtility().callHttpRequestAndResponse(url, "utf8",
                toUrlEncodedFormParams(params), method);
        // Any non-200 state, including 408 and -1, becomes null, and the error body is dropped.
        if (result.state != HttpURLConnection.HTTP_OK) {
            return null;
        }
        return result.result;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            // UTF-8 is always supported, so this fallback is not expected to run.
            return s;
        }
    }
}
