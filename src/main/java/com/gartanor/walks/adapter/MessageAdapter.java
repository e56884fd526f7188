/*
 * Lists messages with a sender avatar, name, time and body. An Activity is held rather than a
 * plain Context because Glide.with(activity) ties each avatar load to that activity's lifecycle.
 * Rows are reused through a ViewHolder bound by ButterKnife and kept in the view's tag. The row
 * count is taken once from the list in the constructor.
 */
package com.gartanor.walks.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.Message;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter{
	
	int count = 0;
	ArrayList<Message> messages;
	LayoutInflater inflater;
	Activity activity;
	
	public MessageAdapter(ArrayList<Message> messages, Activity activity)
	{
		this.messages = messages;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		// A null list gives zero rows.
		this.count = messages == null ? 0 : messages.size();
	}
	
	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Message getItem(int position) {
		return this.messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView != null)
		{
			holder = (ViewHolder) convertView.getTag();
		}
		else
		{
			convertView = inflater.inflate(R.layout.item_message, null, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		Message message = getItem(position);
		
		// The avatar loads only for a non-null, non-empty head. Otherwise the row shows
		// the layout's default avatar, also when recycled from another sender's message.
		if (message.getHead() != null && message.getHead().length() > 0) {
			Glide.with(activity).load(message.getHead()).into(holder.head);
		} else {
			// Clearing first cancels an avatar load still pending for an earlier message, so it
			// cannot overwrite the default image afterwards.
			Glide.clear(holder.head);
			holder.head.setImageResource(R.mipmap.ic_launcher);
		}
		
		holder.name.setText(message.getName());
		// Turns the T between date and time in an ISO-style timestamp into a space; getDate must
		// not return null here.
		holder.time.setText(message.getDate().replace("T", " "));
		holder.body.setText(message.getBody());
		
		return convertView;
	}
	
	class ViewHolder {
		@Bind(R.id.message_name)
		TextView name;
		
		@Bind(R.id.message_body)
		TextView body;
		
		@Bind(R.id.message_time)
		TextView time;
		
		@Bind(R.id.message_head)
		ImageView head;
		
		public ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}

}
