package com.selvora.mobile.web.handler;

/**
 * Asked by the web view before it loads a URL the page navigates to.
 */
public interface OpenUrlHandler {

    /**
     * @return true when the URL was handled here and the web view must not load it
     */
    boolean handle(String url) throws Exception;
}
