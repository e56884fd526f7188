/*
 * Point-of-interest record with an id, cname, a type and a must flag. poiInfo starts as an empty
 * list, so a Poi created without texts gives an empty list rather than null.
 */
package com.gartanor.walks.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A point of interest; poiInfo holds its texts, one per language.
 */
public class Poi {

    private String id;
    private String cname;
    private PoiType type;
    private boolean must;
    private List<PoiInfo> poiInfo = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public PoiType getType() {
        return type;
    }

    public boolean isMust() {
        return must;
    }

    public List<PoiInfo> getPoiInfo() {
        return poiInfo;
    }

}
