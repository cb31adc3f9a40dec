package com.selvora.game.sdk.plugin;

import com.selvora.common.Log;
import com.selvora.game.sdk.YJPluginFactory;

import java.lang.reflect.Method;

/**
 * 这里是对推送插件的封装
 * 也方便接入时使用,让接入者不需要关心插件状态
 */
public class YJPush {
    private static YJPush instance;
    /**
     * There is no push plugin interface, so the plugin is kept as the factory returns it and its
     * methods are reached by name.
     */
    private Object pushPlugin;

    /**
     * Lazy singleton without synchronization, same as the other plugin wrappers.
     */
    public static YJPush getInstance() {
        if (instance == null) {
            instance = new YJPush();
        }
        return instance;
    }

    private YJPush() {
    }

    /**
     * Until this runs, or when no push plugin is configured, every call below does nothing.
     */
    public void init() {
        // 3: 推送插件类型
        pushPlugin = YJPluginFactory.getInstance().initPlugin(3);
    }

    /**
     * Does nothing until init has stored a push plugin.
     */
    public void startPush() {
        invoke("startPush");
    }

    /**
     * 设置别名
     * @param uid 用户ID
     */
    public void addAlias(String uid) {
        invoke("addAlias", uid);
    }

    /**
     * 移除别名
     * @param uid 用户ID
     */
    public void removeAlias(String uid) {
        invoke("removeAlias", uid);
    }

    /**
     * Calls the plugin's method with String arguments; a plugin without that method is only
     * logged.
     */
    private void invoke(String name, String... args) {
        if (pushPlugin == null) {
            return;
        }
        // Every parameter is typed String, so the plugin method must take exactly that many String
        // arguments. A method declared with other types is not found and is only logged.
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = String.class;
        }
        try {
            Method method = pushPlugin.getClass().getMethod(name, types);
            // The cast makes args the argument list rather than a single array argument.
            method.invoke(pushPlugin, (Object[]) args);
        } catch (Exception e) {
            Log.w("push plugin call failed: " + name + ", " + e);
        }
    }
}
