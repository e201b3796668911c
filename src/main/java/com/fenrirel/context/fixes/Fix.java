package com.fenrirel.context.fixes;

import com.fenrirel.util.Location;

/**
 * A location fix: where, how accurate in metres, and when in milliseconds.
 */
public class Fix {
	/**
	 * Each field stays null until set; unboxing an unset accurateTo or time throws
	 * NullPointerException.
	 */
	private Double accurateTo;
	private Location location;
	private Long time;

	public Double getAccurateTo() {
		return accurateTo;
	}

	public void setAccurateTo(Double accurateTo) {
		this.accurateTo = accurateTo;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}
}
