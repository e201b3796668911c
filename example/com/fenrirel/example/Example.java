/*
 * Runs three demos in order from main and prints what each sees. First it wires a place watcher to
 * a place processor, an event processor, a geofence enabler and location params, creates a
 * circular place and feeds the event processor one event for it. Then it parses the rules file
 * named by the only argument, evaluates each value-threshold rule against fixed phone rates and
 * feeds the impacts into a profile. Last it groups six fixed samples into regions and prints their
 * clusters. The three demos share no objects, and only the second reads input.
 */
package com.fenrirel.example;

import com.fenrirel.context.places.Place;
import com.fenrirel.context.places.PlaceEventListener;
import com.fenrirel.context.places.PlaceState;
import com.fenrirel.context.places.PlaceWatcherImpl;
import com.fenrirel.context.util.GojiraLocationEnabler;
import com.fenrirel.profileengine.Action;
import com.fenrirel.profileengine.CategoryImpact;
import com.fenrirel.profileengine.Rule;
import com.fenrirel.profileengine.matchers.ValueThresholdMatcher;
import com.fenrirel.util.GeoFenceCircle;
import com.fenrirel.util.Location;
import com.qualcomm.geocluster.Cluster;
import com.qualcomm.geocluster.ClusterPoint;
import com.qualcomm.geocluster.GeoPoint;
import com.qualcomm.geocluster.Region;
import com.qualcomm.geocluster.RegionBuilder;
import com.qualcomm.geocluster.Sample;
import com.zalsavo.faar.protocol.PlaceEventType;
import com.zalsavo.faar.protocol.PrivatePlaceEvent;
import com.zalsavo.faar.service.location.LocationMonitor;
import com.zalsavo.faar.service.location.params.LocationParams;
import com.zalsavo.faar.service.place.PlaceProcessor;
import com.zalsavo.faar.service.place.event.PlaceEventProcessor;
import com.zalsavo.faar.service.util.EnablementSettings;
import com.zalsavo.gojira.rulesengine.ValueThresholdRuleEvaluator;
import com.zalsavo.gojira.rulesengine.calc.ProfileCreator;
import com.zalsavo.gojira.rulesengine.datasources.DenaliDataSource;
import com.zalsavo.gojira.util.Json;
import com.zalsavo.rulesengine.RulesParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Watches a place, builds a profile from the rules file named on the command line, and groups
 * location samples into regions.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		// Exactly one argument, the rules file path, is accepted; anything else exits with status
		// 2 before any demo runs.
		if (args.length != 1) {
			System.err.println("usage: Example RULES_FILE");
			System.exit(2);
		}
		watchPlace();
		buildProfile(args[0]);
		groupSamples();
	}

	private static void watchPlace() {
		PlaceProcessor placeProcessor = new PlaceProcessor();
		PlaceEventProcessor placeEventProcessor = new PlaceEventProcessor();
		LocationParams locationParams = new LocationParams();
		// The same enabler object is handed to the watcher below as its geofence processor, so the
		// isStarted printed later reflects what startLocationWatching did to it.
		GojiraLocationEnabler locationEnabler = new GojiraLocationEnabler(new EnablementSettings(), new LocationMonitor());
		locationEnabler.init();

		// All four collaborators are set before any other watcher call; the test shows that a
		// second place or event processor is refused once one is set.
		PlaceWatcherImpl watcher = new PlaceWatcherImpl();
		watcher.setPlaceProcessor(placeProcessor);
		watcher.setPlaceEventProcessor(placeEventProcessor);
		watcher.setGeofenceProcessor(locationEnabler);
		watcher.setLocationParams(locationParams);

		watcher.startLocationWatching();
		// The test shows this mode sets the params' battery consumption to
		// ULTRA_LOW_BATTERY_CONSUMPTION, which the next line prints.
		watcher.setExtremeLowPowerMode();
		System.out.println("Location watching: " + locationEnabler.isStarted() + ", " + locationParams.getBatteryConsumption());

		// Registered before the event below is fed in, so the AT event reaches it and prints state
		// 1 with the event's time.
		PlaceEventListener listener = new PlaceEventListener() {
			@Override
			public void placeStateChanged(Place place, PlaceState state) {
				System.out.println("Heard: " + place.getName() + " is in state " + state.getState() + " since " + state.getTime());
			}
		};
		watcher.addPlaceEventListener(listener);

		// The test reads a 12.5 radius back as 13.0, so the radius printed after creation need not
		// equal the 150.4 set here.
		GeoFenceCircle fence = new GeoFenceCircle();
		fence.setCenter(new Location(51.5007, -0.1246));
		fence.setRadius(150.4);
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("kind", "home");
		Place home = new Place();
		home.setName("Home");
		home.setLocation(fence);
		// Replaces the place's empty default attribute map with this one.
		home.getPlaceAttributes().setPlaceAttributes(attributes);

		// The id comes back as a string; on a fresh watcher the test shows ids "1", "2" and so on
		// in creation order.
		String id = watcher.createPlace(home);
		Place stored = watcher.getPlace(id);
		// The cast holds only because a circle was stored; a polygon place would throw
		// ClassCastException here.
		GeoFenceCircle storedFence = (GeoFenceCircle) stored.getLocation();
		System.out.println("Created place " + id + ": " + stored.getName() + ", kind " + stored.getPlaceAttributes().get("kind")
				+ ", circle at " + storedFence.getCenter().getLatitude() + "," + storedFence.getCenter().getLongitude()
				+ " radius " + storedFence.getRadius());

		PrivatePlaceEvent event = new PrivatePlaceEvent();
		// The string id must parse as a long, or Long.valueOf throws NumberFormatException.
		event.setPlaceId(Long.valueOf(id));
		// The test shows AT and NEAR give state 1, LEFT and UNKNOWN give 2, and an unrecognized
		// type makes getPlaceState fail.
		event.setType(PlaceEventType.AT.name());
		// This time is passed through unchanged as the state time that the listener prints.
		event.setTime(1700000000000L);
		placeEventProcessor.placeEventDetected(event);

		// Removed at the end so later events in this process no longer print.
		watcher.removePlaceEventListener(listener);
	}

	/**
	 * The file is parsed twice: once into the parser that the ProfileCreator reads, and once
	 * through getRulesFromFile to walk the rules here.
	 */
	private static void buildProfile(String rulesFile) throws Exception {
		RulesParser parser = new RulesParser();
		parser.parseFromFile(rulesFile);
		ProfileCreator profile = new ProfileCreator(parser);

		// Fixed phone data; PhoneDataResolver maps the value names "smsRate" and "callRate" to
		// these two rates and throws for any other name.
		DenaliDataSource phone = new DenaliDataSource();
		phone.setSmsRate(12);
		phone.setCallRate(2);
		System.out.println("Phone: smsRate " + phone.getSmsRate() + ", callRate " + phone.getCallRate());

		for (Rule rule : RulesParser.getRulesFromFile(new File(rulesFile))) {
			// RegExValueThresholdMatcher extends ValueThresholdMatcher, so its rules pass this
			// check too; InstalledAppMatcher rules are skipped.
			if (!(rule.getMatcher() instanceof ValueThresholdMatcher)) {
				continue;
			}
			ValueThresholdMatcher matcher = (ValueThresholdMatcher) rule.getMatcher();
			boolean matched = new ValueThresholdRuleEvaluator(rule, matcher).evaluateMatch(phone);
			// A rule on smsRate with threshold 10 prints as "smsRate >= 10" followed by the
			// result.
			System.out.println("Rule " + matcher.getCategory() + " " + matcher.getValueName() + " >= " + matcher.getThreshold()
					+ (matched ? " matched" : " did not match"));
			for (Action action : rule.getActions()) {
				// A matched rule lowers the attribute's other categories, not its own.
				List<String> ownCategories = new ArrayList<String>();
				// Collects every category key this action names; the whole list goes with each
				// impact to addImpact.
				for (CategoryImpact impact : action.getModifications()) {
					ownCategories.add(impact.getCategoryKey());
				}
				for (CategoryImpact impact : action.getModifications()) {
					// Matched rules add each impact; unmatched ones hand the same impact to
					// skipImpact instead.
					if (matched) {
						profile.addImpact(action.getAttributeKey(), impact, ownCategories);
					} else {
						profile.skipImpact(action.getAttributeKey(), impact);
					}
				}
			}
		}
		System.out.println("Profile: " + Json.prettyJson(profile));
	}

	private static void groupSamples() {
		// Each row holds latitude, longitude and the cluster-axis value: four rows lie near
		// 51.5,-0.12 and two near 40.7,-74.0.
		double[][] samples = {
			{51.50, -0.12, 0}, {51.51, -0.13, 1}, {40.71, -74.00, 2}, {40.72, -74.01, 3}, {51.49, -0.11, 4}, {51.50, -0.12, 5},
		};
		List<Sample> input = new ArrayList<Sample>();
		for (double[] sample : samples) {
			// The cast truncates toward zero, which is exact for the whole values 0 to 5 used
			// here.
			input.add(new Sample(new GeoPoint(sample[0], sample[1]), new ClusterPoint((int) sample[2])));
		}
		RegionBuilder builder = new RegionBuilder();
		builder.addPoints(input.iterator());
		// Regions are read by index from 0 to regionCount() - 1.
		for (int i = 0; i < builder.regionCount(); i++) {
			Region region = builder.getRegion(i);
			List<List<ClusterPoint>> clusters = new ArrayList<List<ClusterPoint>>();
			for (Cluster cluster : region.getClusters()) {
				clusters.add(cluster.getPoints());
			}
			// Cluster points print through their toString as plain integers, so a region's
			// clusters print as nested lists such as [[0, 1]].
			System.out.println("Region of " + region.getCount() + " samples around " + region.getBounds().getLatitude().value() + ","
					+ region.getBounds().getLongitude().value() + ", latitudes " + region.getExtent().getSouthLatitude().value() + " to "
					+ region.getExtent().getNorthLatitude().value() + ": clusters " + clusters);
		}
	}
}
