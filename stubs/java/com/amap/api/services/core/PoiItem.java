// Stand-in for AMap's PoiItem (com.amap.api.services.core), whose served search jar speaks only to
// AMap's cloud, which can't be had here: a place the stand-in's search found. A place is known by its
// name and position alone, so its type, province, city and district are null.
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    private int distance;

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** Metres from the search bound's centre; 0 when the search had no bound. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getTypeCode() {
        return null;
    }

    public String getTypeDes() {
        return null;
    }

    public String getProvinceName() {
        return null;
    }

    public String getProvinceCode() {
        return null;
    }

    public String getCityName() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getAdName() {
        return null;
    }

    public String getAdCode() {
        return null;
    }
}
