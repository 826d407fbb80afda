package resourceids;

/**
 * The date range picker's menu (confirm the range).
 */
public final class MenuIds {
    public static final int dateRangeMenu = R.menu.tr_date_range;
}
