// Stands in for the GAIA client library's byte helpers (com.qualcomm.qti.gaiaclient.core.utils.BytesUtils).
package com.qualcomm.qti.gaiaclient.core.utils;

public final class BytesUtils {
    private BytesUtils() {}

    public static int getUINT8(byte[] source, int offset) {
        return offset < source.length ? source[offset] & 0xFF : 0;
    }

    public static int getUINT16(byte[] source, int offset) {
        return (getUINT8(source, offset) << 8) | getUINT8(source, offset + 1);
    }

    public static byte[] getSubArray(byte[] source, int from) {
        return getSubArray(source, from, source.length - from);
    }

    public static byte[] getSubArray(byte[] source, int from, int length) {
        if (from >= source.length || length <= 0) return new byte[0];
        length = Math.min(length, source.length - from);
        byte[] result = new byte[length];
        System.arraycopy(source, from, result, 0, length);
        return result;
    }

    public static void copyArray(byte[] source, byte[] target, int targetOffset) {
        System.arraycopy(source, 0, target, targetOffset, Math.min(source.length, target.length - targetOffset));
    }

    public static String getHexadecimalStringFromInt(int value) {
        return String.format("0x%04X", value);
    }

    public static String getHexadecimalStringFromBytes(byte[] bytes) {
        if (bytes == null) return "null";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X ", b & 0xFF));
        return sb.toString().trim();
    }
}
