package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.UIAdapterBase;

/**
 * Adds no behavior of its own; everything comes from UIAdapterBase.
 */
public class UIAdapterDrateno extends UIAdapterBase {

}
