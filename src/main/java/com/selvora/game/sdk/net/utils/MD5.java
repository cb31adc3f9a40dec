package com.selvora.game.sdk.net.utils;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 返回字符串(UTF-8)的32位小写十六进制MD5; null按空串处理
     */
    public static String getMD5String(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest((s == null ? "" : s).getBytes("UTF-8"));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The mask drops sign extension. For example, byte 0xAB gives HEX[0xA] and then
                // HEX[0xB], which is "ab".
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (Exception e) {
            // MD5 and UTF-8 are always present on Android, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
