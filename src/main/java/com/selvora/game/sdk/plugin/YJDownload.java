package com.selvora.game.sdk.plugin;

import com.selvora.game.sdk.YJPluginFactory;

/**
 * 这里是对下载插件的封装
 * 也方便接入时使用,让接入者不需要关心插件状态
 */
public class YJDownload {
    private static YJDownload instance;
    /**
     * There is no download plugin interface, so the plugin is kept as the factory returns it; null
     * when yj_plugin_config.xml names no plugin of this type.
     */
    private Object downloadPlugin;

    /**
     * Lazy singleton without synchronization, same as the other plugin wrappers.
     */
    public static YJDownload getInstance() {
        if (instance == null) {
            instance = new YJDownload();
        }
        return instance;
    }

    private YJDownload() {
    }

    /**
     * Each call asks the factory again and overwrites downloadPlugin with the result, which may be
     * null.
     */
    public void init() {
        // 6: 下载插件类型
        downloadPlugin = YJPluginFactory.getInstance().initPlugin(6);
    }
}
