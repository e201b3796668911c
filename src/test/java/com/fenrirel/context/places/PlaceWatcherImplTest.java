/*
 * Tests PlaceWatcherImpl wired to real place and event processors, a geofence enabler over shared
 * settings and a monitor, and location params. It covers creating, reading, updating and deleting
 * places; waiting for asynchronous creation; mapping event types to states; listener notification;
 * location watching and power modes; converting a context location; and error messages for bad
 * input. JUnit builds fresh fields for each test, and @Before wires the shared watcher, while some
 * tests build their own watcher to check wiring order.
 */
package com.fenrirel.context.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fenrirel.context.fixes.Fix;
import com.fenrirel.context.util.GojiraLocationEnabler;
import com.fenrirel.context.util.TypeConverter;
import com.fenrirel.util.GeoFenceCircle;
import com.fenrirel.util.GeoFencePolygon;
import com.fenrirel.util.Location;
import com.zalsavo.faar.protocol.PrivatePlace;
import com.zalsavo.faar.protocol.PrivatePlaceEvent;
import com.zalsavo.faar.service.ServiceCallback;
import com.zalsavo.faar.service.location.ContextLocation;
import com.zalsavo.faar.service.location.LocationMonitor;
import com.zalsavo.faar.service.location.control.BatteryConsumption;
import com.zalsavo.faar.service.location.params.LocationParams;
import com.zalsavo.faar.service.place.PlaceProcessor;
import com.zalsavo.faar.service.place.event.PlaceEventProcessor;
import com.zalsavo.faar.service.util.EnablementSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class PlaceWatcherImplTest {
	private final PlaceProcessor placeProcessor = new PlaceProcessor();
	private final PlaceEventProcessor placeEventProcessor = new PlaceEventProcessor();
	private final LocationParams locationParams = new LocationParams();
	private final EnablementSettings settings = new EnablementSettings();
	private final LocationMonitor monitor = new LocationMonitor();
	private final PlaceWatcherImpl watcher = new PlaceWatcherImpl();
	/**
	 * Records what the listeners receive, in order: "name state time" for state changes and
	 * "changed" for updates.
	 */
	private final List<String> heard = new ArrayList<String>();

	private final PlaceEventListener eventListener = new PlaceEventListener() {
		@Override
		public void placeStateChanged(Place place, PlaceState state) {
			heard.add(place.getName() + " " + state.getState() + " " + state.getTime());
		}
	};
	private final PlaceUpdateListener updateListener = new PlaceUpdateListener() {
		@Override
		public void placesChanged() {
			heard.add("changed");
		}
	};

	/**
	 * Used in errorPaths to show that one failing listener neither stops later listeners nor
	 * reaches the caller.
	 */
	private final PlaceEventListener throwingListener = new PlaceEventListener() {
		@Override
		public void placeStateChanged(Place place, PlaceState state) {
			throw new IllegalStateException("listener failed");
		}
	};

	/**
	 * Runs before each test; the processors can be set only once per watcher, which errorPaths
	 * relies on.
	 */
	@Before
	public void wire() {
		watcher.setPlaceProcessor(placeProcessor);
		watcher.setPlaceEventProcessor(placeEventProcessor);
		watcher.setGeofenceProcessor(new GojiraLocationEnabler(settings, monitor));
		watcher.setLocationParams(locationParams);
	}

	/**
	 * Every place built here has its centre at 51.5,-0.1 and the attribute kind=home, held in an
	 * immutable single-entry map.
	 */
	private static Place circlePlace(String name, double radius) {
		GeoFenceCircle circle = new GeoFenceCircle();
		circle.setCenter(new Location(51.5, -0.1));
		circle.setRadius(radius);
		Place place = new Place();
		place.setName(name);
		place.setLocation(circle);
		place.getPlaceAttributes().setPlaceAttributes(Collections.singletonMap("kind", "home"));
		return place;
	}

	/**
	 * Hands an event straight to the event processor as if it had been detected; a non-numeric id
	 * throws NumberFormatException here.
	 */
	private void event(String id, String type, long time) {
		PrivatePlaceEvent event = new PrivatePlaceEvent();
		event.setPlaceId(Long.valueOf(id));
		event.setType(type);
		event.setTime(time);
		placeEventProcessor.placeEventDetected(event);
	}

	@Test
	public void placesAreCreatedReadUpdatedAndDeleted() {
		String homeId = watcher.createPlace(circlePlace("Home", 12.5));
		GeoFencePolygon polygon = new GeoFencePolygon();
		polygon.addPoint(new Location(1, 2));
		polygon.addPoint(new Location(3, 4));
		polygon.addPoint(new Location(5, 6));
		Place work = new Place();
		work.setName("Work");
		work.setLocation(polygon);
		String workId = watcher.createPlace(work);
		// Ids count up from 1 in creation order on each new watcher.
		assertEquals("1", homeId);
		assertEquals("2", workId);

		Place home = watcher.getPlace(homeId);
		assertEquals("Home", home.getName());
		assertEquals("home", home.getPlaceAttributes().get("kind"));
		// The radius does not come back as given: 12.5 reads back as 13.0.
		assertEquals(13.0, ((GeoFenceCircle) home.getLocation()).getRadius(), 0);
		assertEquals(-0.1, ((GeoFenceCircle) home.getLocation()).getCenter().getLongitude(), 0);

		// getPlaces yields places in creation order, and the polygon keeps its three points in the
		// order they were added.
		Iterator<Place> places = watcher.getPlaces();
		assertEquals("Home", places.next().getName());
		List<Location> points = ((GeoFencePolygon) places.next().getLocation()).getPoints();
		assertFalse(places.hasNext());
		assertEquals(3, points.size());
		assertEquals(3.0, points.get(1).getLatitude(), 0);
		assertEquals(6.0, points.get(2).getLongitude(), 0);

		home.setName("Flat");
		// The place read back carries its id, so updating it returns that same id.
		assertEquals(homeId, watcher.updatePlace(home));
		assertEquals("Flat", watcher.getPlace(homeId).getName());

		watcher.deletePlace(homeId);
		places = watcher.getPlaces();
		assertEquals("Work", places.next().getName());
		assertFalse(places.hasNext());
	}

	@Test
	public void createPlaceWaitsForTheProcessorsResult() {
		// This processor completes Home on another thread and fails every other name through the
		// callback.
		PlaceWatcherImpl late = new PlaceWatcherImpl();
		late.setPlaceProcessor(new PlaceProcessor() {
			@Override
			public void createPlace(PrivatePlace place, ServiceCallback<PrivatePlace> callback) {
				if (place.getName().equals("Home")) {
					new Thread(() -> super.createPlace(place, callback)).start();
				} else {
					callback.failure(2, "No room for " + place.getName());
				}
			}
		});
		// Returning "1" although the callback arrives on another thread shows createPlace waits
		// for the result.
		assertEquals("1", late.createPlace(circlePlace("Home", 10)));
		// The processor's failure message follows "Place creation failed: " in the thrown
		// exception; the code 2 is not checked.
		assertFails("Place creation failed: No room for Work", () -> late.createPlace(circlePlace("Work", 10)));
	}

	@Test
	public void placeStateFollowsTheLatestEvent() {
		String id = watcher.createPlace(circlePlace("Home", 10));
		// Before any event, a place reads as state 2 with time 0.
		PlaceState none = watcher.getPlaceState(id);
		assertEquals(2, none.getState());
		assertEquals(Long.valueOf(0), none.getTime());

		watcher.addPlaceEventListener(eventListener);
		// AT and NEAR map to state 1, LEFT and UNKNOWN to 2, and each state's time equals its
		// event's time.
		String[] types = {"AT", "NEAR", "LEFT", "UNKNOWN"};
		int[] states = {1, 1, 2, 2};
		for (int i = 0; i < types.length; i++) {
			event(id, types[i], 100 + i);
			PlaceState state = watcher.getPlaceState(id);
			assertEquals(types[i], states[i], state.getState());
			assertEquals(Long.valueOf(100 + i), state.getTime());
		}
		assertEquals(List.of("Home 1 100", "Home 1 101", "Home 2 102", "Home 2 103"), heard);
	}

	@Test
	public void updateListenersHearEachChangeAlsoWhenAddedBeforeTheProcessor() {
		PlaceWatcherImpl late = new PlaceWatcherImpl();
		// The listener is added before any processor is set and still hears every change below.
		late.addPlaceUpdateListener(updateListener);
		late.setPlaceProcessor(placeProcessor);

		String id = late.createPlace(circlePlace("Home", 10));
		late.updatePlace(late.getPlace(id));
		late.deletePlace(id);
		// Create, update and delete each notify exactly once.
		assertEquals(List.of("changed", "changed", "changed"), heard);

		late.removePlaceUpdateListener(updateListener);
		late.createPlace(circlePlace("Work", 10));
		// After removal, creating Work adds nothing, so the list stays at three entries.
		assertEquals(3, heard.size());
	}

	@Test
	@SuppressWarnings("deprecation")
	public void locationWatchingAndPowerModesReachTheSettingMonitorAndParams() {
		// A second enabler over the same settings and monitor: init while monitoring is disabled
		// in the settings leaves the monitor stopped.
		GojiraLocationEnabler atStart = new GojiraLocationEnabler(settings, monitor);
		atStart.init();
		assertFalse(monitor.isStarted());

		// Starting turns monitoring on in the settings and starts the shared monitor.
		watcher.startLocationWatching();
		assertTrue(watcher.isLocationWatching());
		assertTrue(settings.isLocationMonitoringEnabled());
		assertTrue(monitor.isStarted());

		watcher.stopLocationWatching();
		assertFalse(watcher.isLocationWatching());
		assertFalse(monitor.isStarted());

		settings.enableLocationMonitoring();
		// With monitoring enabled in the settings, init on the other enabler now starts the
		// monitor.
		atStart.init();
		assertTrue(monitor.isStarted());

		// Extreme low power maps to ULTRA_LOW_BATTERY_CONSUMPTION and normal power to
		// LOW_BATTERY_CONSUMPTION.
		watcher.setExtremeLowPowerMode();
		assertEquals(BatteryConsumption.ULTRA_LOW_BATTERY_CONSUMPTION, locationParams.getBatteryConsumption());
		watcher.setNormalPowerMode();
		assertEquals(BatteryConsumption.LOW_BATTERY_CONSUMPTION, locationParams.getBatteryConsumption());
	}

	@Test
	public void contextLocationBecomesAFix() {
		// Constructor arguments in order (latitude, longitude, accuracy, time) land in the Fix's
		// location, accurateTo and time.
		Fix fix = TypeConverter.convertContextLocationToMysphereLocation(new ContextLocation(48.85, 2.35, 20.5, 1234L));
		assertEquals(48.85, fix.getLocation().getLatitude(), 0);
		assertEquals(2.35, fix.getLocation().getLongitude(), 0);
		assertEquals(20.5, fix.getAccurateTo(), 0);
		assertEquals(Long.valueOf(1234), fix.getTime());
	}

	/**
	 * Passes only if the call throws a RuntimeException whose message starts with the given text;
	 * fail throws an AssertionError, which this catch does not take.
	 */
	private static void assertFails(String message, Runnable call) {
		try {
			call.run();
			fail("expected: " + message);
		} catch (RuntimeException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith(message));
		}
	}

	@Test
	public void errorPaths() {
		// Each method that takes an id refuses a non-numeric one with the same message.
		assertFails("Invalid place ID: home", () -> watcher.getPlace("home"));
		assertFails("Invalid place ID: home", () -> watcher.deletePlace("home"));
		assertFails("Invalid place ID: home", () -> watcher.getPlaceState("home"));
		Place badId = circlePlace("Home", 10);
		badId.setId("home");
		assertFails("Invalid place ID: home", () -> watcher.updatePlace(badId));

		// A place with no geofence is refused on create, and a place with no id on update.
		assertFails("Missing GeoFence", () -> watcher.createPlace(new Place()));
		assertFails("Cannot update a place with no id", () -> watcher.updatePlace(circlePlace("Home", 10)));
		// Both processors were set in @Before, so a second one is refused.
		assertFails("Leaking listener on old processor", () -> watcher.setPlaceEventProcessor(new PlaceEventProcessor()));
		assertFails("Leaking listener on old processor", () -> watcher.setPlaceProcessor(new PlaceProcessor()));

		// The refused processors are not used: the first ones still serve.
		String id = watcher.createPlace(circlePlace("Home", 10));
		// The unrecognized type is accepted as an event, and reading the state then fails.
		event(id, "ARRIVED", 1);
		assertFails("Unrecognized place event type: ARRIVED", () -> watcher.getPlaceState(id));

		// The throwing listener comes first, yet the AT event still reaches eventListener and no
		// exception escapes event().
		watcher.addPlaceEventListener(throwingListener);
		watcher.addPlaceEventListener(eventListener);
		event(id, "AT", 5);
		assertEquals(List.of("Home 1 5"), heard);
		// removeAllListeners belongs to the implementation, not PlaceWatcher; after it the LEFT
		// event is heard by no one.
		watcher.removeAllListeners();
		event(id, "LEFT", 6);
		assertEquals(1, heard.size());
	}
}
