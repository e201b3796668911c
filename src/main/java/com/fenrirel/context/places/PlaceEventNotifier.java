/*
 * Turns place events from a PlaceEventProcessor into calls on PlaceEventListeners. notify looks up
 * the event's place through the PlaceProcessor, converts the place and the event with
 * TypeConverter, and passes both to each registered listener. start and stop add and remove this
 * object as a listener on the event processor. setPlaceEventProcessor accepts a processor only
 * while none is set.
 */
package com.fenrirel.context.places;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fenrirel.context.util.TypeConverter;
import com.zalsavo.faar.protocol.PrivatePlace;
import com.zalsavo.faar.protocol.PrivatePlaceEvent;
import com.zalsavo.faar.service.EntityUpdateListener;
import com.zalsavo.faar.service.place.PlaceProcessor;
import com.zalsavo.faar.service.place.event.PlaceEventProcessor;
import com.zalsavo.faar.service.util.ListenerNotifier;

public class PlaceEventNotifier extends ListenerNotifier<PlaceEventListener> implements EntityUpdateListener<PrivatePlaceEvent> {
	public static final Logger LOG = LoggerFactory.getLogger(PlaceEventNotifier.class);
	private PlaceEventProcessor placeEventProcessor;
	private PlaceProcessor placeProcessor;

	/**
	 * @see com.zalsavo.faar.service.EntityUpdateListener#notify(java.lang.Object)
	 */
	@Override
	public void notify(PrivatePlaceEvent updatedEntity) {
		Place place = null;

		// Needs setPlaceProcessor to have been called first; the place is looked up by the event's
		// place id.
		PrivatePlace placeContext = this.placeProcessor.getPlace(updatedEntity.getPlaceId());

		if (placeContext != null) {
			place = TypeConverter.convertContextPlaceToMySpherePlace(placeContext);
		}
		// Events for places that cannot be found are dropped.
		if (place != null) {
			// Conversion throws for an unrecognized event type, and that exception leaves notify
			// without reaching the per-listener catch below.
			PlaceState state = TypeConverter.convertContextPlaceEventToMyspherePlaceState(updatedEntity);
			notifyListeners(place, state);
		}
	}
	
	/**
	* Notifies the listeners the state has changed.
	* @param place The place.
	* @param state The new state.
	*/
	protected void notifyListeners(Place place, PlaceState state) {
		for (PlaceEventListener listener : this) {
			// A failing listener is logged and skipped so the remaining listeners still hear about
			// the change.
			try {
				listener.placeStateChanged(place, state);
			} catch (Exception e) {
				LOG.error("Handler failed - ignoring", e);
			}
		}
		cleanupDeadReferences();
	}

	public synchronized void setPlaceEventProcessor(PlaceEventProcessor processor) {
		// Once a non-null processor is set, any further call throws, even with the same or a null
		// processor, so the registration on the first one is not lost.
		if (placeEventProcessor != null) {
			throw new RuntimeException("Leaking listener on old processor");
		}
		placeEventProcessor = processor;

		// Registration is done here when listeners already exist, since start() does nothing while
		// no processor is set.
		if (placeEventProcessor != null && getListenerCount() > 0) {
			placeEventProcessor.addListener(this);
		}
	}

	public synchronized void setPlaceProcessor(PlaceProcessor placeProcessor) {
		this.placeProcessor = placeProcessor;
	}

	@Override
	public synchronized void start() {
		if (placeEventProcessor != null) {
			placeEventProcessor.addListener(this);
		}
	}

	@Override
	public synchronized void stop() {
		if (placeEventProcessor != null) {
			placeEventProcessor.removeListener(this);
		}
	}
}
