package com.drateno.sdk.adapter;

import com.drateno.sdk.adapter.function.PushAdapterBase;

/**
 * Supplies a channel's function adapters.
 */
public interface IAdapterFactory {

    /**
     * A channel without push of its own can return a plain PushAdapterBase.
     */
    PushAdapterBase getPushAdapter();
}
