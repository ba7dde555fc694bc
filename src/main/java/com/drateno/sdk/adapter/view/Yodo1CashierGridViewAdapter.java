/*
 * Backs the cashier grid with a list of PayTypeBean rows. getView inflates the item layout, or
 * reuses the recycled view, and fills its icon and name from the row at that position. A caller
 * maps a tapped position back to its platform through getPayType. The list is kept by reference,
 * so later changes to it show only after the grid is told its data changed.
 */
package com.drateno.sdk.adapter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drateno.android.sdk.view.UIUtils;
import com.drateno.sdk.adapter.callback.Yodo1PayViewCallback;

import java.util.List;

/**
 * Fills the cashier grid with one button per payment platform: its icon over its name.
 */
public class Yodo1CashierGridViewAdapter extends BaseAdapter {

    /**
     * 支付方式: drawable id of the icon, display name, platform.
     */
    public static class PayTypeBean {
        /**
         * Drawable resource id handed straight to setImageResource; getView does no check on it.
         */
        public int image;
        public String name;
        public Yodo1PayViewCallback.Platform payType;
    }

    /**
     * Layout and view ids are looked up by name at run time through UIUtils, so these three
     * strings must match resource names in the host app.
     */
    private static final String LAYOUT_ITEM = "drateno_games_item_paytype";

    private static final String ID_ITEM_ICON = "cashier_item_icon";

    private static final String ID_ITEM_NAME = "cashier_item_name";

    private Context mContext;
    private List<PayTypeBean> mData;

    public Yodo1CashierGridViewAdapter(Context context, List<PayTypeBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException, as it does in getItem and
     * getView.
     */
    public Yodo1PayViewCallback.Platform getPayType(int index) {
        return mData.get(index).payType;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        if (item == null) {
            // Inflating against the parent with attachToRoot false gives the item the grid's
            // layout params, while the grid still adds the item itself.
            item = LayoutInflater.from(mContext).inflate(UIUtils.getResLayout(mContext, LAYOUT_ITEM), parent, false);
        }
        // A reused view is refilled on every call, so no icon or name from its earlier row can
        // remain.
        PayTypeBean bean = mData.get(position);
        ((ImageView) item.findViewById(UIUtils.getResId(mContext, ID_ITEM_ICON))).setImageResource(bean.image);
        ((TextView) item.findViewById(UIUtils.getResId(mContext, ID_ITEM_NAME))).setText(bean.name);
        return item;
    }
}
