/*
 * Adapts an iterator of private places into one of Place and converts each element only when next
 * is called. hasNext and next go straight to the wrapped iterator, so its end and its exceptions
 * carry through unchanged.
 */
package com.fenrirel.context.places;

import com.fenrirel.context.util.TypeConverter;
import com.zalsavo.faar.protocol.PrivatePlace;

import java.util.Iterator;

/**
 * Iterates over private places, converting each to a Place.
 */
public class PlacesIterator implements Iterator<Place> {
	private final Iterator<PrivatePlace> privatePlaces;

	public PlacesIterator(Iterator<PrivatePlace> privatePlaces) {
		this.privatePlaces = privatePlaces;
	}

	@Override
	public boolean hasNext() {
		return privatePlaces.hasNext();
	}

	@Override
	public Place next() {
		return TypeConverter.convertContextPlaceToMySpherePlace(privatePlaces.next());
	}
}
