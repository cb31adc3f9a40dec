package com.selvora.common;

import android.content.Context;

/**
 * 按名称查找资源 id（getIdentifier），库内 R 的 id 与应用包中的不同，所以一律运行时按名称取。
 */
public class ResLoader {

    /**
     * One cached instance. It is replaced only when a context from a different package asks.
     */
    private static ResLoader instance;

    private final Context mContext;
    private final String mPackageName;

    private ResLoader(Context context) {
        // The application context is kept so the cache does not hold on to an Activity. The given
        // context is used when there is no application context.
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
        mPackageName = mContext.getPackageName();
    }

    public static synchronized ResLoader get(Context context) {
        if (instance == null || !instance.mPackageName.equals(context.getPackageName())) {
            instance = new ResLoader(context);
        }
        return instance;
    }

    public static String getString(Context context, String name) {
        return get(context).getString(name);
    }

    private int find(String name, String type) {
        int id = mContext.getResources().getIdentifier(name, type, mPackageName);
        // getIdentifier returns 0 for a missing name. The 0 is passed on to the caller, so callers
        // must check for it.
        if (id == 0) {
            Log.w("resource not found: " + type + "/" + name);
        }
        return id;
    }

    public int layout(String name) {
        return find(name, "layout");
    }

    public int id(String name) {
        return find(name, "id");
    }

    public int drawable(String name) {
        return find(name, "drawable");
    }

    public int style(String name) {
        return find(name, "style");
    }

    public int string(String name) {
        return find(name, "string");
    }

    public int color(String name) {
        return find(name, "color");
    }

    public int dimen(String name) {
        return find(name, "dimen");
    }

    public int anim(String name) {
        return find(name, "anim");
    }

    public int array(String name) {
        return find(name, "array");
    }

    /**
     * 找不到该字符串资源时返回空串。
     */
    public String getString(String name) {
        int id = string(name);
        // This avoids mContext.getString(0), which throws Resources.NotFoundException.
        return id == 0 ? "" : mContext.getString(id);
    }
}
