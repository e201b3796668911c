package com.fenrirel.util;

/**
 * A circle around a center, its radius in metres.
 */
public class GeoFenceCircle extends GeoFence {
	private Location center;
	/**
	 * Boxed, so null until set; unboxing an unset radius throws.
	 */
	private Double radius;

	public Location getCenter() {
		return center;
	}

	public void setCenter(Location center) {
		this.center = center;
	}

	public Double getRadius() {
		return radius;
	}

	public void setRadius(Double radius) {
		this.radius = radius;
	}
}
