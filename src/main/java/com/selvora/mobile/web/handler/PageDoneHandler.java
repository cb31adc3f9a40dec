package com.selvora.mobile.web.handler;

/**
 * Told by the web view each time a page has finished loading.
 */
public interface PageDoneHandler {

    /**
     * SysWebView catches and logs anything thrown here, so an exception never reaches the web
     * view.
     */
    void handle(String url) throws Exception;
}
