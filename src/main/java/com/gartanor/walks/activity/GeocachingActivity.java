/*
 * Geocaching notice list with a search box. onCreate binds views, attaches a SearchTextWatcher and
 * an editor-action listener to the input, then loads the items. loadItems builds the notice list
 * and hands it to showItems. For an empty list showItems sets the empty view; otherwise it creates
 * a GeocachingAdapter with a row height derived from the screen width and adds padding-sized
 * header and footer views. Tapping a notice, or the about button, opens WebActivity with the URL
 * as the intent action plus a title extra.
 */
package com.gartanor.walks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartanor.walks.R;
import com.gartanor.walks.adapter.GeocachingAdapter;
import com.gartanor.walks.bean.Geocaching;

import java.util.ArrayList;

public class GeocachingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.geocaching_input)    EditText geocachingInput;
    @Bind(R.id.geocaching_clear)    View geocachingClear;
    @Bind(R.id.list_view)           ListView listView;
    @Bind(R.id.list_empty)          View emptyView;

    /**
     * Stays null until showItems gets a non-empty list; the item click listener is attached only
     * at that point.
     */
    GeocachingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geocaching);

        ButterKnife.bind(this);

        geocachingInput.addTextChangedListener(new SearchTextWatcher(this));
        geocachingInput.setOnEditorActionListener(new GeocachingEditorActionListener(this));

        loadItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerCount = listView.getHeaderViewsCount();
        // Header rows shift positions by headerCount. Taps on the header or the footer fall
        // outside this range and are ignored.
        if (position >= headerCount && position < headerCount + adapter.getCount()) {
            Geocaching notice = adapter.getItem(position - headerCount);
            Intent intent = new Intent(this, WebActivity.class);
            // The URL travels as the intent action, not as intent data.
            intent.setAction(notice.getUrl());
            intent.putExtra("title", notice.getTitle());
            startActivity(intent);
        }
    }

    @OnClick(R.id.geocaching_back)
    void back() {
        finish();
    }

    @OnClick(R.id.geocaching_clear)
    void clear() {
        // Passing null leaves the box empty, which also fires the attached text watcher.
        geocachingInput.setText(null);
    }

    @OnClick(R.id.geocaching_about)
    void about() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.setAction(getString(R.string.geocaching_about_url));
        intent.putExtra("title", getString(R.string.geocaching_about_title));
        startActivity(intent);
    }

    /**
     * The send action of the search box: reloads the notice list.
     */
    void confirm(String action) {
        loadItems();
    }

    private void loadItems() {
        // The list is created empty, so showItems takes its empty branch.
        ArrayList<Geocaching> notices = new ArrayList<>();
        showItems(notices);
    }

    private void showItems(ArrayList<Geocaching> notices) {
        if (notices.size() == 0) {
            listView.setEmptyView(emptyView);
        } else {
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            // The row keeps a 300:207 width-to-height ratio; e.g. a 1080 px width gives
            // 1080*207/300 = 745.2, truncated to 745.
            int noticeHeight = (int) (metric.widthPixels * 207 / 300.0F);

            // List adapter.
            adapter = new GeocachingAdapter(notices, this, noticeHeight);

            // Header & footer to let the first & last item have margins.
            View header = new View(this);
            // The header and footer are added before setAdapter, since older ListView versions
            // reject addHeaderView once an adapter is set.
            header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.auto_padding)));
            listView.addHeaderView(header);
            View footer = new View(this);
            footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.auto_padding)));
            listView.addFooterView(footer);

            listView.setOnItemClickListener(this);
            listView.setAdapter(adapter);
        }
    }

}
