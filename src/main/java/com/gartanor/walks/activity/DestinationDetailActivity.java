/*
 * Route list for one destination. onCreate reads the "title" and "did" extras and looks the
 * destination up in AppStore. If its routes are still null, it shows a loading toast and requests
 * /fetchDest-<did>.json from the CDN with a DestinationRoutesHandler; otherwise it shows the
 * stored routes at once. showRoutes builds a RouteAdapter sized by the screen width in pixels.
 * Tapping a row opens RouteActivity with the did and the tapped position. Both toast helpers are
 * overridden here to use the long duration.
 */
package com.gartanor.walks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartanor.walks.R;
import com.gartanor.walks.adapter.RouteAdapter;
import com.gartanor.walks.bean.Destination;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.image.ApiClient;
import com.gartanor.walks.image.AppStore;

import java.util.List;

public class DestinationDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView listView;
    RouteAdapter routeAdapter;
    /**
     * Kept from the intent so that item clicks can pass it on to RouteActivity.
     */
    private String destinationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_detail);

        findViewById(R.id.detail_back).setOnClickListener(this);
        TextView detailTitle = (TextView) findViewById(R.id.detail_title);
        listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);

        // Get info from the intent.
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        detailTitle.setText(title);
        destinationId = intent.getStringExtra("did");

        // Check if the routes are already saved locally into the destination.
        Destination destination = AppStore.getInstance().destinations.get(destinationId);
        // The did must be a key of AppStore.destinations; a missing key gives a null destination
        // and getRoutes throws.
        List<Route> routes = destination.getRoutes();
        // Null means the routes have not been fetched yet. An empty but non-null list is shown as
        // it is, without a fetch.
        if (routes == null) {
            showToast("正在读取" + title + "的线路信息 ...");
            Log.d("#", "Fetching destination " + destinationId + "/" + destination.getName());
            // For did 17 this requests /fetchDest-17.json, and the handler receives both this
            // activity and the destination.
            ApiClient.getFromCdn("/fetchDest-" + destinationId + ".json", null, new DestinationRoutesHandler(this, destination));
        } else {
            showRoutes(routes);
        }
    }

    void showRoutes(List<Route> routes) {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;

        routeAdapter = new RouteAdapter(this, routes, screenWidth);

        listView.setAdapter(routeAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detail_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, RouteActivity.class);
        intent.putExtra("did", destinationId);
        // No header views are added to this list, so the raw position is passed as the route
        // index.
        intent.putExtra("index", position);
        startActivity(intent);
    }

    @Override
    public void showHttpError(int statusCode) {
        Toast.makeText(this, getResources().getString(R.string.failed_http) + "(" + String.valueOf(statusCode) + ")", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
