/*
 * Shows geocaching entries as rows with a title, a gem count, remaining days, an end overlay and
 * an image loaded with Glide. The row height given to the constructor is applied to the image, end
 * and shadow views once, when a row is first inflated, and recycled rows keep it. A ViewHolder
 * bound by ButterKnife and stored in the view's tag carries the views between calls. The row count
 * is cached at construction.
 */
package com.gartanor.walks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;
import com.bumptech.glide.Glide;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.Geocaching;

import java.util.ArrayList;

public class GeocachingAdapter extends BaseAdapter {
	
	ArrayList<Geocaching> geocachings = null;
	Context context = null;
	int count = 0;
	LayoutInflater inflater = null;
	/**
	 * Height in pixels for the image, end overlay and shadow of each row.
	 */
	int itemHeight = 0;
	
	public GeocachingAdapter(ArrayList<Geocaching> geocachings, Context context, int itemHeight)
	{
		this.geocachings = geocachings;
		this.count = this.geocachings == null ? 0 : this.geocachings.size();
		this.context = context;
		this.itemHeight = itemHeight;
		this.inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Geocaching getItem(int position) {
		return geocachings.get(position);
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
			convertView = inflater.inflate(R.layout.item_geocaching, null, false);
			holder = new ViewHolder(convertView);
			// The layout params are edited in place before the row is attached, so the new height
			// takes effect on its first layout.
			holder.imageView.getLayoutParams().height = itemHeight;
			holder.endView.getLayoutParams().height = itemHeight;
			convertView.setTag(holder);
			holder.shadowView.getLayoutParams().height = itemHeight;
			convertView.setTag(holder);
		}
		
		Geocaching geocaching = getItem(position);
		holder.titleView.setText(geocaching.getTitle());
		// geocaching_gem_count and geocaching_last_time are format patterns, filled with the gem
		// count and the day count.
		holder.gemView.setText(String.format(context.getString(R.string.geocaching_gem_count), geocaching.getCount()));
		
		int day = geocaching.getDay();
		holder.timeView.setText(String.format(context.getString(R.string.geocaching_last_time), day));
		
		// A day value of 0 shows the end overlay and any other value hides it, which also resets a
		// recycled row that showed it before.
		if (day == 0) {
			holder.endView.setVisibility(View.VISIBLE);
		} else {
			holder.endView.setVisibility(View.GONE);
		}
		
		// The image is loaded only when StringUtils.isNotBlank accepts it. Otherwise the image view is
		// cleared, so a recycled row shows no earlier entry's image.
		if (StringUtils.isNotBlank(geocaching.getImage())) {
			Glide.with(context).load(geocaching.getImage()).into(holder.imageView);
		} else {
			// Clearing first cancels any load still pending on this recycled view before its
			// drawable is removed.
			Glide.clear(holder.imageView);
			holder.imageView.setImageDrawable(null);
		}
		return convertView;
	}
	
	class ViewHolder
	{
		@Bind(R.id.geocaching_image)
		ImageView imageView;
		
		@Bind(R.id.geocaching_title)
		TextView titleView;
		
		@Bind(R.id.geocaching_gem)
		TextView gemView;
		
		@Bind(R.id.geocaching_time)
		TextView timeView;
		
		@Bind(R.id.geocaching_end_bg)
		View endView;
		
		@Bind(R.id.geocaching_shadow)
		View shadowView;
		
		public ViewHolder(View view)
		{
			ButterKnife.bind(this, view);
		}
	}

}
