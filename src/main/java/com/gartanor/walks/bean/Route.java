/*
 * Holds one route as read from JSON: its metadata, the track points and the sections along it.
 * inject has to run before getAuthor or getPois give anything: it looks up the author by uid and
 * fills blank sections from poi data for the current language, gathering them into pois. The four
 * coordinate getters give the points or sections in a chosen GeoSystemType, returning the stored
 * list when geoSystem already fits and otherwise cloned copies built once and cached. AppStore
 * keeps one such route as the locus being recorded and persists it with Gson.
 */
package com.gartanor.walks.bean;

import android.util.Log;

import org.apache.commons.lang3.StringUtils;

import com.b.a.d;
import com.gartanor.walks.image.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Route {

    private String id;
    private String did;
    private RouteStatus status;
    private RouteType type;
    private GeoSystemType geoSystem;
    private String title;
    private String content;
    private String distance;
    private List<Point> point = new ArrayList<>();
    private List<Section> section = new ArrayList<>();
    /**
     * Running total kept by AppStore.addPoint, which truncates each new sum to int.
     */
    private int length;
    private SpecialRegion region;
    private ReferImage referImage;
    private String uid;
    private List<Section> pois = new ArrayList<>();

    private User author = null;
    /**
     * The four caches stay null until their getter first runs and are not cleared afterwards, so
     * points or sections added, or a geoSystem changed, after that first call are not reflected in
     * them.
     */
    private List<Point> wgsPoints = null;
    private List<Point> gcjPoints = null;
    private List<Section> wgsSections = null;
    private List<Section> gcjSections = null;

    /**
     * author becomes null when uid is not a key in users. Only sections passing the StringUtils checks are
     * changed or collected.
     */
    public void inject(Map<String, User> users, Map<String, Poi> pois) {
        this.author = users.get(uid);
        // Read once per call from the signed-in user, falling back to "ZH_CN"; the match below
        // uses equals, so the case must agree exactly.
        final String lang = AppHelper.currentLanguage();
        for (Section s : this.section) {
            // Only sections with blank content and a pid are touched; once a section has non-blank
            // content, later inject calls pass it by.
            if (StringUtils.isBlank(s.getContent()) && StringUtils.isNotBlank(s.getPid())) {
                // This is the pois parameter, while this.pois below is the field being filled.
                final Poi poi = pois.get(s.getPid());
                if (poi != null) {
                    s.setType(poi.getType());
                    s.setMust(poi.isMust());
                    // The title starts as the poi cname. The first PoiInfo whose lang matches adds
                    // " - " plus its sentence when StringUtils.isNotBlank accepts that sentence.
                    String title = poi.getCname();
                    // If no PoiInfo has the current lang, content stays empty and the title is the
                    // cname alone.
                    String content = "";
                    for (PoiInfo info : poi.getPoiInfo()) {
                        if (info.getLang().equals(lang)) {
                            content = info.getIntro();
                            if (StringUtils.isNotBlank(info.getSentence())) {
                                // For a cname "Lake" and sentence "Quiet shore" the title becomes
                                // "Lake - Quiet shore".
                                title += " - " + info.getSentence();
                            }
                            break;
                        }
                    }
                    s.setTitle(title);
                    s.setContent(content);
                }
                // Added even when the pid is not in the map, so such a section sits in pois with
                // its blank content and unchanged type and title.
                this.pois.add(s);
            }
        }
    }

    public List<Point> getWgsPoints() throws Exception {
        // Only GCJ02 leads to copies; WGS84 and a null geoSystem return the point field itself, so
        // a caller changing that list changes the route.
        if (GeoSystemType.GCJ02 == this.geoSystem) {
            if (this.wgsPoints == null) {
                this.wgsPoints = new ArrayList<>();
                for (Point p : this.point) {
                    d wgsGeo = new com.b.a.a_2(p.getLatitude(), p.getLongitude()).a();
                    // Cloning leaves the stored point as it was; only the copy gets c() as
                    // latitude and b() as longitude.
                    Point wp = p.clone();
                    wp.setLatitude(wgsGeo.c());
                    wp.setLongitude(wgsGeo.b());
                    this.wgsPoints.add(wp);
                }
            }
            return this.wgsPoints;
        } else {
            return this.point;
        }
    }

    public List<Point> getGcjPoints() throws Exception {
        Log.d("#", "" + this.geoSystem);
        // Unlike getWgsPoints, a null geoSystem counts like WGS84 here, so a route without a
        // geoSystem yields its raw points from getWgsPoints and copies from this method.
        if (this.geoSystem == null || GeoSystemType.WGS84 == this.geoSystem) {
            if (this.gcjPoints == null) {
                this.gcjPoints = new ArrayList<>();
                for (Point p : this.point) {
                    com.b.a.a_2 gcjGeo = new d(p.getLatitude(), p.getLongitude()).a();
                    Log.d("###", p.getLatitude() + "," + p.getLongitude() + " -> " + gcjGeo.c() + "," + gcjGeo.b());
                    Point gp = p.clone();
                    gp.setLatitude(gcjGeo.c());
                    gp.setLongitude(gcjGeo.b());
                    this.gcjPoints.add(gp);
                }
            }
            return this.gcjPoints;
        } else {
            return this.point;
        }
    }

    public List<Section> getWgsSections() throws Exception {
        // Mirrors getWgsPoints for sections, with the same cache rules.
        if (GeoSystemType.GCJ02 == this.geoSystem) {
            if (this.wgsSections == null) {
                this.wgsSections = new ArrayList<>();
                for (Section p : this.section) {
                    d wgsGeo = new com.b.a.a_2(p.getLatitude(), p.getLongitude()).a();
                    Section wp = p.clone();
                    wp.setLatitude(wgsGeo.c());
                    wp.setLongitude(wgsGeo.b());
                    this.wgsSections.add(wp);
                }
            }
            return this.wgsSections;
        } else {
            return this.section;
        }
    }

    public List<Section> getGcjSections() throws Exception {
        // Mirrors getGcjPoints for sections, null geoSystem included, without the logging.
        if (this.geoSystem == null || GeoSystemType.WGS84 == this.geoSystem) {
            if (this.gcjSections == null) {
                this.gcjSections = new ArrayList<>();
                for (Section p : this.section) {
                    com.b.a.a_2 gcjGeo = new d(p.getLatitude(), p.getLongitude()).a();
                    Section gp = p.clone();
                    gp.setLatitude(gcjGeo.c());
                    gp.setLongitude(gcjGeo.b());
                    this.gcjSections.add(gp);
                }
            }
            return this.gcjSections;
        } else {
            return this.section;
        }
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public RouteStatus getStatus() {
        return status;
    }

    public void setStatus(RouteStatus status) {
        this.status = status;
    }

    public RouteType getType() {
        return type;
    }

    public void setType(RouteType type) {
        this.type = type;
    }

    public GeoSystemType getGeoSystem() {
        return geoSystem;
    }

    public void setGeoSystem(GeoSystemType geoSystem) {
        this.geoSystem = geoSystem;
    }

    public SpecialRegion getRegion() {
        return region;
    }

    public void setRegion(SpecialRegion region) {
        this.region = region;
    }

    public ReferImage getReferImage() {
        return referImage;
    }

    public void setReferImage(ReferImage referImage) {
        this.referImage = referImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Point> getPoint() {
        return point;
    }

    public void setPoint(List<Point> point) {
        this.point = point;
    }

    public List<Section> getSection() {
        return section;
    }

    public void setSection(List<Section> section) {
        this.section = section;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<Section> getPois() {
        return pois;
    }

    public void setPois(List<Section> pois) {
        this.pois = pois;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }

}
