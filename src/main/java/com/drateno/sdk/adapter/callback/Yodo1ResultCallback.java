package com.drateno.sdk.adapter.callback;

/**
 * 结果回调
 */
public interface Yodo1ResultCallback {

    /**
     * The values follow the SDK's status codes (ChannelSDKCallback.STATUS_*): they are the result
     * codes of the cashier activity and the codes sent to Unity.
     */
    enum ResultCode {
        /**
         * These numbers reach the cashier result and Unity, so changing one changes what those
         * receivers see.
         */
        Failed(0), Success(1), Cancel(2);

        private int value;

        ResultCode(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    void onResult(ResultCode resultCode, String msg);
}
