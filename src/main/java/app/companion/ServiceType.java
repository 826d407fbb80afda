/*
 * Enumerates five kinds of service: notification, media, calendar, location and health.
 */
package app.companion;

public enum ServiceType {
    Notification, Media, Calendar, Location, Health
}
