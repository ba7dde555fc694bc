package com.drateno.sdk.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The button grid of the SDK's cashier and share screens, declared in their layouts.
 */
public class Yodo1CashierGridView extends GridView {

    /**
     * Layout inflation calls the (Context, AttributeSet) constructor, so it must stay.
     */
    public Yodo1CashierGridView(Context context) {
        super(context);
    }

    public Yodo1CashierGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Yodo1CashierGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
