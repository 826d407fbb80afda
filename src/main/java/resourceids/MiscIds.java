/*
 * Two id literals plus travelListMenu, which takes its value from R.menu.tr_travel_list.
 */
package resourceids;

public final class MiscIds {
    public static final int idFirst = 0x7f0e0001;
    public static final int idSecond = 0x7f0e0002;
    public static final int travelListMenu = R.menu.tr_travel_list;
}
