package com.selvora.game.sdk.base;

/**
 * Common base of the plugin contracts.
 */
public interface IPlugin {
    /**
     * The method is looked up by its name as a string.
     */
    boolean isSupportMethod(String methodName);
}
