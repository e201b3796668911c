/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: the state of the
 * location monitor.
 */
package com.zalsavo.faar.service.location;

public enum LocationMonitorState {
    STARTED, STOPPED
}
