package com.selvora.game.sdk.plugin;

import com.selvora.game.sdk.YJPluginFactory;

/**
 * 这里是对分享插件的封装
 * 也方便接入时使用,让接入者不需要关心插件状态
 */
public class YJShare {
    private static YJShare instance;
    /**
     * There is no share plugin interface, so the plugin is kept as the factory returns it; null
     * when yj_plugin_config.xml names no plugin of this type.
     */
    private Object sharePlugin;

    /**
     * Lazy singleton without synchronization, same as the other plugin wrappers.
     */
    public static YJShare getInstance() {
        if (instance == null) {
            instance = new YJShare();
        }
        return instance;
    }

    private YJShare() {
    }

    /**
     * Each call asks the factory again and overwrites sharePlugin with the result, which may be
     * null.
     */
    public void init() {
        // 4: 分享插件类型
        sharePlugin = YJPluginFactory.getInstance().initPlugin(4);
    }
}
