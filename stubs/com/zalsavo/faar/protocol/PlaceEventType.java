/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: the types of place
 * event.
 */
package com.zalsavo.faar.protocol;

public enum PlaceEventType {
    AT, LEFT, NEAR, UNKNOWN
}
