package resourceids;

/**
 * String resources of the travel cards, named for the texts the cards show.
 */
public final class StringResources {
    public static final int flightDuration = R.string.travel_flight_duration;
    public static final int trainTitle = R.string.travel_train_title;
    public static final int trainDuration = R.string.travel_train_duration;
}
