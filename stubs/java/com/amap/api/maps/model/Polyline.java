// Stand-in for AMap's Polyline (com.amap.api.maps.model), which no registry here serves: a line
// on the map, named by its id in click callbacks; the stand-in map draws none.
package com.amap.api.maps.model;

public class Polyline {
    private final String id;

    Polyline(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
