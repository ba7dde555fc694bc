package com.drateno.android.ops.net;

import android.os.Handler;

/**
 * Description of one request to the operations server, run by Yodo1HttpManage.
 */
public class HttpConnInfo {
    private String url;
    /**
     * GET by default; only the exact string "POST" makes Yodo1HttpManage write postString as the
     * body.
     */
    private String method = "GET";
    private boolean postStringEntity = false;
    /**
     * A null postString is sent as an empty body.
     */
    private String postString;
    /**
     * Passed back in Yodo1SDKResponse so one listener can tell several requests apart.
     */
    private int requestType;
    private Handler handler;
    private Yodo1RequestListener listener;

    public HttpConnInfo(String url) {
        this.url = url;
    }

    /** true: the body is sent as a JSON string entity; false: as a url-encoded form string. */
    public void setPostStringEntity(boolean postStringEntity) {
        this.postStringEntity = postStringEntity;
    }

    public void setPostString(String postString) {
        this.postString = postString;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    /**
     * @param handler the thread the listener is called on; null calls it on the request thread
     */
    public void setListener(int requestType, Handler handler, Yodo1RequestListener listener) {
        this.requestType = requestType;
        this.handler = handler;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public boolean isPostStringEntity() {
        return postStringEntity;
    }

    public String getPostString() {
        return postString;
    }

    public int getRequestType() {
        return requestType;
    }

    public Handler getHandler() {
        return handler;
    }

    public Yodo1RequestListener getListener() {
        return listener;
    }
}
