/* Stand-in for the AMap search SDK's RegeocodeAddress: the name found for a point and the places near it. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;
    private final List<PoiItem> pois;

    RegeocodeAddress(String formatAddress, List<PoiItem> pois) {
        this.formatAddress = formatAddress;
        this.pois = new ArrayList<PoiItem>(pois);
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    /** Places within the query's radius, nearest first (possibly none). */
    public List<PoiItem> getPois() {
        return pois;
    }
}
