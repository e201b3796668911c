/*
 * Declares the place API: create, read, update and delete places by string id, read each place's
 * current state, and register listeners for state changes and for changes to the set of places. It
 * also starts and stops location watching and switches between two power modes.
 */
package com.fenrirel.context.places;

import java.util.Iterator;

/**
 * Watches the user's places: keeps them, reports their state and tells listeners of changes.
 */
public interface PlaceWatcher {
	void addPlaceEventListener(PlaceEventListener listener);

	void addPlaceUpdateListener(PlaceUpdateListener listener);

	String createPlace(Place place);

	void deletePlace(String placeId);

	Place getPlace(String placeId);

	PlaceState getPlaceState(String placeId);

	Iterator<Place> getPlaces();

	@Deprecated
	boolean isLocationWatching();

	void removePlaceEventListener(PlaceEventListener listener);

	void removePlaceUpdateListener(PlaceUpdateListener listener);

	void setExtremeLowPowerMode();

	void setNormalPowerMode();

	void startLocationWatching();

	void stopLocationWatching();

	String updatePlace(Place place);
}
