/*
 * Mutable holder for a location request's settings: an enable flag, intervals and a maximum wait
 * time, an expiration time, an update count, a smallest distance, an id and a power-policy code,
 * each with a plain getter and setter and no validation.
 */
package com.ixtanex.wearable.phone.source.location.bean;

public class Request {
    /**
     * Constant topic name, a value of the kind stored in Payload's topic field; nothing in this
     * class reads it.
     */
    public static final String TOPIC = "request";

    /**
     * Fields never set read as 0, 0.0f or false, so a caller cannot tell a zero setting from a
     * missing one.
     */
    private boolean enable;
    private long interval;
    private int powerPolicy;
    private long id;
    private long fastestInterval;
    private long expirationTime;
    private int numUpdates;
    private float smallestDistance;
    private long maxWaitTime;

    public long getExpirationTime() {
        return expirationTime;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public long getId() {
        return id;
    }

    public long getInterval() {
        return interval;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public int getNumUpdates() {
        return numUpdates;
    }

    public int getPowerPolicy() {
        return powerPolicy;
    }

    public float getSmallestDistance() {
        return smallestDistance;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setMaxWaitTime(long maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public void setNumUpdates(int numUpdates) {
        this.numUpdates = numUpdates;
    }

    public void setPowerPolicy(int powerPolicy) {
        this.powerPolicy = powerPolicy;
    }

    public void setSmallestDistance(float smallestDistance) {
        this.smallestDistance = smallestDistance;
    }
}
