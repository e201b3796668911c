/*
 * Keeps the polygon's corner locations in the order they are added; the list is created once and
 * returned live.
 */
package com.fenrirel.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A polygon, its points in order.
 */
public class GeoFencePolygon extends GeoFence {
	private final List<Location> points = new ArrayList<Location>();

	public void addPoint(Location point) {
		points.add(point);
	}

	public List<Location> getPoints() {
		return points;
	}
}
