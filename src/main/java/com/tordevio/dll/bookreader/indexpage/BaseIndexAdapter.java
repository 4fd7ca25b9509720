/*
 * Base list adapter over a raw item list that answers count, item and id from the list and passes
 * every row to the subclass's buildView.
 */
package com.tordevio.dll.bookreader.indexpage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tordevio.dll.bookreader.BookReader;

import java.util.List;

public abstract class BaseIndexAdapter extends BaseAdapter {
	protected Activity activity;
	protected BookReader bookReader;
	protected List items;
	protected boolean showImages;

	public BaseIndexAdapter(Activity activity, BookReader bookReader,
			List items, boolean showImages) {
		this.activity = activity;
		this.bookReader = bookReader;
		this.items = items;
		this.showImages = showImages;
	}

	/**
	 * Converts dp to pixels with the display density, rounded to the nearest pixel; at density 2,
	 * dp(50) gives 100.
	 */
	protected int dp(int dp) {
		return Math.round(dp * activity.getResources().getDisplayMetrics().density);
	}

	public abstract View buildView(int position, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no recycling logic here, so each subclass decides whether to reuse convertView.
		return buildView(position, convertView, parent);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so it follows the item's place in the list rather than
		// the item.
		return position;
	}
}
