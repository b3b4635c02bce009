// Stand-in for Baidu map search's ReverseGeoCodeResult: the address found at a position.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final AddressComponent addressDetail = new AddressComponent();

    public ReverseGeoCodeResult(LatLng location, ERRORNO error) {
        this.location = location;
        this.error = error;
    }

    public LatLng getLocation() {
        return location;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public static class AddressComponent {
        public String countryName;
        public String province;
        public String city;
        public String district;
    }
}
