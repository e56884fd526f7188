/*
 * Lists routes with a title, a distance and a cover image whose height is half the height passed
 * to the constructor. The image URL comes from AppHelper.appendImageSize with that full height and
 * the route's refer image source; without one, a placeholder drawable is loaded instead.
 * updateRoutes either replaces the list or appends to it, then refreshes the cached count and the
 * list view.
 */
package com.gartanor.walks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;
import com.bumptech.glide.Glide;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.image.AppHelper;

import java.util.List;

public class RouteAdapter extends BaseAdapter{
	
	List<Route> routes = null;
	Context context = null;
	int count = 0;
	int height = 0;
	LayoutInflater inflater;
	
	public RouteAdapter(Context context, List<Route> routes, int height)
	{
		this.routes = routes;
		this.context = context;
		this.count = this.routes == null ? 0 : this.routes.size();
		this.inflater = LayoutInflater.from(context);
		this.height = height;
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Route getItem(int position) {
		return this.routes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RouteViewHolder holder = null;
		
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_destination_detail, null);
			holder = new RouteViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.destination_image);
			// Set only when a row is inflated; e.g. a height of 800 gives 400-pixel images, kept
			// on every later reuse.
			holder.image.getLayoutParams().height = this.height / 2;
			holder.title = (TextView) convertView.findViewById(R.id.destination_title);
			holder.tip = (TextView) convertView.findViewById(R.id.destination_tip);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RouteViewHolder) convertView.getTag();
		}
		
		Route route = getItem(position);
		
		holder.title.setText(route.getTitle());
		holder.tip.setText(route.getDistance());
		
		// A route without a refer image yields null, which isNotBlank rejects.
		String imgUrl = route.getReferImage() == null ? null : AppHelper.appendImageSize(this.height, route.getReferImage().getSrc());
		if(StringUtils.isNotBlank(imgUrl))
		{
			Glide.with(context).load(imgUrl).into(holder.image);
		}
		else
		{
			// Loading the placeholder through Glide also replaces a remote image still pending or
			// shown on a recycled row.
			Glide.with(context).load(R.drawable.place_holder).into(holder.image);
		}
		
		return convertView;
	}
	
	public void updateRoutes(List<Route> routes, boolean append)
	{
		if(append)
		{
			if(this.routes == null)
			{
				this.routes =routes;
			}
			else
			{
				// Appending adds into the list object held since the earlier call, so the caller's
				// original list grows too.
				this.routes.addAll(routes);
			}
		}
		else
		{
			this.routes = routes;
		}
		
		// The count is recomputed on both paths so getCount matches the list before the view
		// refreshes.
		this.count = this.routes == null ? 0 : this.routes.size();
		this.notifyDataSetChanged();
	}

	
	class RouteViewHolder
	{
		ImageView image;
		TextView title;
		TextView tip;
	}
}
