/*
 * Adds nothing to AccountAdapterBase and inherits all its behaviour.
 */
package com.drateno.android.sdk.adapter.function;

import com.drateno.sdk.adapter.function.AccountAdapterBase;

public class AccountAdapterDrateno extends AccountAdapterBase {

}
