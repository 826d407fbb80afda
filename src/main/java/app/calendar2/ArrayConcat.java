/*
 * Joins byte arrays end to end into a newly allocated array, in argument order, leaving the inputs
 * unchanged.
 */
package app.calendar2;

public class ArrayConcat {
    public static byte[] concat(byte[] A, byte[] B) {
        int aLen = A.length;
        int bLen = B.length;
        byte[] C = new byte[aLen + bLen];
        System.arraycopy(A, 0, C, 0, aLen);
        System.arraycopy(B, 0, C, aLen, bLen);
        return C;
    }
    public static byte[] concatThree(byte[] A, byte[] B, byte[] C) {
        int aLen = A.length;
        int bLen = B.length;
        int cLen = C.length;
        byte[] D = new byte[aLen + bLen + cLen];
        System.arraycopy(A, 0, D, 0, aLen);
        System.arraycopy(B, 0, D, aLen, bLen);
        // The third block starts after both earlier ones; for example, lengths 2, 3 and 4 give
        // offsets 0, 2 and 5 in a 9-byte result.
        System.arraycopy(C, 0, D, aLen + bLen, cLen);
        return D;
    }
}
