/*
 * One compile-time int constant; readers keep its value until they are recompiled.
 */
package resourceids;

public final class ExtraIds {
    public static final int idSingle = 0x7f100016;
}
