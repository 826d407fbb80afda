package resourceids;

/**
 * The field layout of the IATA bar coded boarding pass that BcbpDecoder reads.
 */
public final class RawResources {
    public static final int bcbp = R.raw.tr_bcbp;
}
