/*
 * Switches the pager to the tapped tab, using the Integer index that setTabs stored in the view's
 * tag.
 */
package com.gartanor.walks.component;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener{
final PagerView pagerView;

	PagerTabClickListener(PagerView pagerView) {
		this.pagerView = pagerView;
	}

	@Override
	public void onClick(View view) {
		pagerView.viewPager.setCurrentItem((Integer) view.getTag());
	}

}
