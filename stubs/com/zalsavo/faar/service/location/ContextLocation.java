/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: a location fix, its
 * accuracy in metres and its time in milliseconds.
 */
package com.zalsavo.faar.service.location;

public class ContextLocation {
    private final double latitude;
    private final double longitude;
    private final double accuracy;
    private final long time;

    public ContextLocation(double latitude, double longitude, double accuracy, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public long getTime() {
        return time;
    }
}
