/*
 * Sends HTTP requests for the operations server on a shared cached thread pool and hands each
 * outcome to the request's listener. postSigned builds a JSON body with a data object and an MD5
 * sign, then turns the reply into Success or Failed for a Yodo1OpsCallback. connect queues any
 * HttpConnInfo. request does the blocking exchange and always returns a response object instead of
 * throwing. deliver then calls the listener directly or through the request's Handler.
 */
package com.drateno.android.ops.net;

import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Runs requests off the main thread and reports each outcome to the request's listener.
 */
public class Yodo1HttpManage {
    /** No answer from the server (connection failed or timed out). */
    public static final int ERROR_CODE_NETWORK = 10101;

    private static Yodo1HttpManage instance;
    /**
     * The cached pool reuses an idle thread or starts a new one for each request, so requests run
     * concurrently and may complete in any order.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private Yodo1HttpManage() {
    }

    /**
     * The method is synchronized, so simultaneous first calls still create only one instance and
     * one thread pool.
     */
    public static synchronized Yodo1HttpManage getInstance() {
        if (instance == null) {
            instance = new Yodo1HttpManage();
        }
        return instance;
    }

    public void connect(final HttpConnInfo info) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliver(info, request(info));
            }
        });
    }

    /**
     * POSTs {"data":{keyValues...},"sign":md5("drateno" + signKey)}.
     */
    public void postSigned(String url, String signKey, final Yodo1OpsCallback callback, String... keyValues) {
        JSONObject params = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // Reads keyValues as key and value pairs. A trailing key without a value is dropped,
            // e.g. ("a","1","b") puts only a=1. A repeated key overwrites the earlier value, and a
            // null value leaves its key out.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                data.put(keyValues[i], keyValues[i + 1]);
            }
            params.put("data", data);
            // The sign is the MD5 of the fixed prefix plus signKey alone; none of the data values
            // are part of it.
            params.put("sign", MD5EncodeUtil.MD5Encode("drateno" + signKey));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpConnInfo info = new HttpConnInfo(url);
        info.setPostStringEntity(true);
        info.setPostString(params.toString());
        info.setMethod("POST");
        // Request type 0 and a null handler mean the listener, and so the callback, runs on the
        // pool thread rather than the main thread.
        info.setListener(0, null, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse response) {
                String msg = response.getResponseString();
                // The code stays -1 when the HTTP call failed, the body is not JSON or error_code
                // is absent. Only an explicit 0 gives Success, e.g. {"error_code":3} gives Failed
                // with that body.
                int errorCode = -1;
                try {
                    if (response.isSuccess()) {
                        errorCode = new JSONObject(msg).optInt("error_code", -1);
                    }
                } catch (Exception e) {
                    YLog.e("Yodo1HttpManage, bad answer: " + msg);
                }
                // msg is null whenever no HTTP 200 came back, because those responses carry no
                // body.
                if (callback != null) {
                    callback.onResult(errorCode == 0 ? Yodo1OpsCallback.ResultCode.Success
                            : Yodo1OpsCallback.ResultCode.Failed, msg);
                }
            }
        });
        connect(info);
    }

    /**
     * Never throws. A non-200 status returns success=false with that HTTP code, and any exception
     * returns ERROR_CODE_NETWORK, so deliver always gets a response.
     */
    private Yodo1SDKResponse request(HttpConnInfo info) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            // Connecting and reading each have 10 seconds; going over either raises an exception
            // that ends as ERROR_CODE_NETWORK.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(info.getMethod());
            if ("POST".equals(info.getMethod())) {
                // A null post string sends an empty body.
                byte[] body = info.getPostString() == null ? new byte[0] : info.getPostString().getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", info.isPostStringEntity()
                        ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }
            int code = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes, counts as failure, and the
            // body is not read.
            if (code != HttpURLConnection.HTTP_OK) {
                YLog.e("Yodo1HttpManage, " + info.getUrl() + " answered " + code);
                return new Yodo1SDKResponse(info.getRequestType(), false, code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[2048];
            int n;
            // Copies the stream in 2 KB chunks until read returns no more bytes.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the server declares.
            String result = out.toString("UTF-8");
            YLog.i("Yodo1HttpManage, " + info.getUrl() + " -> " + result);
            return new Yodo1SDKResponse(info.getRequestType(), true, 0, result);
        } catch (Exception e) {
            YLog.e("Yodo1HttpManage, request failed: " + info.getUrl() + ", " + e);
            return new Yodo1SDKResponse(info.getRequestType(), false, ERROR_CODE_NETWORK);
        } finally {
            // Runs on every path, including the early non-200 return and the exception path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void deliver(final HttpConnInfo info, final Yodo1SDKResponse response) {
        final Yodo1RequestListener listener = info.getListener();
        // Without a listener the result is silently dropped.
        if (listener == null) {
            return;
        }
        // With a Handler the listener runs on that Handler's thread; without one it runs on the
        // pool thread that made the request.
        if (info.getHandler() != null) {
            info.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    listener.onYodo1RequestComplete(response);
                }
            });
        } else {
            listener.onYodo1RequestComplete(response);
        }
    }
}
