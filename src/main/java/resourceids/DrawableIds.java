package resourceids;

/**
 * The train badge of the travel details.
 */
public final class DrawableIds {
    public static final int trainIcon = R.drawable.tr_ic_train;
}
