/*
 * Shows a list of city maps as rows, each with a city name, a country and a letter header that is
 * visible only on the first row of its letter group. getView decides this by calling
 * getSectionForPosition, which turns the row's "letter" value into the char code of its first
 * character, and then getPositionForSection, which scans from the top for the first row whose
 * letter starts with that char. The row count is cached from the list and refreshed only by the
 * constructor and setCities. Rows are recycled through a CityViewHolder stored as the view's tag.
 */
package com.gartanor.walks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;
import com.gartanor.walks.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CityIndexAdapter extends BaseAdapter implements SectionIndexer {
	
	/**
	 * Each map is read by the keys "letter", "city" and "country".
	 */
	ArrayList<HashMap<String, String>> cities = null;
	int count = 0;
	LayoutInflater inflater;
	Context context;
	
	public CityIndexAdapter(ArrayList<HashMap<String, String>> cities, Context context)
	{
		this.cities = cities;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// A null list gives zero rows, so getCount never touches the list.
		this.count = cities == null ? 0 : cities.size();
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public HashMap<String, String> getItem(int position) {
		return this.cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder = null;
		
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_destination, null);
			holder = new CityViewHolder();
			holder.header = (TextView) convertView.findViewById(R.id.destination_header);
			holder.title = (TextView) convertView.findViewById(R.id.destination_title);
			holder.tip = (TextView) convertView.findViewById(R.id.destination_tip);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CityViewHolder) convertView.getTag();
		}

		HashMap<String, String> city = getItem(position);
		// Worked example: letters A, A, B at positions 0 to 2. Position 1 maps to section 65 and
		// back to position 0, so its header is hidden; position 2 maps to 66 and back to 2, so its
		// header shows.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			// 当前位置与当前索引相等
			holder.header.setVisibility(View.VISIBLE);
			
			String tmp = city.get("letter");
			// When StringUtils.isBlank holds for the letter, this fixed label is shown instead.
			if (StringUtils.isBlank(tmp)) {
				tmp = "热门";
			}
			holder.header.setText(tmp);
		} else {
			// GONE rather than INVISIBLE, so other rows keep no header space and a recycled row
			// drops any header it showed before.
			holder.header.setVisibility(View.GONE);
		}
		
		
		holder.title.setText(city.get("city"));
		holder.tip.setText(city.get("country"));
		return convertView;
	}
	
	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// A linear scan, so each call costs up to one pass over the list; it returns -1 when no
		// row's letter starts with that char.
		for (int i = 0; i < getCount(); i++) {
			HashMap<String , String> city = cities.get(i);
			char firstChar = city.get("letter").charAt(0);
			if (firstChar == sectionIndex) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char as an int, e.g. "B" gives 66, which is the value getPositionForSection
		// compares against.
		return getItem(position).get("letter").charAt(0);
	}
	
	public void setCities(ArrayList<HashMap<String, String>> cities)
	{
		this.cities = cities;
		this.count = cities == null ? 0 : cities.size();
		// Makes the attached list view call getCount and getView again with the new data.
		this.notifyDataSetChanged();
	}

	class CityViewHolder {
		TextView header;
		TextView title;
		TextView tip;
	}

}
