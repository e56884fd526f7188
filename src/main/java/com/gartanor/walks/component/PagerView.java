/*
 * Tab bar over a ViewPager, built entirely in code: a 1 px top line, a row of equal-width text
 * tabs, a 3 px sliding indicator and the pager below it. setTabs must run before any page change,
 * since moveIndicator reads the tabs array it creates. Tab taps go through PagerTabClickListener
 * to the pager. Page changes come back through PagerPageChangeListener to moveIndicator and the
 * outside OnTabSelectedListener.
 */
package com.gartanor.walks.component;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartanor.walks.R;

public class PagerView extends RelativeLayout{
    LinearLayout tabContainer;
    ViewPager viewPager;
    View indicator;
    /**
     * Index of the tab the indicator currently sits under. moveIndicator animates from this
     * position.
     */
    int currentIndex = 0;
    /**
     * Left gap that centres the indicator within a half-screen slot, set by updateIndicatorWidth.
     */
    private int tabOffset = 0;
    float indicatorWidth;
    Context context;
    int screenWidth;
    int padding;
    TextView[] tabs;
    OnTabSelectedListener listener;

    public PagerView(Context context) {
        super(context);
        init(context);
    }

    public PagerView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    private void init(Context context){
        padding = getResources().getDimensionPixelOffset(R.dimen.auto_padding);
        this.context = context;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        View topLine = new View(context);
        topLine.setBackgroundColor(Color.BLACK);
        topLine.setLayoutParams(params);

        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // RelativeLayout puts children at the top unless told otherwise, so this 1 px margin keeps
        // the tabs from covering the top line.
        params.topMargin = 1;
        tabContainer = new LinearLayout(context);
        tabContainer.setBackgroundResource(R.color.title_bar);
        // The ids are needed for the ALIGN_BOTTOM and BELOW rules that position the indicator and
        // the pager.
        tabContainer.setId(R.id.container);
        tabContainer.setLayoutParams(params);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        
        indicator = new View(context);

        params = new LayoutParams(
                LayoutParams.MATCH_PARENT, 3);

        indicator.setId(R.id.rc_menu_line);
        // Placed over the bottom edge of the tab row. It starts at full width until
        // updateIndicatorWidth narrows it.
        params.addRule(ALIGN_BOTTOM, tabContainer.getId());
        indicator.setBackgroundColor(getResources().getColor(R.color.main_color));
        indicator.setLayoutParams(params);
        
        viewPager = new ViewPager(context);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(BELOW, indicator.getId());
        viewPager.setPadding(0, 2, 0, 0);
        viewPager.setBackgroundResource(R.color.activity_bg);
        viewPager.setLayoutParams(params);

        addView(topLine);
        addView(tabContainer);
        addView(indicator);
        addView(viewPager);
    }

    public void setTabs(String[] title, View[] datas, int screenWidth){
        // With no titles nothing is built, and tabs stays unset.
        if(title == null || title.length == 0)
            return;

        int count = title.length;
        this.screenWidth = screenWidth;
        tabs = new TextView[count];

        for (int i = 0; i< count; i++){
            TextView tab = createTab(title[i], i==0? context.getResources().getColor(R.color.main_color):context.getResources().getColor(R.color.gray_text_color));
            tab.setTag(i);
            tab.setOnClickListener(new PagerTabClickListener(this));
            tabs[i] = tab;
            tabContainer.addView(tab);
        }

        // Width and offset must exist before moveIndicator(0) places the indicator under the first
        // tab.
        updateIndicatorWidth();
        moveIndicator(0);

        viewPager.setAdapter(new ViewPagerAdapter(datas));
        viewPager.setOnPageChangeListener(new PagerPageChangeListener(this));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener){
        this.listener = listener;
    }

    private TextView createTab(String text, int color){
        TextView tv = new TextView(context);
        tv.setSingleLine();
        tv.setTextSize(16f);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, padding, 0, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        tv.setLayoutParams(params);
        tv.setTextColor(color);
        tv.setText(text);
        return tv;
    }

    private void updateIndicatorWidth(){
        // Indicator width is 72/320 of the screen, and tabOffset centres it within half the
        // screen. For example, 720 px gives w = 162 and tabOffset = (360 - 162) / 2 = 99.
        int w = (int) (screenWidth * 72 / 320f);
        tabOffset = (screenWidth / 2 -  w) / 2;
        RelativeLayout.LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.width = w;
        indicator.setLayoutParams(params);
        indicatorWidth = w;
    }

    void moveIndicator(int index) {

        // The slot stride is 2 * tabOffset + width, which is half the screen, so at 720 px index 0
        // starts at 99 and index 1 at 459. The start uses the old currentIndex, which is why
        // currentIndex is updated only after this line.
        Animation animation = new TranslateAnimation(tabOffset + (tabOffset *2 + indicatorWidth) * currentIndex, tabOffset + (tabOffset *2 + indicatorWidth) * index, 0, 0);

        int count = tabs.length;
        for (int i = 0; i < count; i++) {
            if (i == index) {
                tabs[i].setTextColor(context.getResources().getColor(R.color.main_color));
            } else {
                tabs[i].setTextColor(context.getResources().getColor(R.color.gray_text_color));
            }
        }
        currentIndex = index;

        // The indicator's layout position stays at the left, so fillAfter keeps it drawn at the
        // animation's end point.
        animation.setFillAfter(true);
        animation.setDuration(300);
        indicator.startAnimation(animation);
    }

    /**
     * Serves a fixed array of prepared page views. Each page is added to the container when
     * instantiated and removed when destroyed, and the view itself is the page key that
     * isViewFromObject checks.
     */
    class ViewPagerAdapter extends PagerAdapter {
        View[] views;
        public ViewPagerAdapter(View[] views){
            this.views = views ;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(views[position]);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views[position];
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // A null array yields no pages instead of failing.
            return views==null?0:views.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    public interface OnTabSelectedListener{
        void onTabSelected(int index);
    }
}
