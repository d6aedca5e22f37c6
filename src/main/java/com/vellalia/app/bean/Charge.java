package com.vellalia.app.bean;

/**
 * A coin charge and whether it has been paid.
 */
public class Charge extends Entity {
    private String id;
    private boolean paid;

    public String getId() {
        return id;
    }

    public boolean getPaid() {
        return paid;
    }
}
