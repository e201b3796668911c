package com.fenrirel.util;

/**
 * The area of a place: a GeoFenceCircle or a GeoFencePolygon.
 */
public abstract class GeoFence {
}
