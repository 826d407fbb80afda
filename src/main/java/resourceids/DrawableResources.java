package resourceids;

/**
 * Drawables of the travel screens: the flight badge and the icon of the saved-travel banner.
 */
public final class DrawableResources {
    public static final int icFlight = R.drawable.tr_ic_flight;
    public static final int notificationIcon = R.drawable.notification_icon;
}
