/*
 * Runs the app's main map screen: a map with a compass-rotated location marker, destination and
 * route markers, a side drawer with user info and menu entries, and a toggle that records the
 * user's walking track. onCreate binds views, registers for bus events, configures the map and
 * sensors, and restarts recording when a saved route still has points. Because the map uses this
 * class as its location source, it calls activate to start the location client. Each fix moves the
 * marker, stores the user's coordinates, and triggers a destination load or a zoom. When a camera
 * move ends, updateMarkers picks a marker set by zoom level and showMarkers syncs the map with it
 * by comparing snippets. Bus events refresh the user header, the unread badge and the drawn track.
 */
package com.gartanor.walks.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.gartanor.walks.MyApplication;
import com.gartanor.walks.R;
import com.gartanor.walks.bean.Destination;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.component.ItemPickDialog;
import com.gartanor.walks.component.TipDialog;
import com.gartanor.walks.image.ApiClient;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.model.UserLoginEvent;
import com.gartanor.walks.model.MessagesReadEvent;
import com.gartanor.walks.model.LocusUpdatedEvent;
import com.gartanor.walks.model.BusProvider;
import com.gartanor.walks.service.LocusService;
import com.loopj.android.http.RequestParams;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity
        implements SensorEventListener, AMapLocationListener,
        AMap.OnCameraChangeListener, AMap.OnMapLoadedListener,
        AMap.OnMarkerClickListener,
        LocationSource {

    /**
     * These view fields are null until ButterKnife.bind runs in onCreate, and the binder's unbind
     * sets them back to null.
     */
    @Bind(R.id.main_map)
    MapView mapView;

    @Bind(R.id.main_view)
    DrawerLayout mDrawerLayoug;

    @Bind(R.id.user_head)
    ImageView headView;

    @Bind(R.id.user_name)
    TextView nameView;

    @Bind(R.id.menu_logout_line)
    View logoutLine;

    @Bind(R.id.menu_logout_content)
    View logoutContent;

    @Bind(R.id.menu_version)
    TextView versionView;

    @Bind(R.id.main_menu)
    View menuView;

    @Bind(R.id.menu_message_count)
    TextView messageCountView;

    @Bind(R.id.main_new)
    View newView;

    @Bind(R.id.record_locus)
    View recordView;

    @Bind(R.id.record_locus_text)
    TextView recordTextView;

    @Bind(R.id.record_locus_icon)
    View locusView;

    /**
     * The application object carries flags shared beyond this screen: mainActivityAlive,
     * chatInitialized, chatConnected and chatTokenInvalid.
     */
    MyApplication application;

    TipDialog tipDialog;

    // Location
    private AMap aMap;
    /**
     * Set in activate and cleared in deactivate; onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    /**
     * The built-in my-location icon is made transparent in setupMap, so this flat marker, placed
     * on each fix and rotated by the compass, is what marks the user.
     */
    private Marker locationMarker;

    /**
     * Heading in degrees, kept in the range -180 to 180; lastSensorTime and sensorIntervalMs limit
     * accepted compass updates to one per 100 ms.
     */
    private float lastHeading;
    private long lastSensorTime = 0;
    private final int sensorIntervalMs = 100;
    private SensorManager sensorManager;
    private Sensor compassSensor;

    /**
     * Makes the first fix always recentre the map and store the user's position, even when the
     * stored coordinates are already close.
     */
    private boolean firstFix = true;

    /**
     * World markers are shown at zoom 6 or less and region markers at zoom 11 or less; this class
     * only reads these two lists.
     */
    List<MarkerOptions> worldMarkers = new ArrayList<MarkerOptions>();
    List<MarkerOptions> regionMarkers = new ArrayList<MarkerOptions>();
    /**
     * Keyed by destination id; a missing key means that destination's markers have not been
     * fetched yet, which updateMarkers treats as a download request.
     */
    Map<String, List<MarkerOptions>> destinationMarkers = new HashMap<String, List<MarkerOptions>>();
    /**
     * Markers currently on the map; showMarkers replaces this list each time it runs.
     */
    private List<Marker> currentMarkers = new ArrayList<Marker>();

    ItemPickDialog pickDialog;
    Typeface font;

    /**
     * Both are non-null only while the blinking-icon timer runs, that is between
     * scheduleLocusTimer and cancelLocusTimer.
     */
    Timer locusTimer;
    LocusTimerTask locusTask;

    Polyline locusPolyline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StatConfig.setDebugEnable(true);
        StatService.trackCustomEvent(this, "onCreate", "");

        application = (MyApplication) getApplication();
        application.mainActivityAlive = true;

        // Binding must come first because mapView and the other views are null before it;
        // registering on the bus enables the three handleBusEvent subscribers.
        ButterKnife.bind(this);
        BusProvider.getInstance().register(this);
        mapView.onCreate(savedInstanceState); // 此方法必须重写, onCreate activity

        // Runs after mapView.onCreate because it calls getMap; setupVersionAndMenu needs bound
        // views, and initLocus may start recording and use recordView.
        initMapAndSensors();
        setupVersionAndMenu();
        initLocus();

        ShareSDK.initSDK(this);

        // The user must be loaded before isLoggedIn is checked; updateUser(true) fills the header
        // without first disconnecting chat.
        AppStore.getInstance().loadUser(getApplicationContext());

        // 初始化已登录用户
        if (AppStore.getInstance().isLoggedIn()) {
            updateUser(true);
        }
    }

    private void initMapAndSensors() {
        font = Typeface.createFromAsset(getAssets(), "fonts/my_font.ttf");
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The orientation sensor reports azimuth in values[0], which onSensorChanged turns into
        // the marker's heading.
        compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // The guard keeps the map listeners and marker from being set up twice if this runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setupMap();
        }
    }

    private void setupMap() {
        // A centre anchor and a flat marker let the icon rotate about the exact location point.
        locationMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(
                        BitmapFactory.decodeResource(getResources(), R.drawable.location_marker)))
                .anchor(0.5f, 0.5f).setFlat(true));
        // Registering this class as the location source makes the map call activate and deactivate
        // when my-location is switched on or off.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        UiSettings settings = aMap.getUiSettings();
        // The built-in controls are hidden because the layout has its own location and zoom
        // buttons bound to location, mapZoomEnlarge and mapZoomReduce.
        settings.setMyLocationButtonEnabled(false);
        settings.setZoomControlsEnabled(false);
        MyLocationStyle style = new MyLocationStyle();
        // With a transparent icon and zero stroke, only the accuracy circle is drawn from the
        // default style, filled with a faint blue at alpha 30 of 255.
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.transparent_icon));
        style.radiusFillColor(Color.argb(30, 3, 122, 233));
        style.anchor(.5f, .5f);
        style.strokeWidth(0);
        aMap.setMyLocationStyle(style);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);
    }

    private void setupVersionAndMenu() {
        try {
            // If the package lookup fails, the stack trace is printed and the version text is left
            // as it is.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionView.setText(String.format(getString(R.string.app_version), packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The drawer menu takes three quarters of the screen width; the 4f divisor gives float
        // division, so 1080 px yields 810 px.
        menuView.getLayoutParams().width = (int) (screenWidth * 3 / 4f);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume(); // 此方法必须重写
        // onPause's deactivate stops the location client; enabling my-location again makes the map
        // call activate and create a new one.
        aMap.setMyLocationEnabled(true);
        registerSensor();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        mapView.onPause(); // 此方法必须重写
        // deactivate stops and destroys the location client and unregisters the compass, so no
        // updates arrive while paused.
        deactivate();
        super.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState); // 此方法必须重写
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        mapView.onDestroy(); // 此方法必须重写
        // Stops the recording service and the blink timer before the bus registration and the
        // alive flag are cleared.
        stopLocusRecording();
        BusProvider.getInstance().unregister(this);
        application.mainActivityAlive = false;
        super.onDestroy();
    }

    @OnClick(R.id.map_location)
    void location() {
        // Recentres on the custom marker, which holds the latest fix, while keeping the current
        // zoom.
        CameraUpdate cameraUpdate = CameraUpdateFactory.changeLatLng(locationMarker.getPosition());
        aMap.animateCamera(cameraUpdate);
    }

    @OnClick(R.id.map_zoom_enlarge)
    void mapZoomEnlarge() {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomIn();
        aMap.animateCamera(cameraUpdate);
    }

    @OnClick(R.id.map_zoom_reduce)
    void mapZoomReduce() {
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomOut();
        aMap.animateCamera(cameraUpdate);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are dropped after deactivate has cleared the listener, and null fixes are dropped
        // as well.
        if (locationListener != null && aMapLocation != null) {
            locationListener.onLocationChanged(aMapLocation);
            locationMarker.setPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            User user = AppStore.getInstance().user;
            // The fix counts as a move unless the user already has saved coordinates and both
            // latitude and longitude are within 0.1 degree of them.
            boolean different = true;
            if (user.hasLatLng()
                    && isCloseCoordinate(user.getLat(), aMapLocation.getLatitude())
                    && isCloseCoordinate(user.getLng(), aMapLocation.getLongitude())) {
                different = false;
            }
            // 首次定位或位置变化较大时更新用户位置
            if (firstFix || different) {
                firstFix = false;
                user.setLat(aMapLocation.getLatitude());
                user.setLng(aMapLocation.getLongitude());
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(locationMarker.getPosition()));

                // 加载所有目的地
                if (AppStore.getInstance().destinations.size() == 0) {
                    showToast("正在读取所有目的地信息 ...");
                    ApiClient.getFromCdn("/fetchAllDests.json", null, new DestinationsResponseHandler(MainActivity.this));
                } else {
                    zoomToClosestDestination();
                }
            }
        }
    }

    /**
     * Measuring with UNSPECIFIED specs lets the view take its natural size; it is then laid out at
     * the origin and its drawing cache is returned as the bitmap.
     */
    Bitmap viewToBitmap(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.layout(0, 0, width, height);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * The route count is clamped to 1..10 and forced to 10 when weight is at least 100, giving
     * 21.5 to 35 dp; for example, 4 routes give 4*15/10+20 = 26 dp, or 52 px at density 2 after
     * truncation.
     */
    int calcMarkerSize(Destination destination) {
        final int base = 15;
        int count = destination.getRouteCount();
        if (count > 10) {
            count = 10;
        } else if (count == 0) {
            count = 1;
        }
        if (destination.getWeight() >= 100) {
            count = 10;
        }
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, count * base / 10f + 20, getResources().getDisplayMetrics());
        return (int) px;
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        locationListener = listener;
        // The client is created only once, under a lock, with high-accuracy mode, and this
        // activity receives its fixes through onLocationChanged.
        synchronized (this) {
            if (locationClient == null) {
                locationClient = new AMapLocationClient(this);
                AMapLocationClientOption clientOption = new AMapLocationClientOption();
                locationClient.setLocationListener(this);
                clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationClient.setLocationOption(clientOption);
                locationClient.startLocation();
            }
        }
    }

    @Override
    public void deactivate() {
        locationListener = null;
        // After stopping, the client is destroyed and nulled so the next activate builds a fresh
        // one; the compass is unregistered here too.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
        unregisterSensor();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Every finished camera move re-evaluates which markers are visible.
        updateMarkers();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Snippets start with a type letter; an R snippet is split on @ and must have at least
        // three parts, so R@d1@3 opens route index 3 of destination d1, while a non-numeric index
        // makes parseInt throw.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(marker.getSnippet())) {
            String data = marker.getSnippet();
            if (data.startsWith("R")) {
                String[] keys = data.split("@");
                String did = keys[1], index = keys[2];
                Intent intent = new Intent(MainActivity.this, RouteActivity.class);
                intent.putExtra("did", did);
                intent.putExtra("index", Integer.parseInt(index));
                startActivity(intent);
            } else if (data.startsWith("D")) {
                // D markers zoom to 12, which is city level in updateMarkers; C markers zoom to 7,
                // which is region level.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 12));
            } else if (data.startsWith("C")) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 7));
            }
        }
        // Returning true marks the click as handled, including for blank snippets.
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events within 100 ms of the last accepted heading are skipped; lastSensorTime only
        // advances when a heading is accepted.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastSensorTime < sensorIntervalMs) {
            return;
        }
        float x;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ORIENTATION:
                // The display rotation is added and the result wrapped to -180..180; for example,
                // azimuth 300 with no rotation gives 300, stored as -60.
                x = (event.values[0] + getDisplayRotation(this)) % 360;
                if (x > 180) x -= 360;
                else if (x < -180) x += 360;
                // Changes under 5 degrees are ignored; 179 against -179 differs by 358 by this
                // test, so it is accepted.
                if (Math.abs(lastHeading - x) < 5.0f) // accuracy 5.0f
                    return;
                lastHeading = x;
                if (locationMarker != null)
                    locationMarker.setRotateAngle(-lastHeading);
                lastSensorTime = System.currentTimeMillis();
                break;

            default:
                break;
        }
    }

    /**
     * ROTATION_270 maps to -90 rather than 270, so adding it to the azimuth stays closer to the
     * wrapped range; ROTATION_0 and any other value give 0.
     */
    public static int getDisplayRotation(Context context) {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * The fastest delivery rate is requested, and onSensorChanged throttles it.
     */
    public void registerSensor() {
        sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void unregisterSensor() {
        sensorManager.unregisterListener(this, compassSensor);
    }

    /**
     * 比较经纬度是否接近
     */
    public boolean isCloseCoordinate(double a, double b) {
        // 0.1 degree is about 11 km of latitude, so smaller GPS jitter does not count as a move in
        // onLocationChanged.
        return Math.abs(a - b) < 0.1;
    }

    /**
     * 更新地图视图中的标注点
     */
    public void updateMarkers() {
        // Zoom 6 or less shows world markers, 7 to 11 shows region markers, and higher zoom shows
        // per-destination markers for destinations within 40 km of the camera target.
        float zoom = aMap.getCameraPosition().zoom;
        if (zoom <= 6) { // 国家级
            showMarkers(worldMarkers);
        } else if (zoom <= 11) { // 省级
            showMarkers(regionMarkers);
        } else { // 城市级
            // 获取当前不在标注集合中的目的地
            List<MarkerOptions> options = new ArrayList<MarkerOptions>();
            List<Destination> downloadDest = new ArrayList<Destination>();
            for (Destination dest : AppStore.getInstance().destinations.values()) {
                float distance = AMapUtils.calculateLineDistance(
                        new LatLng(dest.getGeo().getLatitude(), dest.getGeo().getLongitude()),
                        aMap.getCameraPosition().target);
                // calculateLineDistance returns metres, so 40000 is 40 km.
                if (distance < 40000) {
                    String key = dest.getId();
                    List<MarkerOptions> markers = destinationMarkers.get(key);
                    // 该目的地未下载, 且无指定标注
                    if (markers == null) {
                        Log.d("#", "Need to load destination " + dest.getId() + "/" + dest.getName());
                        downloadDest.add(dest);
                    } else {
                        options.addAll(markers);
                    }
                }
            }

            // When every nearby destination is already cached, its markers are shown right away;
            // otherwise one request is sent per missing destination and the partial list goes to
            // each handler, with no showMarkers call here.
            if (downloadDest.size() == 0) {
                // All markers.
                showMarkers(options);
            } else {
                // Download destinations
                for (Destination dest : downloadDest) {
                    // 根据目的地, 获取整个目的地的标注
                    String did = dest.getId();
                    Log.d("#", "Fetching destination " + did + "/" + dest.getName());
                    ApiClient.getFromCdn("/fetchDest-" + did + ".json", null,
                            new RoutesResponseHandler(this, dest, options));
                }
            }
        }
    }

    /**
     * Keeps only options that project within 80 px outside the screen, so on a 1080 px wide screen
     * x from -80 to 1160 passes; existing markers are matched by snippet, so snippets must be
     * unique.
     */
    public void showMarkers(List<MarkerOptions> options) {
        if (options != null && options.size() != 0) {
            // 待添加的标注点列表
            List<MarkerOptions> newOpts = new ArrayList<MarkerOptions>();
            List<String> markerIds = new ArrayList<String>();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int sw = metrics.widthPixels;
            int sh = metrics.heightPixels;

            // 筛选出屏幕范围内的标注点
            Projection projection = aMap.getProjection();
            for (MarkerOptions option : options) {
                Point p = projection.toScreenLocation(option.getPosition());
                if (p.x < -80 || p.y < -80 || p.x > sw + 80 || p.y > sh + 80) {
                    continue;
                }
                newOpts.add(option);
                markerIds.add(option.getSnippet());
            }

            // 把超出视图的标注点全部删除
            List<Marker> newMarkers = new ArrayList<Marker>();
            List<MarkerOptions> exists = new ArrayList<MarkerOptions>();
            for (Marker marker : currentMarkers) {
                // indexOf returns the first match, so a kept marker is paired with the first
                // option that has the same snippet.
                int index = markerIds.indexOf(marker.getSnippet());
                if (index >= 0) {
                    exists.add(newOpts.get(index));
                    newMarkers.add(marker);
                } else {
                    marker.remove();
                }
            }
            // Options that already have a marker on the map are removed, so only new ones are
            // added below.
            newOpts.removeAll(exists);

            // 加入视图中不存在的标注点
            if (newOpts.size() > 0) {
                newMarkers.addAll(aMap.addMarkers(newOpts, false));
            }
            currentMarkers = newMarkers;
        } else {
            // A null or empty list clears every marker from the map.
            for (Marker marker : currentMarkers) {
                marker.remove();
            }
            currentMarkers.clear();
        }
    }

    /**
     * 视图缩放到离当前用户最近的一个目标点
     */
    public void zoomToClosestDestination() {
        // Destinations with no routes are skipped; the closest == null test lets the first
        // candidate win despite min starting at -1.
        Destination closest = null;
        double min = -1;
        User user = AppStore.getInstance().user;
        // Uses the coordinates onLocationChanged stores just before calling this; with no
        // destination that has routes, the camera does not move.
        LatLng current = new LatLng(user.getLat(), user.getLng());
        Map<String, Destination> dests = AppStore.getInstance().destinations;
        for (String id : dests.keySet()) {
            Destination dest = dests.get(id);
            if (dest.getRouteCount() == 0) {
                continue;
            }
            double distance = AMapUtils.calculateLineDistance(current,
                    new LatLng(dest.getGeo().getLatitude(), dest.getGeo().getLongitude()));
            if (closest == null || distance < min) {
                min = distance;
                closest = dest;
            }
        }
        if (closest != null) {
            Log.i("#", "Closest destination is " + closest.getId() + "/" + closest.getName());
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(current)
                    .include(new LatLng(closest.getGeo().getLatitude(), closest.getGeo().getLongitude()))
                    .build();
            float scale = getResources().getDisplayMetrics().density;
            // Padding is 60 dp in pixels, for example 180 px at density 3, so both points stay off
            // the screen edge.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int) (30 * 2 * scale)));
        }
    }

    public void connectChat(String token) {
        // If already connected, the service chat opens directly; otherwise the chat SDK is
        // initialised once per application and the flags are reset before connecting.
        if (application.chatConnected) {
            openServiceChat();
        } else {
            // 初始化融云
            if (!application.chatInitialized) {
                RongIM.init(application);
                application.chatInitialized = true;
            }
            application.chatConnected = false;
            application.chatTokenInvalid = false;

            // Connects only in the app's main process; getProcessName returns null when no entry
            // matches, and then the comparison is false.
            if (getApplicationInfo().packageName.equals(getProcessName(getApplicationContext()))) {
                RongIM.connect(token, new RongConnectCallback(this));
            }
        }
    }

    final void disconnectChat() {
        if (application.chatConnected) {
            RongIM.getInstance().logout();
            application.chatConnected = false;
        }
    }

    final void openServiceChat() {
        Intent intent = new Intent(this, ConversationActivity.class);
        intent.putExtra("id", "KEFU145724809455056");
        intent.putExtra("title", getString(R.string.walk_server));
        // The intent action is the public-service conversation type name in lower case.
        intent.setAction(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName().toLowerCase());
        startActivity(intent);
    }

    /*
     * 获取当前运行的进程名
     */
    private String getProcessName(Context context) {
        // Returns null when no running process has the current pid.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : pids) {
            if (process.pid == android.os.Process.myPid()) {
                return process.processName;
            }
        }
        return null;
    }

    @com.squareup.otto.Subscribe
    public void handleBusEvent(UserLoginEvent event) {
        updateUser(false);
    }

    /**
     * relogin is true only from onCreate for a user already logged in; a login event passes false
     * so any earlier chat session is logged out before the new user's data is shown and fetched.
     */
    public void updateUser(boolean relogin) {
        if (!relogin) {
            disconnectChat();
        }
        User user = AppStore.getInstance().user;
        if (org.apache.commons.lang3.StringUtils.isNotBlank(user.getHead())) {
            Glide.with(MainActivity.this).load(user.getHead()).into(headView);
        }
        nameView.setText(user.getName());
        logoutContent.setVisibility(View.VISIBLE);
        logoutLine.setVisibility(View.VISIBLE);
        fetchUserInfo(user.getId());
    }

    @OnClick(R.id.menu_user_content)
    void login() {
        closeDrawer();
        if (!AppStore.getInstance().isLoggedIn()) {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.menu_logout_content)
    void logout() {
        closeDrawer();
        // The logout dialog is built once and reused; its single item is the confirm label.
        if (pickDialog == null) {
            pickDialog = new ItemPickDialog(this);
            pickDialog.setItems(new String[]{getString(R.string.button_comfirm)}, new LogoutItemClickListener(this));
        }
        pickDialog.show();
    }

    // 获取用户统计数据
    private void fetchUserInfo(String uid) {
        ApiClient.getFromApi("/initUser", new RequestParams("uid", uid), new UnreadCountResponseHandler(MainActivity.this));
    }

    /**
     * A positive count shows both the dot and the badge with the number; zero or negative hides
     * both.
     */
    void updateUnreadCount(int count) {
        Log.i("#", "unread = " + count);
        if (count > 0) {
            newView.setVisibility(View.VISIBLE);
            messageCountView.setVisibility(View.VISIBLE);
            messageCountView.setText(String.valueOf(count));
        } else {
            newView.setVisibility(View.GONE);
            messageCountView.setVisibility(View.GONE);
        }
    }

    @com.squareup.otto.Subscribe
    public void handleBusEvent(MessagesReadEvent event) {
        updateUnreadCount(0);
    }

    private void closeDrawer() {
        mDrawerLayoug.closeDrawers();
    }

    @OnClick(R.id.main_left_menu)
    void showMenu() {
        mDrawerLayoug.openDrawer(Gravity.LEFT);
    }

    @OnClick(R.id.main_right_menu)
    void showGemView() {
        // Gated on login; logged-out users are sent to the login screen with a toast.
        if (!AppStore.getInstance().isLoggedIn()) {
            showToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            startActivity(new Intent(this, GemActivity.class));
        }
    }

    @OnClick(R.id.map_search)
    void geocaching() {
        startActivity(new Intent(this, GeocachingActivity.class));
    }

    @OnClick(R.id.menu_destination_content)
    void destination() {
        closeDrawer();
        // The list screen opens only after the destinations fetched in onLocationChanged are
        // present.
        if (AppStore.getInstance().destinations.size() == 0) {
            showToast("目的地数据准备中，请稍候再试 ...");
        } else {
            Intent intent = new Intent(this, DestinationActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.menu_rotue_content)
    void rotue() {
        closeDrawer();
        if (!AppStore.getInstance().isLoggedIn()) {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MyRouteActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.menu_message_content)
    void message() {
        closeDrawer();
        if (!AppStore.getInstance().isLoggedIn()) {
            Intent intent = new Intent(MainActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MessageActivity.class);
            startActivity(intent);
        }
    }

    @OnClick(R.id.menu_feedback_content)
    void feedback() {
        closeDrawer();
        User user = AppStore.getInstance().user;
        // With a token and chatTokenInvalid false, it connects or opens the chat. Otherwise it requests
        // a token, passing chatTokenInvalid as the refresh flag.
        if (user.getRongToken() != null && !application.chatTokenInvalid) {
            if (application.chatConnected) {
                openServiceChat();
            } else {
                showToast("正在连接...");
                connectChat(user.getRongToken());
            }
        } else {
            showToast("正在连接...");
            ApiClient.postToApi("/rongToken",
                    new RequestParams("uid", org.apache.commons.lang3.StringUtils.defaultString(user.getId()), "refresh", application.chatTokenInvalid),
                    new TokenResponseHandler(this));
        }
    }

    @OnClick(R.id.menu_setting_content)
    void settting() {
        closeDrawer();
        Intent intent = new Intent(this, SettingActivity.class);
        startActivity(intent);
    }

    private void initLocus() {
        // A saved route with points left from an earlier session restarts recording straight away.
        AppStore.getInstance().loadRoute(this.getApplicationContext());
        Log.d("#", "Try to init locus route with " + AppStore.getInstance().route.getPoint().size() + " point(s)");
        // 有未保存的线路
        if (AppStore.getInstance().route.getPoint().size() > 0) {
            startLocusRecording();
        }
    }

    @Override
    public void onMapLoaded() {
        // The track is drawn once the map is ready, and again on every LocusUpdatedEvent.
        drawRoute();
    }

    @OnClick(R.id.record_locus)
    void recordLocus() {
        if (!AppStore.getInstance().isLoggedIn()) {
            showToast("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            // recordView's selected state is the recording flag, set in startLocusRecording and
            // cleared in stopLocusRecording.
            if (recordView.isSelected()) {
                final Route route = AppStore.getInstance().route;
                final long dt = System.currentTimeMillis();
                String info = "";
                // Stats are shown only with at least two points; minutes since the first point are
                // truncated, so 125000 ms gives 2.
                if (route.getPoint().size() > 1) {
                    com.gartanor.walks.bean.Point first = route.getPoint().get(0);
                    long minutes = (dt - first.getDt().getTime()) / (60 * 1000);
                    info = "轨迹长度约" + route.getLength() + "米，记录时长约"
                            + minutes + "分钟。\n";
                }
                tipDialog = new TipDialog(this).setConfirmListener(new SaveRouteClickListener(this, route, dt))
                        .setContent("提示", info + "确定要停止记录轨迹？", "取消", "确定");
                tipDialog.show();
            } else {
                StringBuilder content = new StringBuilder();
                content.append("是否开始记录轨迹？");
                if (isMiui()) {
                    content.append("\n\n检测到您正在使用MIUI，请关闭神隐模式或者取消该模式对本应用的限制。（设置 > 其他高级设置 > 电量和性能 > 神隐模式）");
                }
                tipDialog = new TipDialog(this).setConfirmListener(new MainConfirmClickListener(this))
                        .setContent("提示", content.toString(), "取消", "确定");
                tipDialog.show();
            }
        }
    }

    private boolean isMiui() {
        // Reads build.prop from the system root and returns true if any of three properties exist;
        // any read error returns false.
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            final Properties properties = new Properties();
            properties.load(in);
            return properties.getProperty("ro.miui.ui.version.code", null) != null
                    || properties.getProperty("ro.miui.ui.version.name", null) != null
                    || properties.getProperty("ro.miui.internal.storage", null) != null;
        } catch (IOException e) {
            return false;
        }
    }

    final void startLocusRecording() {
        Intent intent = new Intent(this, LocusService.class);
        startService(intent);
        recordView.setSelected(true);
        recordTextView.setTextColor(Color.WHITE);
        recordTextView.setText(R.string.main_recording_locus);
        scheduleLocusTimer();
    }

    private void scheduleLocusTimer() {
        // The tag holds a Runnable created once and reused across recordings, and LocusTimerTask
        // posts it.
        if (locusView.getTag() == null) {
            locusView.setTag(new LocusToggleTask(this));
        }
        // The daemon timer fires after 500 ms and then every 500 ms.
        locusTimer = new Timer(true);
        locusTask = new LocusTimerTask();
        locusTimer.schedule(locusTask, 500, 500);
    }

    final void stopLocusRecording() {
        Intent intent = new Intent(this, LocusService.class);
        stopService(intent);
        // Forces the icon visible whatever state the blink task left it in.
        locusView.setVisibility(View.VISIBLE);
        recordView.setSelected(false);
        recordTextView.setTextColor(getResources().getColor(R.color.main_color));
        recordTextView.setText(R.string.main_record_locus);
        cancelLocusTimer();
    }

    private void cancelLocusTimer() {
        // A no-op when no timer runs; nulling both lets the next scheduleLocusTimer create new
        // ones.
        if (locusTimer != null) {
            locusTimer.cancel();
            locusTask.cancel();
            locusTimer = null;
            locusTask = null;
        }
    }

    class LocusTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread and posts the tag's Runnable to the UI thread; the cast
            // relies on scheduleLocusTimer having set the tag.
            locusView.post((Runnable) locusView.getTag());
        }
    }

    @com.squareup.otto.Subscribe
    public void handleBusEvent(LocusUpdatedEvent event) {
        drawRoute();
    }

    private void drawRoute() {
        Route route = AppStore.getInstance().route;
        // An empty route returns without touching the map.
        if (route.getPoint().size() == 0) {
            return;
        }

        // The whole polyline is rebuilt each time instead of appending points.
        if (locusPolyline != null) {
            locusPolyline.remove();
            locusPolyline = null;
        }

        // 5 dp wide, for example 10 px at density 2, in blue at alpha 180 of 255.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        PolylineOptions polylineOpt = new PolylineOptions().width(px).color(Color.argb(180, 41, 128, 185));
        for (com.gartanor.walks.bean.Point point : route.getPoint()) {
            polylineOpt.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        locusPolyline = aMap.addPolyline(polylineOpt);
    }
}
