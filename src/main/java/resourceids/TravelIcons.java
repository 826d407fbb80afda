package resourceids;

/**
 * The icons at both ends of a flight search result: departure and arrival.
 */
public final class TravelIcons {
    public static final int ICON_START = R.drawable.tr_ic_departure;
    public static final int ICON_END = R.drawable.tr_ic_arrival;
}
