package com.fenrirel.context.places;

/**
 * Hears that the state of a place changed.
 */
public interface PlaceEventListener {
	/**
	 * Called for every place event, even when the state stays the same.
	 */
	void placeStateChanged(Place place, PlaceState state);
}
