/*
 * Sends order requests to payment server endpoints and maps the JSON replies onto caller
 * callbacks. Each public net* method builds a submit string and hands it to process. process first
 * runs the channel network-permission check. Only on Success does it pick the endpoint URL by
 * TYPE_* from the builder, choose GET with a query string (httpType 0) or a POST body (httpType
 * 1), and pass the request to the HTTP manager tagged with the matching REQUEST_TYEP_* value.
 * Replies are read through getErrorCode and getStatusCode, which return -1 for null or unparsable
 * text.
 */
package com.drateno.android.ops.payment;

import com.drateno.android.ops.net.HttpConnInfo;
import com.drateno.android.ops.net.Yodo1HttpManage;
import com.drateno.android.ops.net.Yodo1OPSBuilder;
import com.drateno.android.ops.net.Yodo1RequestListener;
import com.drateno.android.ops.net.Yodo1SDKResponse;
import com.drateno.android.ops.other.Yodo1ZCSXCallback;
import com.drateno.android.ops.other.Yodo1ZCSXUtils;
import com.drateno.android.ops.utils.Yodo1OpsCallback;
import com.drateno.android.ops.utils.Yodo1OpsCallback.ResultCode;
import com.drateno.sdk.kit.MD5EncodeUtil;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentHelper {
    public static PaymentHelper mInstance = null;

    private PaymentHelper() {
    }

    /**
     * Creates the shared helper lazily on first call; it keeps no per-request state, since each
     * request carries its own listener.
     */
    public static PaymentHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PaymentHelper();
        }
        return mInstance;
    }

    /**
     * TYPE_* values are local ids that select both the endpoint in getServerUrl and the response
     * tag in getRequestType.
     */
    public static final int TYPE_QUERY_ORDER = 0;// 检查订单状态
    public static final int TYPE_CREATE_ORDER = 1;// 在生活同步的情况下创建订单
    public static final int TYPE_VALIDATE_ORDER = 2;// 支付结果同步到服务器
    public static final int TYPE_MISS_ORDER = 3;// 取得未同步到服务器的交易
    public static final int TYPE_SUBMIT_ORDER = 4;// 直接提交一笔在本地补单服务器的订单
    public static final int TYPE_SEND_GOODS = 5;// 标记为已发货,只用于同步请求发货的指令

    // 针对上述定义提供不同注册的Type值
    public static final int REQUEST_TYEP_QUERY_ORDER = 0x00000010;// 检查订单状态
    /**
     * Each tag is a distinct bit, equal to 0x10 shifted left by the TYPE_* value; for example,
     * TYPE_SUBMIT_ORDER 4 gives 0x10 << 4 = 0x100.
     */
    public static final int REQUEST_TYEP_CREATE_ORDER = 0x00000020;// 在生活同步的情况下创建订单
    public static final int REQUEST_TYEP_VALIDATE = 0x00000040;// 支付结果同步到服务器
    public static final int REQUEST_TYEP_MISSORDERS = 0x00000080;// 取得未同步到服务器的交易
    public static final int REQUEST_TYEP_SUBMIT_ORDER = 0x00000100;//直接提交一笔在本地补单服务器的订单
    public static final int REQUEST_TYEP_SEND_GOODS = 0x00000200;//标记为已发货,只用于同步请求发货的指令


    /**
     * Public lookup of the endpoint URL; an unknown type yields the empty string.
     */
    public static String getServerUrl(int type) {
        String url = "";
        switch (type) {
            case TYPE_QUERY_ORDER:
                url = Yodo1OPSBuilder.getInstance().getQueryOrderStatus();
                break;
            case TYPE_CREATE_ORDER:
                url = Yodo1OPSBuilder.getInstance().getCreateOrder();
                break;
            case TYPE_VALIDATE_ORDER:
                url = Yodo1OPSBuilder.getInstance().getValidateOrder();
                break;
            case TYPE_MISS_ORDER:
                url = Yodo1OPSBuilder.getInstance().getMissOrder();
                break;
            case TYPE_SUBMIT_ORDER:
                url = Yodo1OPSBuilder.getInstance().getSubmitLocalOrder();
                break;
            case TYPE_SEND_GOODS:
                url = Yodo1OPSBuilder.getInstance().getSendGoods();
                break;
            default:
                break;
        }
        return url;
    }

    /**
     * Maps a TYPE_* value to its REQUEST_TYEP_* tag; an unknown type gives 0.
     */
    private int getRequestType(int type) {
        int reqType = 0;
        switch (type) {
            case TYPE_QUERY_ORDER:
                reqType = REQUEST_TYEP_QUERY_ORDER;
                break;
            case TYPE_CREATE_ORDER:
                reqType = REQUEST_TYEP_CREATE_ORDER;
                break;
            case TYPE_VALIDATE_ORDER:
                reqType = REQUEST_TYEP_VALIDATE;
                break;
            case TYPE_MISS_ORDER:
                reqType = REQUEST_TYEP_MISSORDERS;
                break;
            case TYPE_SUBMIT_ORDER:
                reqType = REQUEST_TYEP_SUBMIT_ORDER;
                break;
            case TYPE_SEND_GOODS:
                reqType = REQUEST_TYEP_SEND_GOODS;
                break;
            default:
                break;
        }
        return reqType;
    }

    /**
     * The permission check must come first; the network is touched only after a Success. A refusal
     * synthesizes a failed response, so the listener sees one completion either way.
     */
    private void process(final int type, final int httpType, final String submitString, final Yodo1RequestListener listener) {
        Yodo1ZCSXUtils.getInstance().getNetPermissionForZCSX(Yodo1OPSBuilder.getInstance().getApplicationContext(), new Yodo1ZCSXCallback() {
            @Override
            public void onResultForNetPermission(Yodo1OpsCallback.ResultCode code) {
                if (code == Yodo1OpsCallback.ResultCode.Success) {
                    YLog.i("httpType = " + httpType + ", submit str = " + submitString);
                    String url = getServerUrl(type);
                    // For GET the submit string becomes the query, e.g. "orderid=A1&sign=S" gives
                    // url + "?orderid=A1&sign=S".
                    if (httpType == 0) {
                        url = url + "?" + submitString;
                    }
                    YLog.i("url : " + url);
                    HttpConnInfo mHcInfo = new HttpConnInfo(url);
                    // Any httpType other than 1 becomes GET, but only 0 appends the query string.
                    if (httpType == 1) {
                        mHcInfo.setPostStringEntity(true);
                        mHcInfo.setPostString(submitString);
                        mHcInfo.setMethod("POST");
                    } else {
                        mHcInfo.setMethod("GET");
                    }
                    mHcInfo.setListener(getRequestType(type), null, listener);
                    Yodo1HttpManage.getInstance().connect(mHcInfo);
                } else {
                    // Refused permission is reported as an unsuccessful response with code 10104
                    // and the same tag as a real request, so the listeners below treat it like a
                    // network failure.
                    Yodo1SDKResponse resp = new Yodo1SDKResponse(getRequestType(type), false, 10104);
                    if (listener != null) {
                        listener.onYodo1RequestComplete(resp);
                    }
                }
            }
        });
    }

    /**
     * 查询订单状态接口
     */
    public void netQueryPayResult(final String orderId, final SyncPayResultListener listener) {
        // The order's submit string is sent as the POST body.
        OrderInfo orderInfo = new OrderInfo(orderId);
        String submitString = orderInfo.getSubmitString();
        process(TYPE_QUERY_ORDER, 1, submitString, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse returnObject) {
                String resMsg = returnObject.getResponseString();
                if (returnObject.isSuccess()) {
                    // 到网络请求成功
                    int errorCode = getErrorCode(resMsg);
                    int statusCode = getStatusCode(resMsg);
                    // error_code 10 stops polling with an unknown result. error_code 0 goes on to
                    // map the status. Any other value, including -1 for an unparsable reply, stops
                    // as failed.
                    if (errorCode == 10) {
                        // 停止轮询, 结果未知
                        if (listener != null) {
                            listener.callBack(QueryResult.STOP_LOOP_UNKNOWN, orderId);
                        }
                    } else if (errorCode == 0) {
                        // Status mapping: 0 continues polling; 1 and 6 are paid; 2 failed; 3 and 7
                        // paid and already synced; any other value is treated as failed.
                        switch (statusCode) {
                            case 0:
                                // 订单状态不明
                                if (listener != null) {
                                    listener.callBack(QueryResult.CONTINUE_LOOP_UNKNOWN, orderId);
                                }
                                break;
                            case 1:
                            case 6:
                                // 付费成功
                                if (listener != null) {
                                    listener.callBack(QueryResult.STOP_LOOP_SUCCESSFUL, orderId);
                                }
                                break;
                            case 2:
                                // 付费失败
                                if (listener != null) {
                                    listener.callBack(QueryResult.STOP_LOOP_FAILED, orderId);
                                }
                                break;
                            case 3:
                            case 7:
                                // 付费成功(已同步)
                                if (listener != null) {
                                    listener.callBack(QueryResult.STOP_LOOP_SUCCESSFUL_SYNCHRO, orderId);
                                }
                                break;
                            default: {
                                if (listener != null) {
                                    listener.callBack(QueryResult.STOP_LOOP_FAILED, orderId);
                                }
                                break;
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.callBack(QueryResult.STOP_LOOP_FAILED, orderId);
                        }
                    }
                } else {
                    // A transport failure or a refused permission is reported as NET_ERROR,
                    // leaving the retry choice to the listener.
                    YLog.e("queryOrder, network error");
                    if (listener != null) {
                        listener.callBack(QueryResult.NET_ERROR, orderId);
                    }
                }
            }
        });
    }

    /**
     * 创建订单
     */
    public void netCreateOrder(RequestCreateOrder request, final Yodo1OpsCallback callback) {
        // The JSON from RequestCreateOrder.toString is the POST body.
        String submitString = request.toString();
        process(TYPE_CREATE_ORDER, 1, submitString, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse returnObject) {
                String resMsg = returnObject.getResponseString();
                // Success needs both a successful transport and error_code 0; the raw reply is
                // passed to the callback in both cases.
                if (returnObject.isSuccess() && getErrorCode(resMsg) == 0) {
                    if (callback != null) {
                        callback.onResult(ResultCode.Success, resMsg);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /**
     * 通知联网系统这些交易已经发货
     */
    public void netSendGoodsOver(final String[] orders, final Yodo1OpsCallback callback) {
        // A null or empty array fails at once with no request. An array holding only blank entries
        // still sends a request, with an empty id list.
        if (orders == null || orders.length <= 0) {
            if (callback != null) {
                callback.onResult(ResultCode.Failed, "");
            }
            return;
        }
        // 移除空的订单号
        List<String> lst = new ArrayList<String>();
        for (int i = 0; i < orders.length; i++) {
            // Skips null, the literal text "null" and empty ids.
            if (orders[i] != null && !"null".equals(orders[i]) && !"".equals(orders[i])) {
                lst.add(orders[i]);
            }
        }
        String orderids = "";
        // Joins the kept ids with commas and no trailing comma; for example {"A", null, "B"} gives
        // "A,B".
        for (int i = 0; i < lst.size(); i++) {
            if (i == lst.size() - 1) {
                orderids += lst.get(i);
            } else {
                orderids += lst.get(i) + ",";
            }
        }
        // The signature is MD5 over a fixed prefix plus the joined id list, so it must be built
        // from exactly the string that is sent.
        String sign = MD5EncodeUtil.MD5Encode("drateno" + orderids);

        String submitString = "orderids=" + orderids + "&sign=" + sign;
        process(TYPE_SEND_GOODS, 0, submitString, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse returnObject) {
                // Only transport success is checked; the reply body is ignored.
                if (returnObject.isSuccess()) {
                    if (callback != null) {
                        callback.onResult(ResultCode.Success, "");
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ResultCode.Failed, "");
                    }
                }
            }
        });
    }

    /*
     * 获取错误代码
     */
    private int getErrorCode(String resMsg) {
        // Returns -1 for a null or non-JSON reply. optInt returns 0 when "error_code" is missing
        // or not numeric, so a JSON reply without that key reads as the success code 0.
        int code = -1;
        JSONObject jsonObj = null;
        if (resMsg != null) {
            try {
                jsonObj = new JSONObject(resMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObj != null) {
            code = jsonObj.optInt("error_code");
        }
        return code;
    }

    /*
     * 获取状态代码
     */
    private int getStatusCode(String resMsg) {
        // Same parsing as getErrorCode, but for "status". A valid JSON reply without "status"
        // gives 0, which netQueryPayResult treats as continue polling.
        int code = -1;
        JSONObject jsonObj = null;
        if (resMsg != null) {
            try {
                jsonObj = new JSONObject(resMsg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jsonObj != null) {
            code = jsonObj.optInt("status");
        }
        return code;
    }


    /**
     * 直接提交一笔在本地补单服务器的订单
     */
    public void netSubmitLocalOrder(final String orderid, final SyncPayResultListener listener) {
        // Signs the single order id with the same fixed prefix used for the other GET requests.
        String sign = MD5EncodeUtil.MD5Encode("drateno" + orderid);
        String submitString = "orderid=" + orderid + "&sign=" + sign;
        process(TYPE_SUBMIT_ORDER, 0, submitString, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse returnObject) {
                String resMsg = returnObject.getResponseString();
                if (returnObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);
                    // Only error_code is checked here; no status field is read. A reply parsed as
                    // 0 counts as paid.
                    if (errorCode == 0) {
                        if (listener != null) {
                            listener.callBack(QueryResult.STOP_LOOP_SUCCESSFUL, orderid);
                        }
                    } else {
                        if (listener != null) {
                            listener.callBack(QueryResult.STOP_LOOP_FAILED, orderid);
                        }
                    }
                } else {
                    YLog.e("queryOrder, network error");
                    if (listener != null) {
                        listener.callBack(QueryResult.NET_ERROR, orderid);
                    }
                }
            }
        });
    }

    /**
     * 取得未同步到服务器的交易
     */
    public void netMissOrders(final String uid, String appkey, String regionCode, final Yodo1OpsCallback callback) {
        // The signature covers only uid; appkey and regionCode are sent but left unsigned.
        String sign = MD5EncodeUtil.MD5Encode("drateno" + uid);
        String submitString = "uid=" + uid + "&game_appkey=" + appkey + "&region_code=" + regionCode + "&sign=" + sign;
        process(TYPE_MISS_ORDER, 0, submitString, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse returnObject) {
                String resMsg = returnObject.getResponseString();
                // The raw reply is passed on in every branch, including after a transport failure.
                if (returnObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null) {
                            callback.onResult(ResultCode.Success, resMsg);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(ResultCode.Failed, resMsg);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ResultCode.Failed, resMsg);
                    }
                }
            }
        });
    }

    /**
     * Reports the order id, not the reply body, so callers can match the result to their order.
     */
    public void netValidateOrder(final String orderId, final Yodo1OpsCallback callback) {
        String sign = MD5EncodeUtil.MD5Encode("drateno" + orderId);
        String submitString = "orderid=" + orderId + "&sign=" + sign;
        process(TYPE_VALIDATE_ORDER, 0, submitString, new Yodo1RequestListener() {
            @Override
            public void onYodo1RequestComplete(Yodo1SDKResponse returnObject) {
                String resMsg = returnObject.getResponseString();
                if (returnObject.isSuccess()) {
                    int errorCode = getErrorCode(resMsg);
                    if (errorCode == 0) {
                        if (callback != null) {
                            callback.onResult(ResultCode.Success, orderId);
                        }
                    } else {
                        if (callback != null) {
                            callback.onResult(ResultCode.Failed, orderId);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(ResultCode.Failed, orderId);
                    }
                }
            }
        });
    }
}
