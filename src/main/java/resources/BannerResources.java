package resources;

/**
 * The icon of the banner shown while a saved travel is sent.
 */
public final class BannerResources {
    public static final int loading = R.drawable.tr_ic_saved;
}
