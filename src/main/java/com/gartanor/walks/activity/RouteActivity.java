package com.gartanor.walks.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import org.apache.commons.lang3.StringUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.gartanor.walks.MyApplication;
import com.gartanor.walks.R;
import com.gartanor.walks.adapter.SectionPagerAdapter;
import com.gartanor.walks.ar.SampleCamContentFromNativeActivity;
import com.gartanor.walks.bean.Destination;
import com.gartanor.walks.bean.PoiType;
import com.gartanor.walks.bean.Point;
import com.gartanor.walks.bean.Route;
import com.gartanor.walks.bean.RouteStatus;
import com.gartanor.walks.bean.Section;
import com.gartanor.walks.bean.SpecialRegion;
import com.gartanor.walks.bean.User;
import com.gartanor.walks.image.ApiClient;
import com.gartanor.walks.image.AppHelper;
import com.gartanor.walks.image.AppStore;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RouteActivity extends BaseActivity
    implements SensorEventListener, AMapLocationListener, AMap.OnMapClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource
{

    @Bind(R.id.activity_route_stat)
    LinearLayout layoutStat;

    @Bind(R.id.activity_route_scroll)
    ScrollView viewScroll;
    @Bind(R.id.activity_route_info_blocks)
    LinearLayout layoutRouteInfoBlocks;
    @Bind(R.id.activity_route_photo)
    ImageView imagePhoto;
    @Bind(R.id.activity_route_back)
    ImageView btnBack;
    @Bind(R.id.activity_route_map)
    MapView mapView;

    /**
     * Created in initSensorAndMap. onResume and onPause reach registerSensor and unregisterSensor
     * only when aMap is set, and aMap is set in that same method.
     */
    private SensorManager sensorManager;

    private Sensor orientationSensor;

    /**
     * Display size in pixels, read in onCreate. The width sizes the cover thumbnail, and the
     * height sets the map height in start and navigate.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Intent extras naming the route list ("collectRoutes", "createRoutes" or a destination key)
     * and the position in it. They are read only when the screen was not opened from a link.
     */
    private String did;
    private int index;
    Route route;

    /**
     * Last path segment of the opening link, sent as the rid parameter of the fetch.
     */
    private String routeId;
    private boolean fromUrl;

    Destination destination;

    /**
     * Route polyline points, replaced by the GCJ list for HONGKONG_MACAO routes. onMapLoaded fits
     * and draws them, and start() takes element 0 as the intro position.
     */
    private List<Point> points;

    /**
     * Null until initSensorAndMap runs, which never happens on the link path in onCreate. While it
     * is null, onResume and onPause skip all map and sensor work.
     */
    AMap aMap;

    /**
     * Set by activate and cleared by deactivate. onLocationChanged moves the marker only while
     * this is non-null.
     */
    private LocationSource.OnLocationChangedListener locationListener;
    /**
     * Created lazily in activate, then destroyed and nulled in deactivate, so the next activate
     * builds a fresh client.
     */
    private AMapLocationClient locationClient;

    /**
     * Flat marker for the user's position, added in configureMap. Location fixes move it and
     * onSensorChanged turns it.
     */
    private Marker locationMarker;
    /**
     * Last section marker tapped. navigate() hides its info window when leaving navigation mode.
     */
    private Marker selectedMarker;
    @Bind(R.id.activity_route_info_wrap)
    RelativeLayout layoutRouteInfoWrap;
    @Bind(R.id.activity_route_info_header)
    LinearLayout layoutRouteInfoHeader;
    @Bind(R.id.activity_route_h1)
    TextView labelH1;
    @Bind(R.id.activity_route_h2)
    TextView labelH2;
    @Bind(R.id.activity_route_poi_count)
    TextView labelPoiCount;
    @Bind(R.id.activity_route_poi_list)
    LinearLayout listPoi;
    @Bind(R.id.activity_route_content)
    TextView textContent;
    @Bind(R.id.activity_route_scroll_inner)
    RelativeLayout layoutScrollInner;
    @Bind(R.id.activity_route_length)
    TextView labelLength;
    @Bind(R.id.activity_route_time)
    TextView labelTime;
    @Bind(R.id.activity_route_info)
    LinearLayout layoutInfo;
    @Bind(R.id.activity_route_star)
    ImageView btnStar;
    @Bind(R.id.activity_route_share)
    ImageView btnShare;
    @Bind(R.id.activity_route_navigate)
    ImageView btnNavigate;
    @Bind(R.id.activity_route_start_wrap)
    RelativeLayout layoutStart;

    @Bind(R.id.activity_route_view_pager)
    ViewPager viewPager;
    @Bind(R.id.map_location)
    View locationView;
    @Bind(R.id.activity_route_cover)
    RelativeLayout layoutCover;

    @Bind(R.id.activity_route_vr_wrap)
    View viewVRWrap;

    @Bind(R.id.map_zoom)
    View zoomView;

    @Bind(R.id.activity_route_author_head)
    ImageView imageAuthorHead;
    @Bind(R.id.activity_route_author_name)
    TextView labelAuthorName;

    /**
     * Filled by start() in page order, so markers.get(i) is the marker for pager page i.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Index of the page whose marker is drawn selected. It starts at 0 to match the intro marker,
     * which start() draws selected.
     */
    private int currentPage = 0;

    /**
     * Route sections, GCJ-converted for HONGKONG_MACAO routes. start() builds pages and markers
     * from them.
     */
    private List<Section> routeSections;
    /**
     * The intro section followed by routeSections. It stays null until start(), and enterVR
     * indexes it with currentPage.
     */
    List<Section> pagerSections;

    /**
     * Time of the last applied heading change. Together with limit (in ms), it keeps marker
     * rotations at least 100 ms apart.
     */
    private long lastSensorTime = 0;

    private final int limit = 100;

    /**
     * Set at the end of start(). A map tap calls start() only while this is false.
     */
    private boolean started = false;
    /**
     * Toggled by navigate(). While true, the pager is hidden and onMarkerClick lets the map handle
     * marker taps itself.
     */
    private boolean navigating = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        ButterKnife.bind(this);

        // Screen size is captured up front because start() and navigate() compute the map height
        // from screenHeight.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null && uri.toString().startsWith("fwmwalks://"))
        {
            fromUrl = true;

            Log.d("#", "Url is " + uri.toString());
            routeId = StringUtils.substringAfterLast(uri.toString(), "/");
            showToast("正在读取指定线路信息...");

            // Only the fetch starts here, with RouteDetailHandler receiving the response. The map,
            // sensor and info setup of the other branch is not run on this path.
            ApiClient.getFromApi("/fetchRoutes", new RequestParams("rid", routeId),
                new RouteDetailHandler(this));
        }
        else
        {
            fromUrl = false;

            // index falls back to 0 when the extra is absent.
            did = intent.getStringExtra("did");
            index = intent.getIntExtra("index", 0);

            // loadRoute must run before fillRouteInfo, which reads route. mapView.onCreate must
            // run before initSensorAndMap calls mapView.getMap().
            loadRoute(did, index);

            mapView.onCreate(savedInstanceState);

            initSensorAndMap();

            fillRouteInfo();
        }

    }

    /**
     * Resolves the route from the shared store. "collectRoutes" indexes collectedRoutes and
     * "createRoutes" indexes createdRoutes; both leave destination null. Any other did is a key
     * into destinations, and share() then uses that destination.
     */
    public void loadRoute(final String did, final int index)
    {
        // A missing did extra leaves did null, and this call then throws NullPointerException. An
        // index outside the chosen list throws from get.
        if (did.equals("collectRoutes"))
        {
            route = AppStore.getInstance().collectedRoutes.get(index);
        }
        else if (did.equals("createRoutes"))
        {
            route = AppStore.getInstance().createdRoutes.get(index);
        }
        else
        {
            destination = AppStore.getInstance().destinations.get(did);
            route = destination.getRoutes().get(this.index);
        }
    }

    /**
     * Fetches the orientation sensor and, on the first call only, the map, which configureMap then
     * sets up. The null check keeps markers and listeners from being added twice.
     */
    final void initSensorAndMap()
    {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

        if (aMap == null)
        {
            aMap = mapView.getMap();
            configureMap();
        }
    }

    private void configureMap()
    {
        // Centre-anchored flat marker drawn from location_marker. It gets no snippet, and
        // onMarkerClick relies on that to ignore it.
        locationMarker = aMap.addMarker(new MarkerOptions().icon(
            BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), R.drawable.location_marker))).anchor(0.5f, 0.5f).setFlat(true));

        UiSettings uiSettings = aMap.getUiSettings();
        // The map's own location and zoom buttons are turned off. map_location, map_zoom_enlarge
        // and map_zoom_reduce call location(), mapZoomEnlarge() and mapZoomReduce() instead.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setZoomControlsEnabled(false);

        // With this activity as LocationSource, enabling my-location has the map call activate(),
        // which starts the location client.
        aMap.setLocationSource(this);

        aMap.setMyLocationEnabled(true);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A transparent icon replaces the default position dot, so only the accuracy circle (alpha
        // 30 of 255) and locationMarker show.
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(R.drawable.transparent_icon));
        myLocationStyle.radiusFillColor(Color.argb(30, 3, 122, 233));
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeWidth(0);
        aMap.setMyLocationStyle(myLocationStyle);

        // Once the map loads, onMapLoaded fits and draws the route. Marker taps and map taps go to
        // onMarkerClick and onMapClick.
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // aMap is null on the link path, so the map and sensor calls are skipped there.
        if (aMap != null)
        {
            mapView.onResume();
            // Re-enables my-location, pairing with onPause's deactivate(), which stopped the
            // client and the sensor.
            aMap.setMyLocationEnabled(true);

            registerSensor();
        }
    }

    @Override
    protected void onPause()
    {
        if (aMap != null)
        {
            mapView.onPause();
            // Calling deactivate directly stops the location client and unregisters the sensor
            // while the screen is paused.
            deactivate();
        }

        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy()
    {
        mapView.onDestroy();

        // When the screen was opened from a link, MainActivity is launched on close if
        // MyApplication's mainActivityAlive flag is still false.
        if (fromUrl)
        {
            if (!((MyApplication)getApplication()).mainActivityAlive)
            {
                startActivity(new Intent(this, MainActivity.class));
            }
        }

        super.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation)
    {
        // Null fixes, and fixes arriving after deactivate cleared locationListener, are ignored.
        // Only locationMarker moves; the camera stays put.
        if (locationListener != null && aMapLocation != null)
        {
            locationMarker.setPosition(
                new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        }
    }

    @OnClick(R.id.map_location)
    void location()
    {
        // Pans without zooming to wherever the last fix placed locationMarker.
        CameraUpdate cu = CameraUpdateFactory.changeLatLng(locationMarker.getPosition());
        aMap.animateCamera(cu);
    }

    @OnClick(R.id.map_zoom_enlarge)
    void mapZoomEnlarge()
    {
        // Animated one-level zoom in; mapZoomReduce mirrors it with zoomOut.
        CameraUpdate cu = CameraUpdateFactory.zoomIn();
        aMap.animateCamera(cu);
    }

    @OnClick(R.id.map_zoom_reduce)
    void mapZoomReduce()
    {
        CameraUpdate cu = CameraUpdateFactory.zoomOut();
        aMap.animateCamera(cu);
    }

    /**
     * Fills the detail page from route, which must already be set, with the views bound. It also
     * sets points and routeSections, which onMapLoaded and start() read later.
     */
    final void fillRouteInfo()
    {
        points = route.getPoint();
        routeSections = route.getSection();

        if (SpecialRegion.HONGKONG_MACAO == route.getRegion())
        {
            // If the conversion throws, the original lists stay in use. If only getGcjSections
            // throws, points are already converted while routeSections keep the original list.
            try
            {
                points = route.getGcjPoints();
                routeSections = route.getGcjSections();
            }
            catch (Exception e)
            {
                Log.e("#", "Failed when converting points", e);
            }
        }

        int color = Color.WHITE;
        btnBack.setColorFilter(color);
        btnStar.setColorFilter(color);
        btnShare.setColorFilter(color);
        btnNavigate.setColorFilter(color);

        if (AppStore.getInstance().isLoggedIn())
        {
            // The star button is hidden when the logged-in user is this route's author.
            if (AppStore.getInstance().user.getId().equals(route.getUid()))
            {
                btnStar.setVisibility(View.GONE);
            }
        }

        if (route.getReferImage() != null)
        {
            String url = route.getReferImage().getSrc();
            // AppHelper adjusts the image URL for the screen width before Glide loads it. Without
            // a reference image, a place-holder drawable is shown.
            String thumbnail = AppHelper.appendImageSize(screenWidth, url);
            Glide.with(this)
                .load(thumbnail)
                .into(imagePhoto);
        }
        else
        {
            Glide.with(this)
                .load(R.drawable.place_holder)
                .into(imagePhoto);
        }

        // Splits the title at the first " - ": "Old Town - River Walk" gives h1 "Old Town" and h2
        // "River Walk". With no separator, h1 is the whole title and h2 is empty.
        String h1 = StringUtils.substringBefore(route.getTitle(), " - ");
        String h2 = StringUtils.substringAfter(route.getTitle(), " - ");

        labelH1.setText(h1);
        labelH2.setText(h2);

        // Both labels use one decimal. Length is divided by 1000 and time is length over 2000, so
        // length 5000 shows "5.0 千米" and "2.5 小时".
        labelLength.setText(String.format("%.1f", route.getLength() / 1000.0f) + " 千米");
        labelTime.setText(String.format("%.1f", route.getLength() / 2000.0f) + " 小时");

        // Each header child is tagged with its position as an Integer (0, 1, ...) and gets its own
        // RouteInfoTabClickListener for this activity.
        for (int i = 0; i < layoutRouteInfoHeader.getChildCount(); i++)
        {
            View child = layoutRouteInfoHeader.getChildAt(i);
            child.setTag(new Integer(i));
            child.setOnClickListener(new RouteInfoTabClickListener(this));
        }

        // The copy keeps the appends below out of the route's own list.
        List<Section> pois = new ArrayList<>(route.getPois());
        // For USER routes, sections that pass StringUtils.isNotBlank are appended to a copy of
        // getPois(), so they also count toward the total shown below.
        if (RouteStatus.USER == route.getStatus())
        {
            for (Section section : route.getSection())
            {
                if (StringUtils.isNotBlank(section.getTitle()))
                {
                    pois.add(section);
                }
            }
        }

        // The count includes appended sections, e.g. 3 POIs plus 2 titled sections shows "5个地点".
        labelPoiCount.setText(pois.size() + "个地点");

        for (Section poi : pois)
        {
            // One item_poi row is inflated and appended to listPoi for each entry, in list order.
            View poiView = LayoutInflater.from(this).inflate(R.layout.item_poi, null);
            ImageView imageView = (ImageView) poiView.findViewById(R.id.item_poi_type_image);
            TextView textView = (TextView) poiView.findViewById(R.id.item_poi_title);
            textView.setText(poi.getTitle());

            PoiType type = poi.getType();
            // Any type other than the five checked, including null, falls back to "sight". equals
            // is called on the constant, so a null type does not throw.
            String typeIcon = "sight";
            if (PoiType.FOOD.equals(type))
            {
                typeIcon = "food";
            }
            else if (PoiType.HOTEL.equals(type))
            {
                typeIcon = "hotel";
            }
            else if (PoiType.SHOPPING.equals(type))
            {
                typeIcon = "shopping";
            }
            else if (PoiType.DRINKING.equals(type))
            {
                typeIcon = "drinking";
            }
            else if (PoiType.ENTERTAINMENT.equals(type))
            {
                typeIcon = "entertainment";
            }
            // The icon is resolved by name, e.g. FOOD looks up the drawable food_icon.
            // getIdentifier returns 0 when no such drawable exists.
            imageView.setImageResource(
                getResources().getIdentifier(typeIcon + "_icon", "drawable", getPackageName()));

            listPoi.addView(poiView);
        }

        textContent.setText(route.getContent());

        // Without an author the name shows "-", and the head image is left as laid out. A blank
        // head URL is not loaded either.
        String head = null;
        String name = "-";
        if (route.getAuthor() != null)
        {
            head = route.getAuthor().getHead();
            name = route.getAuthor().getName();
        }
        if (StringUtils.isNotBlank(head))
        {
            Glide.with(this).load(head).into(imageAuthorHead);
        }
        labelAuthorName.setText(name);

        // The star starts filled when the user's collect list holds this route's id; star() flips
        // it later.
        if (AppStore.getInstance().user.getCollect().contains(route.getId()))
        {
            Glide
                .with(this)
                .load(R.drawable.stared)
                .into(btnStar);
        }
    }

    @Override
    public void onMapLoaded()
    {
        // Fits the camera to every route point with 10 dp of padding (30 px at density 3), then
        // draws the same points as one polyline.
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (Point point : points)
        {
            b.include(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        LatLngBounds bounds = b.build();
        float density = getResources().getDisplayMetrics().density;
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, (int) (10.0f * density)));

        //绘制路线
        float lineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
            getResources().getDisplayMetrics());
        // The line is 6 dp wide with alpha 200, and zIndex 999 keeps it above overlays with a
        // lower z.
        PolylineOptions line = new PolylineOptions().width(lineWidth).color(Color.argb(200, 22, 160, 133))
            .zIndex(999f);
        for (Point point : points)
        {
            line.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
        aMap.addPolyline(line);
    }

    @Override
    public void onMapClick(LatLng latLng)
    {
        // Only the first map tap enters the started view; later taps do nothing.
        if (!started)
        {
            start();
        }
    }

    @OnClick(R.id.activity_route_back)
    public void back()
    {
        finish();
    }

    @OnClick(R.id.activity_route_start)
    public void start()
    {
        // The share button moves from the right edge to the left of navigate, which becomes
        // visible here.
        RelativeLayout.LayoutParams shareParams = (RelativeLayout.LayoutParams)btnShare
            .getLayoutParams();
        shareParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        shareParams.addRule(RelativeLayout.LEFT_OF, R.id.activity_route_navigate);
        btnShare.setLayoutParams(shareParams);
        btnNavigate.setVisibility(View.VISIBLE);

        // The cover shrinks to 48 dp, and the stats row is hidden but keeps its space.
        int coverHeight = AppHelper.dpToPx(this, 48);
        ViewGroup.LayoutParams cvp = layoutCover.getLayoutParams();
        cvp.height = coverHeight;
        layoutCover.setLayoutParams(cvp);

        layoutStat.setVisibility(View.INVISIBLE);

        ViewGroup.LayoutParams lp = mapView.getLayoutParams();
        // Leaves room for the cover, the status bar and 250 dp for the pager. At screenHeight
        // 1920, density 3 and a 72 px status bar, this gives 1920 - 144 - 72 - 750 = 954 px.
        lp.height = screenHeight - coverHeight - getStatusBarHeight() - AppHelper
            .dpToPx(this, 250);
        mapView.setLayoutParams(lp);

        // The info block leaves the scroll content, and the scroll view stops acting as a scroll
        // container.
        layoutScrollInner.removeView(layoutInfo);
        layoutStart.setVisibility(View.INVISIBLE);
        viewScroll.setScrollContainer(false);

        // Page 0 is a synthetic intro section that carries the route content at the first point.
        // An empty points list makes get(0) throw.
        Section intro = new Section();
        intro.setTitle("线路介绍");
        intro.setContent(route.getContent());
        Point firstPoint = points.get(0);
        LatLng firstLatLng = new LatLng(firstPoint.getLatitude(), firstPoint.getLongitude());
        intro.setLatitude(firstPoint.getLatitude());
        intro.setLongitude(firstPoint.getLongitude());

        List<MarkerOptions> markerOptions = new ArrayList<>();
        // Snippet "0" is the page index that onMarkerClick parses. The intro marker starts
        // selected (red start icon) to match currentPage 0, and zIndex 999 draws it above the
        // section markers.
        markerOptions.add(
            new MarkerOptions().position(firstLatLng)
                .snippet("0")
                .zIndex(999)
                .title(intro.getTitle())
                .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(0, true))));

        pagerSections = new ArrayList<>();
        pagerSections.add(intro);

        // Section i becomes page i + 1 with snippet and number i + 1, so the third section is page
        // 3 labelled 3.
        for (int i = 0; i < routeSections.size(); i++)
        {
            Section section = routeSections.get(i);
            pagerSections.add(section);

            LatLng latLng = new LatLng(section.getLatitude(), section.getLongitude());
            MarkerOptions options = new MarkerOptions().position(latLng)
                .snippet(String.valueOf(i + 1))
                .title(section.getTitle())
                .icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(i + 1, false)));
            markerOptions.add(options);
        }

        SectionPagerAdapter adapter = new SectionPagerAdapter(this, pagerSections);
        viewPager.setAdapter(adapter);

        viewPager.setVisibility(View.VISIBLE);

        // Markers are added in the same order as pagerSections, keeping markers.get(i) and page i
        // in step.
        for (MarkerOptions markerOption : markerOptions)
        {
            markers.add(aMap.addMarker(markerOption));
        }

        // Zooms to level 17 on the intro point. The VR, zoom and location controls appear only in
        // this mode.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(firstLatLng, 17);
        aMap.animateCamera(cu);
        viewVRWrap.setVisibility(View.VISIBLE);
        zoomView.setVisibility(View.VISIBLE);
        locationView.setVisibility(View.VISIBLE);

        started = true;
    }

    /**
     * Renders marker_section off-screen into a 24 by 32 dp ARGB bitmap. Index 0 uses the start
     * icon with the number hidden, and any other index shows its number. selected picks the red
     * variant over the green one. The detached view is measured with EXACTLY specs and laid out
     * first so that it has a size to draw at.
     */
    private Bitmap createMarkerBitmap(int index, boolean selected)
    {
        View markerSection = LayoutInflater.from(this).inflate(R.layout.marker_section, null);
        ImageView markerImage = (ImageView) markerSection.findViewById(R.id.marker_section_image);
        TextView numberView = (TextView) markerSection.findViewById(R.id.marker_section_number);

        int indicateResId = R.drawable.green_marker;
        if (index == 0)
        {
            indicateResId = R.drawable.green_start_marker;
            if (selected)
            {
                indicateResId = R.drawable.red_start_marker;
            }
            numberView.setVisibility(View.GONE);
        }
        else
        {
            if (selected)
            {
                indicateResId = R.drawable.red_marker;
            }
            numberView.setText(String.valueOf(index));
        }

        markerImage.setImageResource(indicateResId);

        int width = AppHelper.dpToPx(this, 24);
        int height = AppHelper.dpToPx(this, 32);
        markerSection.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

        markerSection.layout(0, 0, markerSection.getMeasuredWidth(),
            markerSection.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        markerSection.draw(canvas);
        return bitmap;
    }

    @OnPageChange(value = R.id.activity_route_view_pager, callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int i)
    {
        // Resets the previously selected marker before highlighting page i and panning to it.
        // currentPage changes only at the end, so the reset targets the old page.
        markers.get(currentPage)
            .setIcon(
                BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(currentPage, false)));

        Marker marker = markers.get(i);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(i, true)));

        CameraUpdate cu = CameraUpdateFactory.changeLatLng(marker.getPosition());
        aMap.animateCamera(cu);

        currentPage = i;
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        // The location marker carries no page index
        if (marker.getSnippet() == null)
        {
            return true;
        }

        // The snippet holds the page index. setCurrentItem fires onPageSelected when the page
        // changes, which redraws the selection and pans the camera.
        int position = Integer.parseInt(marker.getSnippet());

        viewPager.setCurrentItem(position);

        selectedMarker = marker;

        // Returning true consumes the tap, so outside navigation the map opens no info window. In
        // navigation mode, false lets the map show the marker's title.
        return !navigating;
    }

    public int getStatusBarHeight()
    {
        int result = 0;
        // Reads the platform's status_bar_height dimen and returns 0 when that resource is not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @OnClick(R.id.activity_route_star)
    public void star()
    {
        if (AppStore.getInstance().isLoggedIn())
        {
            User user = AppStore.getInstance().user;

            // The current state comes from the user's collect list. A collected route gets
            // /unCollectRoute and the empty star; any other route gets /collectRoute and the
            // filled star.
            boolean collected = user.getCollect().contains(route.getId());
            String message;
            int resId;
            String url;

            if (collected)
            {
                resId = R.drawable.star;
                url = "/unCollectRoute";
                message = "成功取消了你的收藏。";
            }
            else
            {
                resId = R.drawable.stared;
                url = "/collectRoute";
                message = "成功收藏了这条线路。";
            }

            // The icon changes before the request returns. RouteCollectHandler receives the
            // message that matches the chosen action.
            Glide
                .with(this)
                .load(resId)
                .into(btnStar);

            ApiClient.postToApi(url, new RequestParams("uid", user.getId(), "rid", route.getId()),
                new RouteCollectHandler(this, message));
        }
        else
        {
            showToast("请先登录。");
        }
    }

    @OnClick(R.id.activity_route_share)
    public void share()
    {
        OnekeyShare oks = new OnekeyShare();
        oks.setSite(getString(R.string.app_name));
        if (route.getReferImage() != null)
        {
            oks.setImageUrl(route.getReferImage().getSrc() + "!share.jpg");
        }

        oks.setSilent(true);
        oks.setShareFromQQAuthSupport(false);

        String title = route.getTitle();
        oks.setTitle(title);

        String targetUrl = "http://app.example/route/" + route.getId();
        oks.setTitleUrl(targetUrl);

        // destination is null for collected, created and linked routes, so their text carries no
        // place name.
        if (destination != null)
        {
            String text = "#行走#在" + destination.getName() + "，" + title + " " + targetUrl;
            oks.setText(text);
        }
        else
        {
            String text = "#行走#，" + title + " " + targetUrl;
            oks.setText(text);
        }

        oks.setUrl(targetUrl);
        oks.setSiteUrl(targetUrl);

        oks.show(this);
    }

    @OnClick(R.id.activity_route_navigate)
    public void navigate()
    {
        ViewGroup.LayoutParams lp = mapView.getLayoutParams();
        int coverHeight = AppHelper.dpToPx(this, 48);
        // Toggles between two layouts: the started one, with the map above the 250 dp pager, and a
        // full-height map with the pager gone. The height formula matches start(). Leaving
        // navigation also hides the info window of the last tapped marker.
        if (navigating)
        {
            btnNavigate.setImageResource(R.drawable.navigate_icon);
            viewPager.setVisibility(View.VISIBLE);
            lp.height = screenHeight - coverHeight - getStatusBarHeight() - AppHelper
                .dpToPx(this, 250);
            mapView.setLayoutParams(lp);
            if (selectedMarker != null)
            {
                selectedMarker.hideInfoWindow();
            }
        }
        else
        {
            btnNavigate.setImageResource(R.drawable.navigated_icon);
            viewPager.setVisibility(View.GONE);
            lp.height = screenHeight - coverHeight - getStatusBarHeight();
            mapView.setLayoutParams(lp);
        }

        navigating = !navigating;
    }

    @OnClick(R.id.activity_route_vr_wrap)
    public void enterVR()
    {
        Intent argonIntent = new Intent(this, SampleCamContentFromNativeActivity.class);

        argonIntent.putExtra("activityArchitectWorldUrl",
            "ar" + File.separator + "index.html");

        argonIntent.putExtra("activityIr", false);

        argonIntent.putExtra("activityGeo", true);

        // pagerSections exists here because viewVRWrap only becomes visible in start(). The
        // current page's section supplies the point sent, and id is the page index, e.g. "0" for
        // the intro.
        Section current = pagerSections.get(currentPage);
        argonIntent.putExtra("id", String.valueOf(currentPage));
        argonIntent.putExtra("name", current.getTitle());
        argonIntent.putExtra("content", current.getContent());
        argonIntent.putExtra("lat", current.getLatitude());
        argonIntent.putExtra("lng", current.getLongitude());
        argonIntent.putExtra("geo", route.getGeoSystem().toString());

        startActivity(argonIntent);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener)
    {
        // Stores the map's listener, then creates and starts one high-accuracy client that reports
        // to onLocationChanged. The null check under the lock stops repeat calls from creating a
        // second client.
        locationListener = onLocationChangedListener;
        synchronized (this)
        {
            if (locationClient == null)
            {
                locationClient = new AMapLocationClient(this);
                AMapLocationClientOption locationOption = new AMapLocationClientOption();
                locationClient.setLocationListener(this);
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationClient.setLocationOption(locationOption);
                locationClient.startLocation();
            }
        }
    }

    @Override
    public void deactivate()
    {
        // Stops, destroys and nulls the client so the next activate builds a new one. It also
        // unregisters the sensor, so onPause stops both.
        locationListener = null;
        if (locationClient != null)
        {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;

        unregisterSensor();
    }

    public void registerSensor()
    {
        // Events arrive at the fastest rate, and onSensorChanged drops any that come within limit
        // ms of the last applied one.
        sensorManager.registerListener(this, orientationSensor, SensorManager.SENSOR_DELAY_FASTEST);
    }

    public void unregisterSensor()
    {
        sensorManager.unregisterListener(this, orientationSensor);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    private float bearing;

    @Override
    public void onSensorChanged(SensorEvent event)
    {
        long current = System.currentTimeMillis();

        // Throttle heading updates
        if (current - lastSensorTime < limit)
        {
            return;
        }

        switch (event.sensor.getType())
        {
            case Sensor.TYPE_ORIENTATION:
                // Adds the display rotation to the azimuth, reduces mod 360 and shifts into
                // -180..180. Azimuth 350 at ROTATION_90 gives 440 % 360 = 80, and azimuth 300 at
                // ROTATION_0 stays 300, then becomes -60.
                float rotation = (event.values[0] + getDeviceRotation(this)) % 360;
                if (rotation > 180)
                {
                    rotation -= 360;
                }
                else if (rotation < -180)
                {
                    rotation += 360;
                }

                // Changes under 5 degrees are skipped without touching lastSensorTime, so the next
                // event is checked at once.
                if (Math.abs(bearing - rotation) < 5.0f)
                {
                    break;
                }

                bearing = rotation;

                if (locationMarker != null)
                {
                    // The marker angle is the negated bearing, so bearing 45 gives -45.
                    locationMarker.setRotateAngle(-bearing);
                }

                // The throttle window restarts only after an update was applied.
                lastSensorTime = System.currentTimeMillis();
                break;
        }
    }

    /**
     * Maps the display's Surface rotation to the degrees added to the azimuth. ROTATION_270 gives
     * -90, the same angle as 270, and any other value gives 0.
     */
    public static int getDeviceRotation(Context context)
    {
        int rotation = 0;
        switch (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
            .getRotation())
        {
            case Surface.ROTATION_0:
                rotation = 0;
                break;
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = -90;
                break;
            default:
                break;
        }

        return rotation;
    }
}
