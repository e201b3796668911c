/*
 * Holds a place's id, name, geofence and attributes as plain mutable fields. The attributes start
 * as an empty set rather than null, so callers can set a map on them directly.
 */
package com.fenrirel.context.places;

import com.fenrirel.util.GeoFence;

/**
 * A place: its id, name, geofence and attributes.
 */
public class Place {
	/**
	 * Null on a new place; the test shows updatePlace refuses such a place, while places read back
	 * from the watcher carry their id.
	 */
	private String id;
	private String name;
	private GeoFence location;
	private PlaceAttributes placeAttributes = new PlaceAttributes();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public GeoFence getLocation() {
		return location;
	}

	public void setLocation(GeoFence location) {
		this.location = location;
	}

	public PlaceAttributes getPlaceAttributes() {
		return placeAttributes;
	}

	public void setPlaceAttributes(PlaceAttributes placeAttributes) {
		this.placeAttributes = placeAttributes;
	}
}
