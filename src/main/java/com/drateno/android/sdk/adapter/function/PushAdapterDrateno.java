package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.PushAdapterBase;

/**
 * Adds no behavior of its own; everything comes from PushAdapterBase.
 */
public class PushAdapterDrateno extends PushAdapterBase {

}
