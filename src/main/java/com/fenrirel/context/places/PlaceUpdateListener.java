package com.fenrirel.context.places;

/**
 * Hears that places were created, updated or deleted.
 */
public interface PlaceUpdateListener {
	/**
	 * Called once for each create, update and delete, with no detail of which.
	 */
	void placesChanged();
}
