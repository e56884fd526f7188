/*
 * Gem exchange history list. After ButterKnife binds the views, loadHistory builds the item list
 * and passes it to showHistory. For an empty list showHistory makes emptyView the list's empty
 * view. Otherwise it creates a GemHistoryAdapter and adds margin-sized blank header and footer
 * views. Tapping an item shows a short toast with that entry's count.
 */
package com.gartanor.walks.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartanor.walks.R;
import com.gartanor.walks.adapter.GemHistoryAdapter;
import com.gartanor.walks.bean.GemHistory;

import java.util.ArrayList;

public class GemHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.list_view)       ListView listView;
    @Bind(R.id.list_empty)      View emptyView;

    GemHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gem_history);
        ButterKnife.bind(this);

        loadHistory();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The positions include the header. With one header and three items, positions 1–3 map to
        // items 0–2, while 0 (header) and 4 (footer) are ignored.
        int headerCount = listView.getHeaderViewsCount();
        if (position >= headerCount && position < headerCount + adapter.getCount()) {
            Toast.makeText(this, ">>" + adapter.getItem(position - headerCount).getCount(), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.gem_back)
    void back() {
        finish();
    }

    private void loadHistory() {
        // The list is created empty, so showHistory takes its empty branch.
        ArrayList<GemHistory> items = new ArrayList<>();
        showHistory(items);
    }

    private void showHistory(ArrayList<GemHistory> items) {
        // On an empty list no adapter or click listener is set, so onItemClick never runs while
        // adapter is still null.
        if (items.size() == 0) {
            listView.setEmptyView(emptyView);
        } else {
            adapter = new GemHistoryAdapter(items, this);

            // Header & footer to let the first & last item have margins.
            View header = new View(this);
            header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.content_margin)));
            // The header and footer are added before setAdapter, since older ListView versions
            // reject addHeaderView once an adapter is set.
            listView.addHeaderView(header);
            View footer = new View(this);
            footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.content_margin)));
            listView.addFooterView(footer);

            listView.setOnItemClickListener(this);
            listView.setAdapter(adapter);
        }
    }
}
