/*
 * Implements PlaceWatcher as a blocking front over processors that are injected through setters,
 * possibly after callers have started using it. Operations that need a processor wait on this
 * object's monitor for up to 5000 ms for it, and every processor setter calls notifyAll to wake
 * those waiters. Places are converted both ways with TypeConverter, and ids travel as decimal
 * strings that are parsed to long. Listener handling is delegated to two notifiers, which the
 * setters hand the processors to so that events and place-list changes reach the registered
 * listeners.
 */
package com.fenrirel.context.places;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fenrirel.context.util.TypeConverter;
import com.zalsavo.faar.protocol.PrivatePlace;
import com.zalsavo.faar.protocol.PrivatePlaceEvent;
import com.zalsavo.faar.service.ServiceCallback;
import com.zalsavo.faar.service.location.control.BatteryConsumption;
import com.zalsavo.faar.service.location.control.LocationControl;
import com.zalsavo.faar.service.location.params.LocationParams;
import com.zalsavo.faar.service.place.PlaceProcessor;
import com.zalsavo.faar.service.place.event.PlaceEventProcessor;

import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PlaceWatcherImpl implements PlaceWatcher {
	/**
	 * A Callback.
	 */
	public class IdCaptureCallback implements ServiceCallback<PrivatePlace> {
		private Long placeId;
		/**
		 * Kept as the message when neither success nor failure arrives before getId stops waiting.
		 */
		private String failure = "no result in time";
		private final CountDownLatch done = new CountDownLatch(1);

		@Override
		public void failure(int messageId, String messageDetails) {
			LOG.error("Place creation failed: {}", messageDetails);
			failure = messageDetails;
			done.countDown();
		}

		/**
		 * Waits up to 5000 ms for the result, which may come on another thread, and throws if
		 * the place was not created.
		 */
		public String getId() throws InterruptedException {
			// The boolean result of await is ignored; a timeout shows up as placeId still being
			// null.
			done.await(5000, TimeUnit.MILLISECONDS);
			if (placeId == null) {
				throw new RuntimeException("Place creation failed: " + failure);
			}
			return Long.toString(placeId.longValue());
		}

		@Override
		public void success(PrivatePlace entity) {
			placeId = entity.getId();
			done.countDown();
		}
	}

	/** Log. */
	public static final Logger LOG = LoggerFactory.getLogger(PlaceWatcherImpl.class);

	private PlaceProcessor placeProcessor;
	private PlaceEventProcessor placeEventProcessor;
	private LocationControl geofenceProcessor;
	private LocationParams locationParams;

	/**
	 * Created here so that listeners can be added before any processor arrives; the processor
	 * setters connect the notifiers later.
	 */
	private PlaceEventNotifier placeEventNotifier = new PlaceEventNotifier();
	private PlaceUpdateNotifier placeUpdateNotifier = new PlaceUpdateNotifier();

	/**
	 * Blocks the caller until setPlaceProcessor supplies a processor or 5000 ms pass. wait
	 * releases the monitor, which lets the synchronized setter run and call notifyAll. The loop
	 * re-checks the field after every wakeup, including spurious ones and wakeups meant for other
	 * processors. For example, if it is woken at 3200 ms with the field still null, it waits again
	 * for the remaining 1800 ms.
	 */
	private synchronized PlaceProcessor waitForPlaceProcessor() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (placeProcessor == null && System.currentTimeMillis() < deadline) {
			// Guaranteed to be >=1, so fine for wait()
			long timeout = Math.max(1, deadline - System.currentTimeMillis());
			wait(timeout);
		}
		if (placeProcessor == null) {
			throw new RuntimeException("Failed to get PlaceProcessor in time");
		}
		return placeProcessor;
	}

	/**
	 * Restores the interrupt flag, then logs and returns a wrapping exception.
	 *
	 * @param message the message
	 * @param cause the interrupt
	 * @return the exception
	 */
	private static RuntimeException wrapInterrupt(String message, InterruptedException cause) {
		// Restoring the flag lets code further up the stack still see the interrupt after the
		// checked exception becomes an unchecked one.
		Thread.currentThread().interrupt();
		RuntimeException exception = new RuntimeException(message, cause);
		LOG.error(exception.getMessage());
		return exception;
	}

	/**
	 * Same bounded wait as waitForPlaceProcessor, released by setPlaceEventProcessor.
	 */
	private synchronized PlaceEventProcessor waitForPlaceEventProcessor() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (placeEventProcessor == null && System.currentTimeMillis() < deadline) {
			// Guaranteed to be >=1, so fine for wait()
			long timeout = Math.max(1, deadline - System.currentTimeMillis());
			wait(timeout);
		}
		if (placeEventProcessor == null) {
			throw new RuntimeException("Failed to get PlaceProcessor in time");
		}
		return placeEventProcessor;
	}

	/**
	 * Same bounded wait, released by setGeofenceProcessor.
	 */
	private synchronized LocationControl waitForGeofenceProcessor() throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (geofenceProcessor == null && System.currentTimeMillis() < deadline) {
			// Guaranteed to be >=1, so fine for wait()
			long timeout = Math.max(1, deadline - System.currentTimeMillis());
			wait(timeout);
		}
		if (geofenceProcessor == null) {
			throw new RuntimeException("Failed to get GeofenceProcessor in time");
		}
		return geofenceProcessor;
	}
	
	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#addPlaceEventListener(com.fenrirel.context.places.PlaceEventListener)
	 */
	@Override
	public void addPlaceEventListener(PlaceEventListener listener) {
		// Only touches the notifier, so this does not wait for any processor.
		placeEventNotifier.addListener(listener);
	}

	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#addPlaceUpdateListener(com.fenrirel.context.places.PlaceUpdateListener)
	 */
	@Override
	public void addPlaceUpdateListener(PlaceUpdateListener listener) {
		placeUpdateNotifier.addListener(listener);
	}

	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#createPlace(com.fenrirel.context.places.Place)
	 */
	@Override
	public String createPlace(Place place) {
		try {
			PrivatePlace placeContext = TypeConverter.convertMyspherePlaceToPrivatePlace(place);
			IdCaptureCallback callback = new IdCaptureCallback();
			// Two waits can add up here: up to 5000 ms for the processor, then up to 5000 ms more
			// in getId for the callback.
			waitForPlaceProcessor().createPlace(placeContext, callback);
			// The new id comes back in decimal, e.g. 42 becomes "42".
			return callback.getId();
		} catch (InterruptedException e) {
			throw wrapInterrupt("Interrupted during wait for PlaceProcessor", e);
		}
	}

	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#deletePlace(java.lang.String)
	 */
	@Override
	public void deletePlace(String placeId) {
		try {
			try {
				// A null or non-numeric id such as "abc" raises NumberFormatException, which is
				// rethrown as a RuntimeException naming the bad id.
				Long id = Long.valueOf(placeId);
				// No callback is passed, so the outcome of the deletion is neither awaited nor
				// reported.
				waitForPlaceProcessor().deletePlace(id, null);
			} catch (NumberFormatException nfe) {
				RuntimeException invalidPlaceId = new RuntimeException("Invalid place ID: " + placeId, nfe);
				LOG.error(invalidPlaceId.getMessage());
				throw invalidPlaceId;
			}
		} catch (InterruptedException e) {
			throw wrapInterrupt("Interrupted during wait for PlaceProcessor", e);
		}
	}
	
	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#getPlace(java.lang.String)
	 */
	@Override
	public Place getPlace(String placeId) {
		try {
			Place placeForId = null;
			try {
				Long id = Long.valueOf(placeId);
				PrivatePlace privatePlace = 
					waitForPlaceProcessor().getPlace(id);
				placeForId = TypeConverter.convertContextPlaceToMySpherePlace(privatePlace);
			} catch (NumberFormatException nfe) {
				RuntimeException invalidPlaceId = new RuntimeException("Invalid place ID: " + placeId, nfe);
				LOG.error(invalidPlaceId.getMessage());
				throw invalidPlaceId;
			}
			return placeForId;
		} catch (InterruptedException e) {
			throw wrapInterrupt("Interrupted during wait for PlaceProcessor", e);
		}
	}
	
	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#getPlaceState(java.lang.String)
	 */
	@Override
	public PlaceState getPlaceState(String placeId) {
		try {
			PlaceState placeState = null;
			try {
				long id = Long.valueOf(placeId);
				// This uses the event processor, not the place processor, so it waits on the other
				// setter.
				PrivatePlaceEvent latestEvent = waitForPlaceEventProcessor().getLatestPlaceEvent(id);
				if (latestEvent != null) {
					placeState = TypeConverter.convertContextPlaceEventToMyspherePlaceState(latestEvent);
				} else {
					// With no recorded event, the place gets state code 2, the same code that LEFT
					// and UNKNOWN events convert to, with time 0.
					placeState = new PlaceState(2, Long.valueOf(0));
				}
			} catch (NumberFormatException nfe) {
				RuntimeException invalidPlaceId = new RuntimeException("Invalid place ID: " + placeId, nfe);
				LOG.error(invalidPlaceId.getMessage());
				throw invalidPlaceId;
			}

			return placeState;
		} catch (InterruptedException e) {
			throw wrapInterrupt("Interrupted during wait for PlaceEventProcessor", e);
		}
	}

	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#getPlaces()
	 */
	@Override
	public Iterator<Place> getPlaces() {
		try {
			Iterator<PrivatePlace> placeContextIterator = waitForPlaceProcessor().getPlaces();
			// Hands the processor's iterator to PlacesIterator, which yields Place values.
			return new PlacesIterator(placeContextIterator);
		} catch (InterruptedException e) {
			throw wrapInterrupt("Interrupted during wait for PlaceProcessor", e);
		}
	}

	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#isLocationWatching()
	 */
	@Override
	@Deprecated
	public boolean isLocationWatching() {
		try {
			// Reports the LocationControl's isRunnable answer; with GojiraLocationEnabler that is
			// the stored enablement setting rather than whether the monitor has started.
			return waitForGeofenceProcessor().isRunnable();
		} catch (InterruptedException e) {
			throw wrapInterrupt("Interrupted during wait for LocationControl", e);
		}
	}

	/**
	 * Clears all the listeners on the place service.
	 */
	public void removeAllListeners() {
		placeUpdateNotifier.removeAllListeners();
		placeEventNotifier.removeAllListeners();
	}

	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#removePlaceEventListener(com.fenrirel.context.places.PlaceEventListener)
	 */
	@Override
	public void removePlaceEventListener(PlaceEventListener listener) {
		placeEventNotifier.removeListener(listener);
	}

	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#removePlaceUpdateListener(com.fenrirel.context.places.PlaceUpdateListener)
	 */
	@Override
	public void removePlaceUpdateListener(PlaceUpdateListener listener) {
		placeUpdateNotifier.removeListener(listener);
	}

	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#setExtremeLowPowerMode()
	 */
	@Override
	public void setExtremeLowPowerMode() {
		// Uses locationParams without waiting, so setLocationParams must already have been called.
		locationParams.setBatteryConsumption(BatteryConsumption.ULTRA_LOW_BATTERY_CONSUMPTION);
	}

	/**
	 * @param geofenceProcessor the geofenceProcessor to set
	 */
	public synchronized void setGeofenceProcessor(
	        LocationControl geofenceProcessor) {
		this.geofenceProcessor = geofenceProcessor;
		notifyAll();
	}

	/**
	 * @param locationParams The locationParams to set.
	 */
	public synchronized void setLocationParams(LocationParams locationParams) {
		this.locationParams = locationParams;
		notifyAll();
	}

	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#setNormalPowerMode()
	 */
	@Override
	public void setNormalPowerMode() {
		locationParams.setBatteryConsumption(
		        BatteryConsumption.LOW_BATTERY_CONSUMPTION);
	}

	/** 
	 * @param processor the placeEventProcessor to set
	 */
	public synchronized void setPlaceEventProcessor(PlaceEventProcessor processor) {
		// The notifier is given the processor first: if it refuses a second processor by throwing,
		// the field keeps its old value and no waiter is woken.
		this.placeEventNotifier.setPlaceEventProcessor(processor);
		this.placeEventProcessor = processor;
		notifyAll();
	}

	/**
	 * @param processor the placeProcessor to set
	 */
	public synchronized void setPlaceProcessor(PlaceProcessor processor) {
		// The update notifier registers at once if listeners were added before the processor
		// arrived, and refuses a second processor, so this setter can succeed only once.
		this.placeUpdateNotifier.setPlaceEventProcessor(processor);
		this.placeProcessor = processor;
		// The event notifier looks up each event's place through this processor, so it receives
		// the same instance.
		this.placeEventNotifier.setPlaceProcessor(this.placeProcessor);
		notifyAll();
	}

	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#startLocationWatching()
	 */
	@Override
	public void startLocationWatching() {
		try {
			// Turns monitoring on through the LocationControl; with GojiraLocationEnabler this
			// stores the enabled setting and starts the location monitor.
			waitForGeofenceProcessor().setRunnable(true);
		} catch (InterruptedException e) {
			wrapInterrupt("Interrupted during wait for LocationControl", e);
		}
	}

	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#stopLocationWatching()
	 */
	@Override
	public void stopLocationWatching() {
		try {
			// The reverse of startLocationWatching: the setting is cleared and, with
			// GojiraLocationEnabler, the monitor is stopped.
			waitForGeofenceProcessor().setRunnable(false);
		} catch (InterruptedException e) {
			wrapInterrupt("Interrupted during wait for LocationControl", e);
		}
	}

	/**
	 * @see com.fenrirel.context.places.PlaceWatcher#updatePlace(com.fenrirel.context.places.Place)
	 */
	@Override
	public String updatePlace(Place place) {
		// An update needs an id to address the stored place; a new place goes through createPlace
		// instead.
		if (place.getId() == null) {
			throw new RuntimeException("Cannot update a place with no id");
		}
		try {
			PrivatePlace placeContext = TypeConverter.convertMyspherePlaceToPrivatePlace(place);
			// No callback is passed, so success is not confirmed, and the caller's own id is
			// returned unchanged.
			waitForPlaceProcessor().updatePlace(placeContext, null);
			return place.getId();
		} catch (InterruptedException e) {
			throw wrapInterrupt("Interrupted during wait for PlaceProcessor", e);
		}
	}
}
