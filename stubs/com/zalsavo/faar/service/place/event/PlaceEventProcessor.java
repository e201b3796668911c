/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: keeps the latest event
 * of each place and tells the listeners. placeEventDetected stands for the SDK's geofence
 * detection.
 */
package com.zalsavo.faar.service.place.event;

import com.zalsavo.faar.protocol.PrivatePlaceEvent;
import com.zalsavo.faar.service.EntityUpdateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlaceEventProcessor {
    private final Map<Long, PrivatePlaceEvent> latestEvents = new HashMap<Long, PrivatePlaceEvent>();
    private final List<EntityUpdateListener<PrivatePlaceEvent>> listeners =
            new CopyOnWriteArrayList<EntityUpdateListener<PrivatePlaceEvent>>();

    public void addListener(EntityUpdateListener<PrivatePlaceEvent> listener) {
        listeners.add(listener);
    }

    public void removeListener(EntityUpdateListener<PrivatePlaceEvent> listener) {
        listeners.remove(listener);
    }

    public synchronized PrivatePlaceEvent getLatestPlaceEvent(long placeId) {
        return latestEvents.get(placeId);
    }

    public void placeEventDetected(PrivatePlaceEvent event) {
        synchronized (this) {
            latestEvents.put(event.getPlaceId(), event);
        }
        for (EntityUpdateListener<PrivatePlaceEvent> listener : listeners) {
            listener.notify(event);
        }
    }
}
