/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: an in-memory store of
 * private places. New places get the ids 1, 2, ... and every change is told to the change
 * listeners. A null callback is skipped.
 */
package com.zalsavo.faar.service.place;

import com.zalsavo.faar.protocol.PrivatePlace;
import com.zalsavo.faar.service.ServiceCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlaceProcessor {
    /** The failure message id of a call on an unknown place. */
    public static final int UNKNOWN_PLACE = 1;

    private final Map<Long, PrivatePlace> places = new LinkedHashMap<Long, PrivatePlace>();
    private final List<PrivatePlaceChangeListener> listeners = new CopyOnWriteArrayList<PrivatePlaceChangeListener>();
    private long lastId;

    public void createPlace(PrivatePlace place, ServiceCallback<PrivatePlace> callback) {
        synchronized (this) {
            place.setId(++lastId);
            places.put(place.getId(), place);
        }
        changed(place, callback);
    }

    public void updatePlace(PrivatePlace place, ServiceCallback<PrivatePlace> callback) {
        synchronized (this) {
            if (place.getId() == null || !places.containsKey(place.getId())) {
                unknown(place.getId(), callback);
                return;
            }
            places.put(place.getId(), place);
        }
        changed(place, callback);
    }

    public void deletePlace(Long id, ServiceCallback<PrivatePlace> callback) {
        PrivatePlace removed;
        synchronized (this) {
            removed = places.remove(id);
        }
        if (removed == null) {
            unknown(id, callback);
        } else {
            changed(removed, callback);
        }
    }

    public synchronized PrivatePlace getPlace(Long id) {
        return places.get(id);
    }

    public synchronized Iterator<PrivatePlace> getPlaces() {
        return new ArrayList<PrivatePlace>(places.values()).iterator();
    }

    public void addPrivatePlaceChangeListener(PrivatePlaceChangeListener listener) {
        listeners.add(listener);
    }

    public void removePrivatePlaceChangeListener(PrivatePlaceChangeListener listener) {
        listeners.remove(listener);
    }

    private static void unknown(Long id, ServiceCallback<PrivatePlace> callback) {
        if (callback != null) {
            callback.failure(UNKNOWN_PLACE, "Unknown place id: " + id);
        }
    }

    private void changed(PrivatePlace place, ServiceCallback<PrivatePlace> callback) {
        if (callback != null) {
            callback.success(place);
        }
        for (PrivatePlaceChangeListener listener : listeners) {
            listener.notifyPrivatePlaceChange(Collections.singletonList(place));
        }
    }
}
