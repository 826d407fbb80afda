/*
 * Holds one int id literal, inlined by javac into every class that reads it.
 */
package resourceids;

public final class ColorIds {
    public static final int idSingle = 0x7f120008;
}
