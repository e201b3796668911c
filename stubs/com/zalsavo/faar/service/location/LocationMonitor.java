/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: a plain stand-in for
 * the device's location monitor, keeping only whether it runs.
 */
package com.zalsavo.faar.service.location;

public class LocationMonitor {
    private boolean started;

    public synchronized void start() {
        started = true;
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized boolean isStarted() {
        return started;
    }

    public synchronized LocationMonitorState getState() {
        return started ? LocationMonitorState.STARTED : LocationMonitorState.STOPPED;
    }
}
