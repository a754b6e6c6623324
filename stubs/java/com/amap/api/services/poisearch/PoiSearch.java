// Stand-in for AMap's PoiSearch (com.amap.api.services.poisearch): the served search jar speaks only
// to AMap's cloud, which can't be had here. Written from the app's caller (PopupMapSearch), it
// searches the places the map service knows (addPlace: the start runner's place step, the tests):
// those whose names hold the keyword (case aside), within the bound around its centre where one is
// set, nearest first with their distance from the centre, one page of the query's size. It answers
// on the main thread through the listener, code 1000 with the page, or PRIVACY_NOT_AGREED with no
// result until the privacy notice was shown and agreed (ServiceSettings). It invents no place.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class PoiSearch {
    private static final int SUCCESS = 1000;
    /** The stand-in's error code: the privacy notice was not shown and agreed to. */
    private static final int PRIVACY_NOT_AGREED = 1901;
    private static final List<PoiItem> PLACES = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    /** The map service comes to know this place. */
    public static void addPlace(String name, double latitude, double longitude) {
        PLACES.add(new PoiItem("P" + (PLACES.size() + 1), new LatLonPoint(latitude, longitude), name, ""));
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        if (!ServiceSettings.isPrivacyAgreed()) {
            answer(null, PRIVACY_NOT_AGREED);
            return;
        }
        String keyword = query.keyword.toLowerCase(Locale.ROOT);
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem place : PLACES) {
            if (!place.getTitle().toLowerCase(Locale.ROOT).contains(keyword)) continue;
            // a copy for each answer: the app writes its own distance into the items it gets
            PoiItem item = new PoiItem(place.getPoiId(), place.getLatLonPoint(), place.getTitle(), place.getSnippet());
            if (bound != null) {
                float[] metres = new float[1];
                Location.distanceBetween(bound.centre.getLatitude(), bound.centre.getLongitude(),
                        place.getLatLonPoint().getLatitude(), place.getLatLonPoint().getLongitude(), metres);
                if (metres[0] > bound.radius) continue;
                item.setDistance((int) metres[0]);
            }
            found.add(item);
        }
        if (bound != null) found.sort(Comparator.comparingInt(PoiItem::getDistance));
        int from = Math.min(found.size(), Math.max(0, query.pageNum - 1) * query.pageSize);
        answer(new PoiResult(query, new ArrayList<>(found.subList(from, Math.min(found.size(), from + query.pageSize)))), SUCCESS);
    }

    private void answer(PoiResult result, int code) {
        mainHandler.post(() -> {
            OnPoiSearchListener target = listener;
            if (target != null) target.onPoiSearched(result, code);
        });
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemSearched(PoiItem item, int errorCode);
    }

    /** A search for places named by the keyword (the category and city are not kept: a known place has neither). */
    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle around a centre, its radius in metres. */
    public static class SearchBound {
        private final LatLonPoint centre;
        private final int radius;

        public SearchBound(LatLonPoint centre, int radius) {
            this.centre = centre;
            this.radius = radius;
        }
    }
}
