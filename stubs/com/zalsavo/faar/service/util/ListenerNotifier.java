/*
 * Stand-in for the FAAR context-service SDK, which can't be had here: a set of listeners
 * held by weak reference. The first listener added calls start(), and the last one removed calls
 * stop().
 */
package com.zalsavo.faar.service.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class ListenerNotifier<T> implements Iterable<T> {
    private final List<WeakReference<T>> listeners = new ArrayList<WeakReference<T>>();

    public abstract void start();

    public abstract void stop();

    public synchronized void addListener(T listener) {
        listeners.add(new WeakReference<T>(listener));
        if (listeners.size() == 1) {
            start();
        }
    }

    public synchronized void removeListener(T listener) {
        boolean removed = listeners.removeIf(reference -> reference.get() == listener);
        if (removed && listeners.isEmpty()) {
            stop();
        }
    }

    public synchronized void removeAllListeners() {
        if (!listeners.isEmpty()) {
            listeners.clear();
            stop();
        }
    }

    public synchronized int getListenerCount() {
        return listeners.size();
    }

    public synchronized void cleanupDeadReferences() {
        listeners.removeIf(reference -> reference.get() == null);
    }

    /**
     * Iterates over a snapshot of the listeners still alive, so a listener may be added or
     * removed while they are being told.
     */
    @Override
    public synchronized Iterator<T> iterator() {
        List<T> live = new ArrayList<T>();
        for (WeakReference<T> reference : listeners) {
            T listener = reference.get();
            if (listener != null) {
                live.add(listener);
            }
        }
        return live.iterator();
    }
}
