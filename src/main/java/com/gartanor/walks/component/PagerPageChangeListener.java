/*
 * Keeps PagerView's tab strip in step with its ViewPager. On each page selection it moves the
 * indicator and highlight to that tab, then notifies the tab-selected listener if one is set.
 */
package com.gartanor.walks.component;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener{
    final PagerView pagerView;

    PagerPageChangeListener(PagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        pagerView.moveIndicator(i);
        if(pagerView.listener != null){
            pagerView.listener.onTabSelected(i);
        }
    }
}
