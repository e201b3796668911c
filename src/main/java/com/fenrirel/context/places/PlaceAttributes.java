/*
 * Wraps a string-to-string map behind key lookup and key listing. The setter keeps the given map
 * itself, so later changes to that map show here.
 */
package com.fenrirel.context.places;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The attributes of a place, by key.
 */
public class PlaceAttributes {
	private Map<String, String> placeAttributes = new HashMap<String, String>();

	public void setPlaceAttributes(Map<String, String> placeAttributes) {
		this.placeAttributes = placeAttributes;
	}

	public Set<String> keySet() {
		return placeAttributes.keySet();
	}

	public String get(String key) {
		return placeAttributes.get(key);
	}
}
