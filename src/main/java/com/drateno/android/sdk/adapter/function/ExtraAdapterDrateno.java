package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.ExtraAdapterBase;

/**
 * Adds no behavior of its own; everything comes from ExtraAdapterBase.
 */
public class ExtraAdapterDrateno extends ExtraAdapterBase {

}
