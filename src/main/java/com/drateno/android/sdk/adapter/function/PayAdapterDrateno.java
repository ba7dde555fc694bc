package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.PayAdapterBase;

/**
 * Adds no behavior of its own; everything comes from PayAdapterBase.
 */
public class PayAdapterDrateno extends PayAdapterBase {

}
