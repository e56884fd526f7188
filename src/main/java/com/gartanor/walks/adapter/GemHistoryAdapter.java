/*
 * Shows gem exchange records as rows with a count, a formatted code, a status and a time. Rows are
 * inflated once and reused through a ViewHolder kept in the view's tag, whose fields ButterKnife
 * fills from the row layout. The status code picks both the status text and the row background.
 * The row count is cached from the list when the adapter is built.
 */
package com.gartanor.walks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gartanor.walks.R;
import com.gartanor.walks.bean.GemHistory;

import java.util.ArrayList;

public class GemHistoryAdapter extends BaseAdapter{
	int count = 0;
	ArrayList<GemHistory> histories = null;
	Context context = null;
	LayoutInflater inflater = null;
	
	public GemHistoryAdapter(ArrayList<GemHistory> histories, Context context)
	{
		// A null list gives zero rows.
		this.count = histories == null ? 0 : histories.size();
		this.histories = histories;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public GemHistory getItem(int position) {
		return histories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		if(convertView == null)
		{
			// With no parent and attachToRoot false, the list view itself attaches the returned
			// row.
			convertView = inflater.inflate(R.layout.item_exchange, null, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		GemHistory history = getItem(position);
		// The exchange_code resource is a format pattern that takes the code as its argument.
		holder.code.setText(String.format(context.getString(R.string.exchange_code), history.getCode()));
		// valueOf passes a string, because setText with an int would treat the number as a
		// resource id.
		holder.count.setText(String.valueOf(history.getCount()));
		// Status 0 gets the selected background, 1 and 2 the normal one; any other value changes
		// neither the status text nor the background.
		switch (history.getStatus()) {
		case 0:// 未使用
			holder.status.setText(R.string.exchange_status_available);
			convertView.setBackgroundResource(R.drawable.gem_exchange_bg_sel);
			break;
		case 1:// 使用中
			holder.status.setText(R.string.exchange_status_using);
			convertView.setBackgroundResource(R.drawable.gem_exchange_bg_nor);
			break;
		case 2:// 过期
			holder.status.setText(R.string.exchange_status_expired);
			convertView.setBackgroundResource(R.drawable.gem_exchange_bg_nor);
			break;
		default:
			break;
		}
		holder.time.setText(history.getTime());

		return convertView;
	}
	
	
	
	class ViewHolder {
		@Bind(R.id.gem_count)
		TextView count;
		
		@Bind(R.id.gem_exchange_status)
		TextView status;
		
		@Bind(R.id.gem_exchange_code)
		TextView code;
		
		@Bind(R.id.gem_exchange_time)
		TextView time;

		public ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}
}
