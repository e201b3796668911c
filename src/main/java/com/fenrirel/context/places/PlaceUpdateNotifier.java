/*
 * Relays private-place change notifications from a PlaceProcessor to PlaceUpdateListeners as a
 * bare placesChanged() call, without passing the changed list on. Registration follows the same
 * pattern as for place events: start and stop add and remove this notifier on the processor.
 * setPlaceEventProcessor accepts one processor and registers at once when listeners already exist.
 */
package com.fenrirel.context.places;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.zalsavo.faar.protocol.PrivatePlace;
import com.zalsavo.faar.service.place.PlaceProcessor;
import com.zalsavo.faar.service.place.PrivatePlaceChangeListener;
import com.zalsavo.faar.service.util.ListenerNotifier;

import java.util.List;

public class PlaceUpdateNotifier extends ListenerNotifier<PlaceUpdateListener> implements PrivatePlaceChangeListener {
	public static final Logger LOG = LoggerFactory.getLogger(PlaceUpdateNotifier.class);
	private PlaceProcessor privatePlaceProcessor;

	/**
	 * Notifies the listeners the state has changed.
	 */
	protected void notifyPlaceUpdate() {
		for (PlaceUpdateListener listener : this) {
			// Each listener's exception is logged and swallowed so one failure does not stop the
			// rest from being notified.
			try {
				listener.placesChanged();
			} catch (Exception e) {
				LOG.error("Handler failed - ignoring", e);
			}
		}
		cleanupDeadReferences();
	}

	/**
	 * @see com.zalsavo.faar.service.place.PrivatePlaceChangeListener#notifyPrivatePlaceChange(java.util.List)
	 */
	@Override
	public void notifyPrivatePlaceChange(List<PrivatePlace> privatePlaces) {
		// The list of changed places is dropped, so listeners get no details of which places
		// changed.
		notifyPlaceUpdate();
	}

	public synchronized void setPlaceEventProcessor(PlaceProcessor processor) {
		// Throws for any call after a non-null processor is set, which keeps the registration on
		// that processor from being left behind.
		if (privatePlaceProcessor != null) {
			throw new RuntimeException("Leaking listener on old processor");
		}
		privatePlaceProcessor = processor;

		if (privatePlaceProcessor != null && getListenerCount() > 0) {
			privatePlaceProcessor.addPrivatePlaceChangeListener(this);
		}
	}

	/**
	 * Unlike setPlaceEventProcessor, this replaces the processor without the guard and without
	 * registering, so listeners added before it are not told; start() registers only when the
	 * first listener is added afterwards.
	 */
	public synchronized void setPrivatePlaceProcessor(PlaceProcessor placeProcessor) {
		this.privatePlaceProcessor = placeProcessor;
	}

	@Override
	public synchronized void start() {
		if (privatePlaceProcessor != null) {
			privatePlaceProcessor.addPrivatePlaceChangeListener(this);
		}
	}

	@Override
	public synchronized void stop() {
		if (privatePlaceProcessor != null) {
			privatePlaceProcessor.removePrivatePlaceChangeListener(this);
		}
	}
}
