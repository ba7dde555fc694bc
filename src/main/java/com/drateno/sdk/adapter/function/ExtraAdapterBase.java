package com.drateno.sdk.adapter.function;

/**
 * 其它接口. A channel without extra functions of its own uses this class as it is; the channel
 * adapter creates it by reflection through its public no-argument constructor.
 */
public class ExtraAdapterBase {

}
