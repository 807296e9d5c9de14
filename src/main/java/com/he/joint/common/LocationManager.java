package com.he.joint.common;

/**
 * Holds the current district name; empty until a location is known.
 */
public class LocationManager {
    private static final LocationManager instance = new LocationManager();

    /**
     * Public and mutable. Whoever learns the location writes it, and readers must treat "" as
     * unknown.
     */
    public String district = "";

    public static LocationManager getInstance() {
        return instance;
    }
}
