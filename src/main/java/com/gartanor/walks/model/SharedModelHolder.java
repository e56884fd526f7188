package com.gartanor.walks.model;

import com.shared.model.SharedModel;

public class SharedModelHolder {
    private static SharedModelHolder instance = null;

    private SharedModel model = null;

    private SharedModelHolder() {
        this.model = new SharedModel();
    }

    /**
     * Builds the single holder lazily under a class lock, so every caller gets the same
     * SharedModel.
     */
    public static SharedModel getInstance() {
        synchronized (SharedModelHolder.class) {
            if (instance == null) {
                instance = new SharedModelHolder();
            }
        }
        return instance.getModel();
    }

    public SharedModel getModel() {
        return model;
    }
}
