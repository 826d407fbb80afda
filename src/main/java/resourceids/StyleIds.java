/*
 * A single int literal; changing it reaches callers only after they recompile.
 */
package resourceids;

public final class StyleIds {
    public static final int idSingle = 0x7f140008;
}
