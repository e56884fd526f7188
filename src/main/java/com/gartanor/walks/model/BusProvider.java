/*
 * Wraps a single Otto Bus that is created together with the holder. An event posted by any
 * component reaches only subscribers registered on this same instance.
 */
package com.gartanor.walks.model;

import com.squareup.otto.Bus;

public class BusProvider {
    private static BusProvider instance = null;

    private Bus bus = null;

    private BusProvider() {
        this.bus = new Bus();
    }

    /**
     * Builds the single holder lazily under a class lock, so every caller gets the same
     * Bus.
     */
    public static Bus getInstance() {
        synchronized (BusProvider.class) {
            if (instance == null) {
                instance = new BusProvider();
            }
        }
        return instance.getBus();
    }

    public Bus getBus() {
        return bus;
    }
}
