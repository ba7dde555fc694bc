package com.drateno.sdk.adapter.function;

/**
 * 推送接口. A channel without push functions of its own uses this class as it is; the channel
 * adapter creates it by reflection through its public no-argument constructor.
 */
public class PushAdapterBase {

}
