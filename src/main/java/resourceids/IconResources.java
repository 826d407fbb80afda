package resourceids;

/**
 * The icon of the banner shown when a travel is saved.
 */
public final class IconResources {
    public static final int ICON_SAVED = R.drawable.tr_ic_saved;
}
