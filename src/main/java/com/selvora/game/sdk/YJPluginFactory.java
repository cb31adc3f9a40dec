/*
 * Reads plugin declarations from an XML asset into a map keyed by plugin type, creates plugin
 * classes by reflection when asked for a type, and passes application events (create, attach base
 * context, configuration change) to each plugin's optional listener. loadPluginInfo fills the map,
 * so initPlugin, create, attach and configurationChanged only see plugins loaded before they run.
 * Two property assets are also wrapped as YJSDKParams and YJSDKDomain, and manifest meta-data is
 * read with an empty Bundle as fallback.
 */
package com.selvora.game.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Xml;

import com.selvora.common.Log;
import com.selvora.common.StringUtils;
import com.selvora.game.sdk.base.IApplicationListener;
import com.selvora.mobile.utils.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("UseSparseArrays")
public class YJPluginFactory {
    /**
     * Asset file names for plugin declarations, SDK parameters and domain settings.
     */
    private static final String PLUGIN_FILE_NAME = "yj_plugin_config.xml";
    private static final String SDK_FILE_NAME = "yj_sdk_config.properties";
    private static final String DOMAIN_FILE_NAME = "yj_domain_config.properties";
    private static YJPluginFactory instance;
    /**
     * One entry per type; a later declaration with the same type replaces the earlier one.
     */
    private Map<Integer, PluginConfig> supportedPlugins = new HashMap<Integer, PluginConfig>();

    private YJPluginFactory() {
    }

    public static YJPluginFactory getInstance() {
        if (instance == null) {
            instance = new YJPluginFactory();
        }
        return instance;
    }

    private boolean isSupportPlugin(int type) {
        return supportedPlugins.containsKey(type);
    }

    private String getPluginName(int type) {
        return supportedPlugins.containsKey(type) ? supportedPlugins.get(type).name : null;
    }

    public Bundle getMetaData(Context context) {
        Bundle bundle;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
            // Falls back to an empty Bundle when the manifest has no meta-data or the package is
            // not found, so callers never receive null.
            if (info == null || info.metaData == null) {
                bundle = new Bundle();
            } else {
                bundle = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            bundle = new Bundle();
        }
        return bundle;
    }

    public YJSDKParams getSDKConfig(Context context) {
        Map<String, String> configs = Utils.getAssetPropConfig(context, SDK_FILE_NAME);
        return new YJSDKParams(configs);
    }

    public YJSDKDomain getDomainConfig(Context context) {
        Map<String, String> configs = Utils.getAssetPropConfig(context, DOMAIN_FILE_NAME);
        return new YJSDKDomain(configs);
    }

    public Object initPlugin(int type) {
        Object plugin = null;
        try {
            if (!isSupportPlugin(type)) {
                // Types 1 and 2 are logged at warning level when missing and all other types at
                // info level; in both cases the result is null.
                if (type == 1 || type == 2) {
                    Log.w("The config of the YJSDK is not support plugin type:" + type);
                } else {
                    Log.i("The config of the YJSDK is not support plugin type:" + type);
                }

                return null;
            }

            String pluginName = getPluginName(type);
            // Needs an accessible no-argument constructor; on any of the caught reflection
            // failures the stack trace is printed and null is returned.
            plugin = Class.forName(pluginName).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return plugin;
    }

    public void loadPluginInfo(Context context) throws FileNotFoundException {
        // When the asset content comes back null, nothing is parsed and the map stays as it was.
        String xmlPlugins = Utils.getAssetConfigs(context, PLUGIN_FILE_NAME);

        if (xmlPlugins != null) {
            XmlPullParser parser = Xml.newPullParser();
            try {
                parser.setInput(new StringReader(xmlPlugins));
                int eventType = parser.getEventType();
                // Only START_TAG events are handled; all other events are skipped until
                // END_DOCUMENT.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG: {
                            String tag = parser.getName();
                            if ("plugin".equals(tag)) {
                                // The name attribute is required, since it is trimmed below
                                // without a null check; type and listener may be absent.
                                String name = parser.getAttributeValue(null, "name");
                                String typeStr = parser.getAttributeValue(null, "type");
                                String listenerStr = parser.getAttributeValue(null, "listener");

                                // An empty or missing listener class gives null, and so does a
                                // class that cannot be created or cast.
                                IApplicationListener listener = getListenerByClassName(listenerStr);

                                PluginConfig plugin = new PluginConfig();
                                plugin.name = name.trim();
                                // A missing or non-numeric type attribute is converted with 0 as
                                // the fallback.
                                plugin.type = StringUtils.string2Num(typeStr, 0);
                                plugin.listener = listener;
                                supportedPlugins.put(plugin.type, plugin);
                                Log.d("Curr Supported Plugin: " + plugin.type + "; " + "name:" + name);
                            }
                            break;
                        }
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private IApplicationListener getListenerByClassName(String className) {
        IApplicationListener listener = null;
        if (!TextUtils.isEmpty(className)) {
            try {
                Class<?> clazz = Class.forName(className);
                // Any failure, including a class that does not implement IApplicationListener, is
                // caught and leaves the listener null.
                listener = (IApplicationListener) clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return listener;
    }

    public void create(YJSDKParams params) {
        // HashMap iteration order is unspecified, so listeners are not called in declaration
        // order.
        for (PluginConfig p : supportedPlugins.values()) {
            if (p.listener != null) {
                try {
                    p.listener.onProxyCreate(params);
                } catch (Exception e) {
                    // A failing listener is logged and the loop goes on to the remaining plugins.
                    Log.e("didn't find class: " + p.listener.getClass());
                }
            }
        }
    }

    public void attach(Context base) {
        for (PluginConfig p : supportedPlugins.values()) {
            if (p.listener != null) {
                try {
                    p.listener.onProxyAttachBaseContext(base);
                } catch (Exception e) {
                    Log.e("didn't find class: " + p.listener.getClass());
                }
            }
        }
    }

    public void configurationChanged(Configuration newConfig) {
        for (PluginConfig p : supportedPlugins.values()) {
            if (p.listener != null) {
                // Unlike create and attach, an exception here stops the loop and reaches the
                // caller.
                p.listener.onProxyConfigurationChanged(newConfig);
            }
        }
    }

    // 插件配置
    class PluginConfig {
        String name; // 插件类名
        int type; // 插件类型
        IApplicationListener listener; // 插件生命周期监听
    }
}
