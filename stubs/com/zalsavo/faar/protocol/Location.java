/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: the protocol bean of a
 * location.
 */
package com.zalsavo.faar.protocol;

public class Location {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
