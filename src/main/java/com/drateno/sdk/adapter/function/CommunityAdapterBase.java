package com.drateno.sdk.adapter.function;

/**
 * 社区接口. A channel without community functions of its own uses this class as it is; the channel
 * adapter creates it by reflection through its public no-argument constructor.
 */
public class CommunityAdapterBase {

}
