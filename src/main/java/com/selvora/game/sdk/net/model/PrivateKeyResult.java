package com.selvora.game.sdk.net.model;

/**
 * 服务器下发的私钥(Base64的PKCS#8)
 */
public class PrivateKeyResult {

    private String pri_k2;

    /**
     * Passed to ApplicationContext.createPrivateKey, which rejects null and blank values.
     */
    public String getPri_k2() {
        return pri_k2;
    }
}
