package com.selvora.game.sdk.base;

/**
 * Finds resources by name at run time.
 */
public interface IResourceStore {
    /**
     * getString returns text; the other methods return resource ids.
     */
    int loadLayout(String name);

    int loadId(String name);

    int loadDrawable(String name);

    int loadStyle(String name);

    int loadString(String name);

    int loadColor(String name);

    int loadDimen(String name);

    int loadAnim(String name);

    String getString(String name);
}
