/*
 * Helpers for file exchange that read a whole file into memory and cut a byte array into
 * fixed-size pieces, together with size limits and a tag prefix.
 */
package com.ixtanex.wearable.phone.companion.fileexchange;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

public class FileUtils {

    /**
     * 20 × 1024 = 20,480 bytes.
     */
    public static final int CHUCK_SPLIT_SIZE = 20 * 1024;

    public static final int CHUCK_SPLIT_CACHE = 1 * 1024;

    public static final int FILE_TOTAL_MIN_SIZE = 0;

    /**
     * 20 × 1000 × 1024 = 20,480,000 bytes, slightly less than 20 × 1024 × 1024.
     */
    public static final int FILE_TOTAL_MAX_SIZE = 20 * 1000 * 1024;

    public static final String TAG_FILE_EXCHANGE_PRE = "TAG_FILE_EXCHANGE_";

    public static byte[] inputStream2ByteArray(File f) {
        FileInputStream in = null;
        byte[] bytes = null;
        try {
            // The file length is cast to int. On IOException the trace is printed and an empty
            // array is returned, which sendFile reports as an error.
            bytes = new byte[(int) f.length()];
            in = new FileInputStream(f);
            // readFully keeps reading until the array is full. If the file is shorter than its
            // length at open time, it throws EOFException, which is an IOException.
            new DataInputStream(in).readFully(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            bytes = new byte[0];
        } finally {
            // The stream is closed on both success and failure, and a failed close is only
            // printed.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    public static byte[][] splitBytes(byte[] data, int len) {
        // len becomes a double so the division below isn't truncated before ceil.
        double chunkLength = Double.parseDouble("" + len);
        // Example: 45,000 bytes with len 20,480 gives ceil(2.197) = 3 groups: [0, 20480), [20480,
        // 40960) and [40960, 45000), so the last group holds 4,040 bytes. Empty data gives zero
        // groups.
        int groupCount = (int) Math.ceil(data.length / chunkLength);
        byte[][] groups = new byte[groupCount][];
        for (int i = 0; i < groupCount; i++) {
            int startIndex = (int) (i * chunkLength);
            int endIndex = (int) (startIndex + chunkLength);
            // Clamps only the last group, which may be shorter than len.
            if (endIndex > data.length) {
                endIndex = data.length;
            }

            groups[i] = Arrays.copyOfRange(data, startIndex, endIndex);
        }
        return groups;
    }
}
