/*
 * Reads the SIM operator code from TelephonyManager and maps it to the carrier channel id
 * constants below. Any failure along the way yields the unknown value.
 */
package com.drateno.android.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * SIM operator of the device as a carrier channel id: 1 China Mobile (CMCC), 2 China Telecom
 * (CT), 4 China Unicom (CU), 0 for any other operator or no SIM.
 */
public class YOperatorUtils {
    private static final int OPERATOR_CMCC = 1;
    private static final int OPERATOR_CT = 2;
    private static final int OPERATOR_CU = 4;
    private static final int OPERATOR_UNKNOWN = 0;

    public static int getOperatorChannelId(Context context) {
        String operator = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The operator is read only when the SIM is ready; in every other SIM state it stays
            // null and the method returns 0.
            if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
                operator = tm.getSimOperator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check has to come first, because a switch on a null String throws a
        // NullPointerException.
        if (TextUtils.isEmpty(operator)) {
            return OPERATOR_UNKNOWN;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return OPERATOR_CMCC;
            case "46003":
            case "46005":
            case "46011":
                return OPERATOR_CT;
            case "46001":
            case "46006":
            case "46009":
                return OPERATOR_CU;
            default:
                return OPERATOR_UNKNOWN;
        }
    }
}
