package com.selvora.game.sdk.net.context;

import com.selvora.game.sdk.net.utils.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 网络层的进程级上下文: 保存设备标识UDID和服务器下发的RSA私钥
 */
public class ApplicationContext {

    private static ApplicationContext instance;

    public String UDID;

    public Key privateKey;

    private ApplicationContext() {
    }

    /**
     * Synchronized so that concurrent first calls still share one instance.
     */
    public static synchronized ApplicationContext shareContext() {
        if (instance == null) {
            instance = new ApplicationContext();
        }
        return instance;
    }

    /**
     * 由服务器下发的Base64编码的PKCS#8私钥生成privateKey
     */
    public void createPrivateKey(String key) throws Exception {
        // Blank keys are rejected before decoding. A malformed key throws from Base64 or
        // KeyFactory and leaves privateKey as it was.
        if (key == null || key.trim().length() == 0) {
            throw new IllegalArgumentException("私钥不能为空");
        }
        byte[] keyBytes = Base64.decode(key);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
    }
}
