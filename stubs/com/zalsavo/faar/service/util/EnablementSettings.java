/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: the stored
 * location-monitoring and profile-generation switches, both disabled at first.
 */
package com.zalsavo.faar.service.util;

public class EnablementSettings {
    private boolean locationMonitoring;
    private boolean profileGeneration;

    public synchronized void enableLocationMonitoring() {
        locationMonitoring = true;
    }

    public synchronized void disableLocationMonitoring() {
        locationMonitoring = false;
    }

    public synchronized boolean isLocationMonitoringEnabled() {
        return locationMonitoring;
    }

    public synchronized void enableProfileGeneration() {
        profileGeneration = true;
    }

    public synchronized void disableProfileGeneration() {
        profileGeneration = false;
    }

    public synchronized boolean isProfileGenerationEnabled() {
        return profileGeneration;
    }
}
