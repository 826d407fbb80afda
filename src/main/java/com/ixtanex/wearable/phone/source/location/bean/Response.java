/*
 * Holds one location reply to the watch, filled in field by field through setters. The class has
 * no getters, and toString prints every field for logs. A field left unset keeps Java's default: 0
 * for the numbers and null for the three strings.
 */
package com.ixtanex.wearable.phone.source.location.bean;

/**
 * A location fix sent back to the watch under the topic "response"; code 0 for a fix, 3 when
 * the location permission is missing.
 */
public class Response {

    private long id;
    private long time;
    /**
     * Latitude, longitude and altitude are doubles; speed, bearing and the accuracy values are
     * floats.
     */
    private double latitude;
    private double longitude;
    private double altitude;
    private float speed;
    private float horizontalAccuracyMeters;
    private float verticalAccuracyMeters;
    private float speedAccuracyMetersPerSecond;
    private float bearing;
    private float bearingAccuracyDegrees;
    /**
     * Since 0 means a fix, a reply whose code is never set reads as a fix.
     */
    private int code;
    /**
     * City, country and countryCode stay null unless set, and toString then prints the text null.
     */
    private String city;
    private String country;
    private String countryCode;

    public void setId(long id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setHorizontalAccuracyMeters(float horizontalAccuracyMeters) {
        this.horizontalAccuracyMeters = horizontalAccuracyMeters;
    }

    public void setVerticalAccuracyMeters(float verticalAccuracyMeters) {
        this.verticalAccuracyMeters = verticalAccuracyMeters;
    }

    public void setSpeedAccuracyMetersPerSecond(float speedAccuracyMetersPerSecond) {
        this.speedAccuracyMetersPerSecond = speedAccuracyMetersPerSecond;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public void setBearingAccuracyDegrees(float bearingAccuracyDegrees) {
        this.bearingAccuracyDegrees = bearingAccuracyDegrees;
    }

    /**
     * Takes any int; only 0 and 3 have a stated meaning.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Lists all fifteen fields in declaration order for log output.
     */
    @Override
    public String toString() {
        return "Response{" +
            "id=" + id +
            ", time=" + time +
            ", latitude=" + latitude +
            ", longitude=" + longitude +
            ", altitude=" + altitude +
            ", speed=" + speed +
            ", horizontalAccuracyMeters=" + horizontalAccuracyMeters +
            ", verticalAccuracyMeters=" + verticalAccuracyMeters +
            ", speedAccuracyMetersPerSecond=" + speedAccuracyMetersPerSecond +
            ", bearing=" + bearing +
            ", bearingAccuracyDegrees=" + bearingAccuracyDegrees +
            ", code=" + code +
            ", city=" + city +
            ", country=" + country +
            ", countryCode=" + countryCode +
            '}';
    }
}
