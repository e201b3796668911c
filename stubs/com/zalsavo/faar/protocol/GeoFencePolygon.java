/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: the protocol bean of a
 * polygon geofence.
 */
package com.zalsavo.faar.protocol;

import java.util.List;

public class GeoFencePolygon {
    private List<Location> locations;

    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }
}
