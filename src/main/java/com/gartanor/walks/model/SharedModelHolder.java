package com.gartanor.walks.model;

import com.squareup.otto.Bus;

public class SharedModelHolder {
    private static SharedModelHolder instance = null;

    private Bus model = null;

    private SharedModelHolder() {
        this.model = new Bus();
    }

    /**
     * Builds the single holder lazily under a class lock, so every caller gets the same
     * Bus.
     */
    public static Bus getInstance() {
        synchronized (SharedModelHolder.class) {
            if (instance == null) {
                instance = new SharedModelHolder();
            }
        }
        return instance.getModel();
    }

    public Bus getModel() {
        return model;
    }
}
