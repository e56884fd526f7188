/*
 * Shows an array of strings as single-line picker rows, where each row's root view is itself the
 * TextView. The count is cached from the array length and updated by setItems.
 */
package com.gartanor.walks.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartanor.walks.R;

public class PickAdapter extends BaseAdapter {
	
	String[] items = null;
	int count = 0;
	LayoutInflater inflater;
	
	public PickAdapter(String[] items, LayoutInflater inflater)
	{
		this.items = items;
		this.inflater = inflater;
		this.count = items == null ? 0 : items.length;
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public String getItem(int position) {
		return this.items[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.item_pick, null);
			// Inflating without a parent drops the layout's own root params, so full-width,
			// content-high list params are set here instead.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		}
		((TextView)convertView).setText(getItem(position));
		return convertView;
	}
	
	public void setItems(String[] items)
	{
		this.items = items;
		// A null array gives zero rows; from here on getCount and getItem read the new array.
		this.count = this.items == null ? 0 : items.length;
	}

}
