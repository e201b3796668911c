/*
 * Converts between the place service's protocol types and the local place types: Place to
 * PrivatePlace for sending, PrivatePlace back to Place, place events to PlaceState, and
 * ContextLocation to Fix. Every method is static, and the private constructor prevents instances.
 * Ids are decimal strings on the local side and longs in the protocol, attributes move between a
 * PlaceAttribute list and a string map, and a geofence is either a circle or a polygon; a place
 * lacking one makes either direction throw.
 */
package com.fenrirel.context.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fenrirel.context.fixes.Fix;
import com.fenrirel.context.places.Place;
import com.fenrirel.context.places.PlaceAttributes;
import com.fenrirel.context.places.PlaceState;
import com.fenrirel.util.GeoFence;
import com.fenrirel.util.GeoFenceCircle;
import com.fenrirel.util.GeoFencePolygon;
import com.zalsavo.faar.protocol.Location;
import com.zalsavo.faar.protocol.PlaceAttribute;
import com.zalsavo.faar.protocol.PlaceEventType;
import com.zalsavo.faar.protocol.PrivatePlace;
import com.zalsavo.faar.protocol.PrivatePlaceEvent;
import com.zalsavo.faar.service.location.ContextLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Convert from the context layer types to Myspherepedia types.
 *
 */
public class TypeConverter {
    /**
     * Logger.
     */
    public static final Logger LOG = LoggerFactory.getLogger(TypeConverter.class);

	/**
	 * Creates a TypeConverter.
	 *
	 */
	private TypeConverter() {
		super();
	}

	private static void copyAttributes(Place place, PrivatePlace contextPlace) {
		// Builds a new list that replaces the target's attribute list, in the key order of the
		// source attributes.
		List<PlaceAttribute> contextAttributes = new ArrayList<PlaceAttribute>();
		PlaceAttributes placeAttributes = place.getPlaceAttributes();

		for (String key : placeAttributes.keySet()) {
			PlaceAttribute placeAttribute = new PlaceAttribute();
			placeAttribute.setKey(key);
			placeAttribute.setValue(placeAttributes.get(key));

			contextAttributes.add(placeAttribute);
		}

		contextPlace.setPlaceAttributes(contextAttributes);
	}

	/**
	 * Precondition: location must be a GeoFencePolygon for the cast below; the caller checks this
	 * with instanceof.
	 */
	private static void copyPolygonFence(PrivatePlace contextPlace, GeoFence location) {
		List<Location> points = new ArrayList<Location>();
		// Points are copied in order, so the polygon's vertex sequence is kept.
		for (com.fenrirel.util.Location point : ((GeoFencePolygon) location).getPoints()) {
			Location protocolLocation = new Location();
			protocolLocation.setLatitude(point.getLatitude());
			protocolLocation.setLongitude(point.getLongitude());

			points.add(protocolLocation);
		}
		com.zalsavo.faar.protocol.GeoFencePolygon polygon = new com.zalsavo.faar.protocol.GeoFencePolygon();
		polygon.setLocations(points);
		contextPlace.setGeoFencePolygon(polygon);
	}

	/**
	 * Converts the context package location to the mysphere Location.
	 * @param contextLocation the contextLocation
	 * @return The location as a Fix.
	 */
	public static Fix convertContextLocationToMysphereLocation(ContextLocation contextLocation) {
		Fix fix = new Fix();
		com.fenrirel.util.Location location = new com.fenrirel.util.Location();
		location.setLatitude(contextLocation.getLatitude());
		location.setLongitude(contextLocation.getLongitude());
		fix.setAccurateTo(Double.valueOf(contextLocation.getAccuracy()));
		fix.setLocation(location);
		fix.setTime(contextLocation.getTime());
		return  fix;
	}

	/**
	 * Converts the privatePlaceEvent to the PlaceState object.
	 *
	 * @param placeEvent The privatePlaceEvent to convert.
	 * @return The converted event.
	 */
	public static PlaceState convertContextPlaceEventToMyspherePlaceState(PrivatePlaceEvent placeEvent) {
		PlaceState placeState = null;

		// The type is a string compared against enum names, so an unknown or null type matches no
		// branch and reaches the exception.
		String type = placeEvent.getType();
		// AT and NEAR both map to state code 1, and LEFT and UNKNOWN both map to 2; for example,
		// an event of type "NEAR" at time t becomes PlaceState(1, t).
		if (PlaceEventType.AT.name().equals(type)) {
			placeState = new PlaceState(1,  placeEvent.getTime());
		} else if (PlaceEventType.LEFT.name().equals(type)) {
			placeState = new PlaceState(2, placeEvent.getTime());
		} else if (PlaceEventType.NEAR.name().equals(type)) {
			placeState = new PlaceState(1,  placeEvent.getTime());
		} else if (PlaceEventType.UNKNOWN.name().equals(type)) {
			placeState = new PlaceState(2, placeEvent.getTime());
		} else {
			throw new RuntimeException("Unrecognized place event type: " + placeEvent.getType());
		}
		return placeState;
	}

	/**
	 * Converts from a context packagePlace to the MySphere place format.
	 *
	 * @param contextPlace The place from the context layer
	 * @return The place in the mysphere format.
	 */
	public static Place convertContextPlaceToMySpherePlace(PrivatePlace contextPlace) {
		Place place = new Place();
		// The protocol's long id becomes its decimal string, e.g. 42 becomes "42".
		place.setId(Long.toString(contextPlace.getId().longValue()));
		place.setName(contextPlace.getName());
		// Throws IllegalArgumentException when the place has neither a polygon nor a circle.
		place.setLocation(extractGeoFence(contextPlace));

		Map<String, String> placeAttributes = new HashMap<String, String>();
		// If two attributes share a key, the later one in the list wins in the map.
		for (PlaceAttribute attribute : contextPlace.getPlaceAttributes()) {
			placeAttributes.put(attribute.getKey(), attribute.getValue());
		}

		PlaceAttributes aggregateAttribute = new PlaceAttributes();
		aggregateAttribute.setPlaceAttributes(placeAttributes);


		place.setPlaceAttributes(aggregateAttribute);

		return place;
	}

	/**
	 * Converts the a myspherepedia place into a context place so it can be
	 * transmitted accross the wire.
	 * @param place The mysphere place
	 * @return the privatePlace
	 */
	public static PrivatePlace convertMyspherePlaceToPrivatePlace(Place place) {
		PrivatePlace contextPlace = new PrivatePlace();
		contextPlace.setName(place.getName());

		GeoFence location = place.getLocation();

		// A place without an id is converted with no id set, as for creation; a non-numeric id
		// such as "x1" is rethrown with the id in the message.
		if (place.getId() != null) {
			try {
				// Set an id if the object has one.
				contextPlace.setId(Long.valueOf(place.getId()).longValue());
			} catch (NumberFormatException nfe) {
				RuntimeException invalidPlaceId = new RuntimeException("Invalid place ID: " + place.getId(), nfe);
				LOG.error(invalidPlaceId.getMessage());
				throw invalidPlaceId;
			}
		}

		// Attributes are copied before the geofence is checked, so a missing or unknown geofence
		// still throws after this step.
		copyAttributes(place, contextPlace);

		if (location instanceof GeoFenceCircle) {
			GeoFenceCircle circle = (GeoFenceCircle) location;
			Location protocolLocation = new Location();
			protocolLocation.setLatitude(circle.getCenter().getLatitude());
			protocolLocation.setLongitude(circle.getCenter().getLongitude());
			com.zalsavo.faar.protocol.GeoFenceCircle contextCircle = new com.zalsavo.faar.protocol.GeoFenceCircle();
			contextCircle.setLocation(protocolLocation);
			// The radius is rounded to the nearest whole number for the protocol's int field, e.g.
			// 12.5 becomes 13 and 12.4 becomes 12.
			contextCircle.setRadius((int) Math.round(circle.getRadius().doubleValue()));
			contextPlace.setGeoFenceCircle(contextCircle);
		} else if (location instanceof GeoFencePolygon) {
			copyPolygonFence(contextPlace, location);
		} else if (location == null) {
			throw new RuntimeException("Missing GeoFence ");
		} else {
			throw new RuntimeException("Unknown GeoFenceType: "+ location.getClass().getSimpleName());
		}
		return contextPlace;
	}
	
	/**
	 * Extract the geofence from the place
	 * @param privatePlace the place
	 * @return the geofence
	 */
	public static GeoFence extractGeoFence(PrivatePlace privatePlace) {
		GeoFence location;
		
		// The polygon takes precedence: if both a polygon and a circle are set, the circle is
		// ignored.
		if (privatePlace.getGeoFencePolygon() != null) {
			GeoFencePolygon poly = new GeoFencePolygon();
			 
			for (Location polyPoint : privatePlace.getGeoFencePolygon().getLocations()) {
				poly.addPoint(new com.fenrirel.util.Location(polyPoint.getLatitude(), polyPoint.getLongitude()));
			}
			
			location = poly;
		} else if (privatePlace.getGeoFenceCircle() != null) {
			Location centerPoint = privatePlace.getGeoFenceCircle().getLocation();
			GeoFenceCircle circle = new GeoFenceCircle();
			circle.setCenter(new com.fenrirel.util.Location(centerPoint.getLatitude(), centerPoint.getLongitude()));
			// The protocol's int radius widens to a double, e.g. 150 becomes 150.0.
			circle.setRadius((double) privatePlace.getGeoFenceCircle().getRadius().intValue());
			
			location = circle;
		} else {
			throw new IllegalArgumentException("Place should have a GeoFence");
		}
		
		return location;
	}
}
