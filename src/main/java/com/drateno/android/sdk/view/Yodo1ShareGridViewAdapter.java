/*
 * Supplies the share grid with its items from a list of ShareTypeBean. A click position is turned
 * back into a share target through getShareType.
 */
package com.drateno.android.sdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drateno.android.sdk.factory.Yodo1ShareAdapterFactory;

import java.util.List;

/**
 * Fills the share grid with one icon button per share target.
 */
public class Yodo1ShareGridViewAdapter extends BaseAdapter {

	/**
	 * 分享方式: drawable id of the icon and the share target.
	 */
	public static class ShareTypeBean {
		public int image;
		public Yodo1ShareAdapterFactory.ShareType shareType;
	}

	private Context mContext;
	/**
	 * The list is kept by reference and not copied, so changes made by the caller show up in the
	 * grid after the usual BaseAdapter notify.
	 */
	private List<ShareTypeBean> mData;

	public Yodo1ShareGridViewAdapter(Context context, List<ShareTypeBean> data) {
		this.mContext = context;
		this.mData = data;
	}

	/**
	 * Maps a clicked grid position back to its share target; an out-of-range index throws from
	 * List.get.
	 */
	public Yodo1ShareAdapterFactory.ShareType getShareType(int index) {
		return mData.get(index).shareType;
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
		// The id is simply the position, since items carry no id of their own.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call and convertView is ignored, so no view is
		// recycled.
		ImageView icon = new ImageView(mContext);
		// Each cell is a 64dp square with 8dp of padding inside it.
		int size = UIUtils.dip2px(mContext, 64);
		int padding = UIUtils.dip2px(mContext, 8);
		icon.setLayoutParams(new AbsListView.LayoutParams(size, size));
		icon.setPadding(padding, padding, padding, padding);
		icon.setImageResource(mData.get(position).image);
		return icon;
	}
}
