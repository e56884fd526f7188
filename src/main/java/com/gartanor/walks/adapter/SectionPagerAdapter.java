/*
 * Builds one page view per section up front and hands those same views to a ViewPager on demand.
 * Each page gets the section content and a title cut at the first " - " and, from the second page
 * on, prefixed by its index. The pages list is the only state; its views are added to and removed
 * from the container but never rebuilt.
 */
package com.gartanor.walks.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.Section;

import java.util.ArrayList;
import java.util.List;

public class SectionPagerAdapter extends PagerAdapter {
	
	List<View> pages = new ArrayList<>();
	List<Section> sections = null;
	Context context;
	
	public SectionPagerAdapter(Context context, List<Section> sections) {
		super();
		this.context = context;
		this.sections = sections;
		for (int i = 0; i < sections.size(); i++) {
			Section section = sections.get(i);
			View view = LayoutInflater.from(context).inflate(R.layout.item_pager, null);
			
			TextView titleView = (TextView) view.findViewById(R.id.item_pager_title);
			TextView contentView = (TextView) view.findViewById(R.id.item_pager_content);
			
			String title = section.getTitle();
			// A blank title becomes empty; substringBefore returns the whole string when " - " is
			// absent, and turns "Harbour - Loop" into "Harbour".
			if (StringUtils.isBlank(title))
				title = "";
			title = StringUtils.substringBefore(title, " - ");

			// Page 0 stays unnumbered, while page 2 with that title shows "2 Harbour".
			if (i > 0) {
				title = i + " " + title;
			}
			
			titleView.setText(title);
			contentView.setText(section.getContent());
			
			pages.add(view);
		}
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in pages, so the next instantiateItem for this position re-adds the same
		// view.
		container.removeView(pages.get(position));
	}

}
