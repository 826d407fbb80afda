package resourceids;

/**
 * Plural resources of the travel cards: the quantity picks the form, the same number fills the %d.
 */
public final class PluralResources {
    public static final int hours = R.plurals.generic_format_hours;
    public static final int minutes = R.plurals.generic_duration_format_minutes;
    public static final int nightCount = R.plurals.travel_night_count;
    public static final int nightLabel = R.plurals.travel_night_label;
}
