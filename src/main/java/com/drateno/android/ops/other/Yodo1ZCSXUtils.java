/*
 * Asks a permission service for network access, but only when the builder reports the publish
 * channel equal to CHANNEL_CODE; any other channel gets Success at once. The request is an HTTP
 * POST sent on a new thread. Its outcome is posted to a Handler on the context's main looper, so
 * callbacks after a real request run on the main thread. A granted request stamps
 * getPermissionTime, and calls within the following DELAY window report Success without asking
 * again. Results reach the caller only through Yodo1ZCSXCallback.
 */
package com.drateno.android.ops.other;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.sdk.kit.YLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1ZCSXUtils {
    public static final String CHANNEL_CODE = "ZCSX";
    public static final String URL_NET_PERMISSION = "http://permission.example:8888/rw/service/accesswan.html";
    public static final int REQUEST_CODE_GET_NET_PERMISSION = 201112;
    private static Yodo1ZCSXUtils instance;
    /**
     * Wall-clock millis of the last granted request. It starts at 0, so the first check always
     * goes to the network, because currentTimeMillis minus 0 far exceeds DELAY.
     */
    private long getPermissionTime = 0;

    /**
     * Reuse window of 50 000 ms. Example: a grant at time t followed by a call at t+30 000 gives
     * 30 000 < 50 000, so Success comes without a request; a call at t+60 000 sends a new request.
     */
    private final int DELAY = 50 * 1000;

    private Yodo1ZCSXUtils() {
    }

    /**
     * Creates the single shared instance on first use, so getPermissionTime is shared by every
     * caller.
     */
    public static Yodo1ZCSXUtils getInstance() {
        if (instance == null) {
            instance = new Yodo1ZCSXUtils();
        }
        return instance;
    }

    /**
     * Never returns a result; with a null callback the cached and non-channel paths do nothing at
     * all.
     */
    public void getNetPermissionForZCSX(final Context context, final Yodo1ZCSXCallback callback) {
        if (CHANNEL_CODE.equals(Yodo1OPSBuilder.getInstance().getGamePublishChannelCode())) {
            //直接返回成功
            if (System.currentTimeMillis() - getPermissionTime < DELAY) {
                if (callback != null) {
                    callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Success);
                }
            } else {
                // Too old or never granted, so the answer must come from the server
                // asynchronously.
                connet(context, callback);
            }
        } else {
            // Channels other than CHANNEL_CODE need no permission; the callback runs on the
            // caller's thread.
            if (callback != null) {
                callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Success);
            }
        }
    }

    private void connet(final Context context, final Yodo1ZCSXCallback callback) {

        // Message 1 means granted and any other value means refused. The timestamp is updated only
        // on grant, so a failure is retried on the next call.
        final Handler handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                if (msg.what == 1) {
                    getPermissionTime = System.currentTimeMillis();
                    if (callback != null) {
                        callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Success);
                    }
                } else {
                    if (callback != null) {
                        callback.onResultForNetPermission(Yodo1OpsCallback.ResultCode.Failed);
                    }
                }
            }
        };

        // Blocking HTTP I/O runs here, off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpPost httpRequest = new HttpPost(URL_NET_PERMISSION);
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The JSON text from getParams is sent as the form field "requestapp", UTF-8
                // encoded.
                params.add(new BasicNameValuePair("requestapp", getParams(context)));  // 获得要发送的信息
                YLog.i("params = " + params.toString());
                DefaultHttpClient httpClient = new DefaultHttpClient();
                try {
                    httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                    HttpResponse httpResponse = httpClient.execute(httpRequest);
                    // Only HTTP 200 has its body parsed; any other status counts as a refusal.
                    if (httpResponse.getStatusLine().getStatusCode() == 200) {
                        String result = EntityUtils.toString(httpResponse.getEntity()); // 获得返回的结果
                        try {
                            JSONObject obj = new JSONObject(result);
                            String code = obj.optString("status");
                            // A grant needs "status" equal to "0". optString also turns a numeric
                            // 0 into "0", and it yields "" when the key is absent, which counts as
                            // a refusal.
                            if ("0".equals(code))
                                handler.sendEmptyMessage(1);
                            else
                                handler.sendEmptyMessage(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(0);
                        }
                        // Logged after the message is queued, so the callback may already have
                        // run.
                        YLog.i("Yodo1ZCSX , result = " + result);
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                } finally {
                    // Runs on every path, including after the exceptions above.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }).start();
    }

    /**
     * Builds the JSON sent as "requestapp": a pass flag and an ip field. A put failure is printed
     * and the partial object is returned.
     */
    private String getParams(final Context context) {
        JSONObject data = new JSONObject();
        try {
            data.put("pass", "1");
            data.put("ip", "203.0.113.12");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data.toString();
    }

    /**
     * Puts the pass-flag JSON, as a string, under "requestapp" in an outer object and returns the
     * outer object's text.
     */
    private String getParamsForNetPermission(final Context context) {
        JSONObject jsonObject = new JSONObject();

        try {
            JSONObject data = new JSONObject();
            data.put("pass", "1");

            jsonObject.put("requestapp", data.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
