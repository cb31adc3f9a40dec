/*
 * Configuration built from the domain property asset, declaring the key names for the main,
 * statistics, payment and MSDK domains; storage comes from YJSDKConfigInfo.
 */
package com.selvora.game.sdk;

import java.util.Map;

public class YJSDKDomain extends YJSDKConfigInfo {

    protected static final String KEY_DOMAIN = "DOMAIN";
    protected static final String KEY_DOMAINS = "DOMAINS";
    protected static final String KEY_DOMAIN_TJ = "DOMAIN_TJ";
    protected static final String KEY_DOMAIN_PAY = "DOMAIN_PAY";
    protected static final String KEY_DOMAIN_MSDK = "DOMAIN_MSDK";

    public YJSDKDomain() {

    }

    public YJSDKDomain(Map<String, String> m) {
        super(m);
    }
}
