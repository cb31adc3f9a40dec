package com.selvora.game.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Read-only view over the key/value pairs of a config .properties asset.
 */
public class YJSDKConfigInfo {

    /**
     * The config holds its own copy of the entries, so later changes to the caller's map do not
     * reach it.
     */
    private final Map<String, String> configs = new HashMap<String, String>();

    public YJSDKConfigInfo() {
    }

    public YJSDKConfigInfo(Map<String, String> m) {
        if (m != null) {
            // A null map gives an empty config.
            configs.putAll(m);
        }
    }

    public boolean contains(String key) {
        return configs.containsKey(key);
    }

    /**
     * Returns def when the key is absent.
     */
    public String get(String key, String def) {
        String value = configs.get(key);
        // A key stored with a null value also returns def, even though contains() is true for it.
        return value == null ? def : value;
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return configs.get(key);
    }
}
