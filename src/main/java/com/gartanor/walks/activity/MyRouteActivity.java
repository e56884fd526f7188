/*
 * Shows the user's routes on two tabs: tab 0 lists routes the user created and tab 1 routes they
 * collected. initViews builds one page, list and header per tab, hands them to the pager view and
 * loads tab 0. Loading first looks for routes cached in AppStore and shows them directly; if none
 * are cached, it requests /fetchRoutes with MyRouteListHandler given the tab index. Tapping a
 * route opens RouteActivity, and a long press on tab 0 offers deletion. The arrays are all indexed
 * by tab number, and currentPage is the tab that load-more, clicks and refreshes act on.
 */
package com.gartanor.walks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartanor.walks.R;
import com.gartanor.walks.adapter.RouteAdapter;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.component.LoadMoreListView;
import com.gartanor.walks.component.PagerView;
import com.gartanor.walks.component.TipDialog;
import com.gartanor.walks.image.ApiClient;
import com.gartanor.walks.image.AppStore;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class MyRouteActivity extends BaseActivity
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        LoadMoreListView.OnLoadMoreListener,
        PagerView.OnTabSelectedListener {

    @Bind(R.id.pager_view) PagerView pagerView;

    String[] titles;
    View[] pageViews;
    /**
     * Load-more footers per tab, inflated from a ViewStub the first time they are needed and null
     * until then.
     */
    View[] footViews;
    LoadMoreListView[] listViews;
    /**
     * One adapter per tab, created by the tab's first showRoutes call and reused afterwards.
     */
    RouteAdapter[] routeAdapters;

    TipDialog tipDialog;
    /**
     * Index of the visible tab; it starts at 0 and is updated by onTabSelected.
     */
    int currentPage = 0;
    /**
     * Screen width in pixels, passed to the pager tabs and to each route adapter.
     */
    int screenWidth;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_route);
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.title_content_back) void back() {
        finish();
    }

    private void initViews() {
        titles = new String[2];
        listViews = new LoadMoreListView[2];
        footViews = new View[2];
        routeAdapters = new RouteAdapter[2];
        pageViews = new View[2];
        pagerView.setOnTabSelectedListener(this);
        // 初始化页面的选项卡，并绑定监听器，而后填充选项卡
        String rstr = getString(R.string.route_create);
        String cstr = getString(R.string.route_collect);
        String[] title = new String[] { rstr, cstr };
        // 初始化布局器，以及页面控件
        LayoutInflater inflater = LayoutInflater.from(this);
        // Both pages must exist before setTabs, which receives the pageViews array.
        initPage(inflater, 0);
        initPage(inflater, 1);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels; // screen width
        // 更新页面标题，刷新列表
        pagerView.setTabs(title, pageViews, screenWidth);
        // Loads tab 0 once the tabs are in place.
        selectPage(currentPage);
    }

    private void initPage(LayoutInflater inflater, int i) {
        // Inflated with no parent, so the root's layout parameters from XML are not applied.
        View pageView = inflater.inflate(R.layout.my_route_listview, null);
        pageViews[i] = pageView;
        View headView = new View(this);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelOffset(R.dimen.content_margin));
        // The header is a spacer of content_margin height painted in the activity background
        // color.
        headView.setBackgroundResource(R.color.activity_bg);
        headView.setLayoutParams(lp);
        LoadMoreListView listView =
                (LoadMoreListView)pageView.findViewById(R.id.list_view);
        listViews[i] = listView;
        listView.addHeaderView(headView);
        // This activity is the load-more, click and long-click listener for both lists, so each
        // handler uses currentPage to tell the tabs apart.
        listView.setOnLoadMoreListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override public void onLoadMore() {
        // A tab whose title entry is null only ends its loading state; any other tab shows a
        // footer and reloads.
        if(titles[currentPage] == null) {
            listViews[currentPage].finishLoading();
        } else {
            if (footViews[currentPage] == null) {
                // A ViewStub is replaced when inflated, so it is inflated once and the kept footer
                // view is shown again on later loads.
                ViewStub stub = (ViewStub) pageViews
                        [currentPage].findViewById(R.id.scroll_foot);
                footViews[currentPage] = stub.inflate();
            } else {
                footViews[currentPage].setVisibility(View.VISIBLE);
            }
            refreshCurrentPage();
        }
    }

    // 选择某一页
    private void selectPage(int index) {
        // The selected flag marks a tab as already loaded, so picking it again does not reload it.
        // refreshCurrentPage loads currentPage, not index, so callers must set currentPage first,
        // as onTabSelected does.
        if (!listViews[index].isSelected()) {
            listViews[index].setSelected(true);
            refreshCurrentPage();
        }
    }

    // 重新加载当前页内容
    private void refreshCurrentPage() {
        loadRoutes(currentPage);
    }

    // 加载线路
    private void loadRoutes(int currentPage) {
        // The parameter shadows the field of the same name, and MyRouteListHandler receives the
        // passed value.
        User user = AppStore.getInstance().user;
        RequestParams params = new RequestParams("uid", user.getId());
        List<Route> routes = null;
        // Tab 0 reads the created routes; tab 1 reads the collected routes and adds collect=true
        // to the request.
        if(currentPage == 0) {
            routes = AppStore.getInstance().createdRoutes;
        } else {
            routes = AppStore.getInstance().collectedRoutes;
            params.add("collect", "true");
        }
        // A null list means not yet loaded; an empty non-null list is shown as it is, with no
        // request.
        if(routes == null) {
            showToast("正在读取线路信息 ...");
            ApiClient.getFromApi("/fetchRoutes", params,
                    new MyRouteListHandler(this, currentPage));
        } else {
            if(currentPage == 0) {
                showRoutes(routes, currentPage, R.id.empty_create);
            } else {
                showRoutes(routes, currentPage, R.id.empty_collect);
            }
        }
    }

    // 隐藏底部加载提示
    final void hideFoot(int index) {
        // For a tab whose footer was never inflated this does nothing, so its loading state is not
        // ended here.
        if(footViews[index] != null) {
            listViews[index].finishLoading();
            footViews[index].setVisibility(View.GONE);
        }
    }

    // 设置适配器和显示内容
    final void showRoutes(List<Route> routes, int index, int emptyId) {
        RouteAdapter adapter = routeAdapters[index];
        // The first call for a tab creates the adapter and inflates that tab's empty-state stub.
        // Later calls only update the existing adapter, so the stub is inflated at most once.
        if(adapter == null) {
            adapter = new RouteAdapter(this, routes, screenWidth);
            routeAdapters[index] = adapter;
            // 列表为空时显示的视图
            ViewStub stub = (ViewStub)pageViews[index].findViewById(emptyId);
            View emptyView = stub.inflate();
            listViews[index].setEmptyView(emptyView);
            listViews[index].setAdapter(adapter);
        } else {
            adapter.updateRoutes(routes, true);
        }
    }

    @Override public void onTabSelected(int index) {
        currentPage = index;
        selectPage(index);
    }

    @Override public void onItemClick(AdapterView<?> parent,
                                      View view, int position, long id) {
        Intent intent = new Intent(this, RouteActivity.class);
        if(currentPage == 0) {
            intent.putExtra("did", "createRoutes");
        } else {
            intent.putExtra("did", "collectRoutes");
        }
        // 因为线路列表中有一个头部视图
        intent.putExtra("index", position - 1);
        startActivity(intent);
    }

    @Override public boolean onItemLongClick(AdapterView<?> parent,
                                             View view, int position, long id) {
        RouteAdapter adapter = routeAdapters[currentPage];
        // Only created routes on tab 0 can be deleted; on tab 1 the long press shows nothing.
        if(currentPage == 0) {
            tipDialog = new TipDialog(this)
                    .setConfirmListener(new RouteDeleteClickListener(
                            this, position, adapter)).setContent("提示",
                            "确定删除该线路？", "取消", "确定");
            tipDialog.show();
        }
        // Returns true on both tabs, so the long press is consumed and no item click follows it.
        return true;
    }
}
