/*
 * Four int literals, all compile-time constants copied into each class that uses them.
 */
package resourceids;

public final class SettingIds {
    public static final int idFirst = 0x7f110003;
    public static final int idSecond = 0x7f110005;
    public static final int idThird = 0x7f110009;
    public static final int idFourth = 0x7f11000a;
}
