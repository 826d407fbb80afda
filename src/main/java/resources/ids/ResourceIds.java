/*
 * Holds one int resource identifier as a compile-time constant.
 */
package resources.ids;

public final class ResourceIds {
    public static final int resId = 2131952464;
}
