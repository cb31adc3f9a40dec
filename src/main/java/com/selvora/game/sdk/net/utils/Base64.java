package com.selvora.game.sdk.net.utils;

/**
 * Base64编解码
 */
public class Base64 {

    /**
     * 编码为不换行的标准Base64字符串
     */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    /**
     * 解码标准Base64字符串, 忽略其中的空白和换行
     */
    public static byte[] decode(String str) {
        // Whitespace is stripped first, so keys split across lines still decode.
        return android.util.Base64.decode(str.replaceAll("\\s", ""), android.util.Base64.DEFAULT);
    }
}
