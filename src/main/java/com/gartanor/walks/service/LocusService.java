/*
 * Runs in the background, taking high-accuracy fixes from the AMap location client and deciding
 * for each fix whether to append a point to the shared route held by AppStore, then posting a
 * LocusUpdatedEvent on the bus. The client is created and started in onCreate and stopped and
 * released in onDestroy, so fixes arrive only while the service is alive. While fixes stay within
 * 100 meters of the last stored point, the request interval grows along the intervals table. A
 * stay longer than 20 minutes is turned into a Section that is stored with the next point. Any
 * exception during fix handling stops the service.
 */
package com.gartanor.walks.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.apache.commons.lang3.StringUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.gartanor.walks.image.AppStore;
import com.gartanor.walks.image.DateFormats;
import com.gartanor.walks.model.LocusUpdatedEvent;
import com.gartanor.walks.model.BusProvider;
import com.gartanor.walks.bean.Point;
import com.gartanor.walks.bean.Section;

import java.util.Date;
import java.util.List;

public class LocusService extends Service implements AMapLocationListener {

	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * Index into intervals: reset to 0 when a fix moves 100 meters or more, advanced on each
	 * nearby fix and held at the last entry (34, 480000 ms).
	 */
	private int intervalIndex = 0;
	// Location intervals in milliseconds, growing while the user stays
	// within 100 meters of the last point.
	private int[] intervals = { 5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000,
			5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000, 5000,
			5000, 5000, 5000, 5000, 5000, 20000, 20000, 20000, 20000, 20000,
			20000, 60000, 60000, 120000, 240000, 480000 };
	// Start and latest time of the current stay at one place, used to
	// create a Section.
	private long stopStartTime = 0;
	private long lastTime = 0;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service is used only through
		// startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("#", "Service create");

		locationClient = new AMapLocationClient(getApplicationContext());
		locationClient.setLocationListener(this);

		// Locating begins here, so fixes flow even if onStartCommand is never reached with a
		// useful intent.
		startLocating();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d("#", "Service onStartCommand");

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		Log.d("#", "Service destroy");

		locationClient.stopLocation();
		locationClient.onDestroy();
		locationClient = null;

		super.onDestroy();
	}

	private void startLocating() {
		locationOption = new AMapLocationClientOption();
		locationOption
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// Every run starts at the shortest interval, 5000 ms.
		locationOption.setInterval(intervals[0]);

		// 设置定位参数
		locationClient.setLocationOption(locationOption);
		// 启动定位
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		try {
			if (amapLocation == null) {
				return;
			}
			// A non-zero error code means the fix is unusable, so nothing is stored and the
			// interval is left unchanged.
			if (amapLocation.getErrorCode() != 0) {
				Log.e("AmapError",
						"location Error, ErrCode:" + amapLocation.getErrorCode()
								+ ", errInfo:" + amapLocation.getErrorInfo());
				return;
			}

			Log.d("#", "Got AMapLocation " + amapLocation.getLocationType() + "/"
					+ amapLocation.getAccuracy() + "/"
					+ amapLocation.getLatitude() + "/"
					+ amapLocation.getLongitude() + "/"
					+ amapLocation.getAltitude() + "/"
					+ amapLocation.getSpeed() + "/"
					+ amapLocation.getAddress());

			// The last stored point is the reference for the 100-meter distance test.
			List<Point> points = AppStore.getInstance().route.getPoint();
			Point lastPoint = null;
			if (points.size() > 0) {
				lastPoint = points.get(points.size() - 1);
			}

			// load the current point.
			Point p = new Point();
			p.setLatitude(amapLocation.getLatitude());
			p.setLongitude(amapLocation.getLongitude());
			p.setDt(new Date(amapLocation.getTime()));
			p.setTitle(StringUtils.trimToEmpty(StringUtils.defaultString(amapLocation.getDistrict())
					+ StringUtils.defaultString(amapLocation.getStreet())));
			p.setContent(StringUtils.trimToEmpty(amapLocation.getPoiName()));

			// compute route title
			String routeTitle;
			if (StringUtils.isNotBlank(amapLocation.getCity())) {
				routeTitle = "\u884c\u8d70\u5728"
						+ StringUtils.removeEnd(amapLocation.getCity(), "\u5e02");
			} else {
				routeTitle = "\u884c\u8d70";
			}
			routeTitle += " - " + DateFormats.formatChineseDate(p.getDt());

			// base whether redraw current point.
			boolean redraw = false;

			int locationType = amapLocation.getLocationType();
			float accuracy = amapLocation.getAccuracy();
			boolean needAddress = false;
			// Only type 1 fixes carry elevation and speed, types 2 and 4 set needAddress, and any
			// other type drops the fix.
			if (locationType == 1) {
				p.setElevation(amapLocation.getAltitude());
				p.setSpeed(amapLocation.getSpeed());
				if (accuracy < 100) {
					needAddress = false;
				} else {
					needAddress = false;
				}
			} else if (locationType == 2) {
				needAddress = true;
			} else if (locationType == 4) {
				needAddress = true;
			} else {
				return;
			}

			// A type 1 fix worse than 100 meters is only logged, while types 2 and 4 pass whatever
			// their accuracy.
			if (accuracy > 100 && !needAddress) {
				Log.d("#",
						"The accuracy(" + amapLocation.getAccuracy()
								+ ") is more than 100");

			} else {
				float distance = 0;
				// The first point of a route is always stored, and the interval is not touched.
				if (lastPoint == null) {
					redraw = true;
				} else {
					distance = AMapUtils.calculateLineDistance(new LatLng(
							lastPoint.getLatitude(), lastPoint.getLongitude()),
							new LatLng(p.getLatitude(), p.getLongitude()));
					// Types 2 and 4 never count as movement, so they always advance the interval.
					if (!(distance < 100) && !needAddress) {
						redraw = true;
						// distance not less than 100, restore interval.
						intervalIndex = 0;
					} else {
						// lastTime is set only on the first nearby fix and once the index sits at
						// the cap, so a measured stay grows past zero only after the last interval
						// is reached.
						intervalIndex++;
						if (intervalIndex >= intervals.length) {
							intervalIndex = intervals.length - 1;
							lastTime = System.currentTimeMillis();
						} else if (intervalIndex == 1) {
							stopStartTime = System.currentTimeMillis();
							lastTime = stopStartTime;
						}
					}

					int duration = intervals[intervalIndex];
					locationOption.setInterval(duration);

					Log.d("#", "The distance is " + distance
							+ ", next interval is " + intervalIndex + "/"
							+ duration + ", need redraw " + redraw);
				}

				if (redraw) {
					Section s = null;
					// 1200000 ms is 20 minutes; both times are 0 outside a stay, so no Section is
					// made then.
					if (lastTime - stopStartTime > 1200000) {
						s = new Section();
						s.setLatitude(lastPoint.getLatitude());
						s.setLongitude(lastPoint.getLongitude());
						s.setTitle(lastPoint.getTitle());
						if (StringUtils.isNotBlank(lastPoint.getContent())) {
							// The cast applies before the division, so for example 1500000 ms
							// gives 25 minutes.
							s.setContent("\u5728" + lastPoint.getContent() + "\u9644\u8fd1\u505c\u7559\u4e86\u7ea6"
									+ (int) (lastTime - stopStartTime) / 60000
									+ "\u5206\u949f");
						}

						// Clearing both times makes the next stay start from zero.
						stopStartTime = 0;
						lastTime = 0;
					}
					// distance is 0 for a first point, and s is null unless a long stay just
					// ended.
					AppStore.getInstance().addPoint(getApplicationContext(), p,
							distance, s, routeTitle);

					BusProvider.getInstance().post(new LocusUpdatedEvent());
				}
			}
		} catch (Throwable t) {
			Log.e("#", "Failed in onLocationChanged, try to stop the service",
					t);
			// stopSelf leads to onDestroy, which stops and releases the location client.
			this.stopSelf();
		}
	}
}
