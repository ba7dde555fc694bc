package com.drateno.sdk.adapter.callback;

/**
 * 收银台回调
 */
public interface Yodo1PayViewCallback {

    /**
     * Payment platforms of the cashier screen. val() goes in the result's "payType" extra; a
     * missing extra reads as 0, UNKNOWN. The values match PayType's wechat and alipay.
     */
    enum Platform {
        /**
         * These numbers are stored in the result extra; changing one breaks its match with
         * PayType.
         */
        UNKNOWN(0), WECHAT(1), ALIPAY(2);

        private int value;

        Platform(int value) {
            this.value = value;
        }

        public int val() {
            return value;
        }
    }
}
