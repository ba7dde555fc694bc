package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.CommunityAdapterBase;

/**
 * Adds no behavior of its own; everything comes from CommunityAdapterBase.
 */
public class CommunityAdapterDrateno extends CommunityAdapterBase {

}
