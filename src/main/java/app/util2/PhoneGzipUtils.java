/*
 * Static helpers: one reads a system brand string to pick an OS label, and two gzip-compress and
 * decompress byte arrays in memory, logging failures instead of throwing them.
 */
package app.util2;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class PhoneGzipUtils {
    private static final String tag = "d";

    public static String getPhoneOsCommId(Context context) {
        try {
            Resources res = Resources.getSystem();
            // getIdentifier returns 0 when the system has no such resource, and getString(0) then
            // throws, so the catch falls through to the "Android" default.
            String brand = context.getString(res.getIdentifier("config_os_brand", "string", "android"));
            // Case-insensitive substring test, so a brand value containing the marker in any
            // letter case matches.
            if (!TextUtils.isEmpty(brand) && brand.toLowerCase(Locale.ROOT).contains("Harmony".toLowerCase(Locale.ROOT))) {
                return "Harmony";
            }
        } catch (Exception e) {
            Log.e(tag, "getPhoneOsCommId: ", e);
        }

        return "Android";
    }

    public static byte[] gzipCompress(byte[] message) {
        byte[] res = new byte[]{};
        try (ByteArrayOutputStream out = new ByteArrayOutputStream(message.length);
             GZIPOutputStream gzip = new GZIPOutputStream(out)
        ) {
            gzip.write(message);
            // Closing before toByteArray finishes the deflater and writes the gzip trailer, so the
            // returned bytes form a complete stream.
            gzip.close();
            res = out.toByteArray();
        } catch (IOException e) {
            // On failure the result is an empty array, not null.
            Log.e(tag, "gzipCompress: ", e);
        }

        return res;
    }

    public static byte[] gzipDecompress(byte[] message) {
        try (ByteArrayInputStream in = new ByteArrayInputStream(message);
             GZIPInputStream gzip = new GZIPInputStream(in)){

            try(ByteArrayOutputStream out = new ByteArrayOutputStream()){
                byte[] buffer = new byte[1024];
                int len;
                do {
                    len = gzip.read(buffer, 0, buffer.length);
                    if(len > 0)
                        out.write(buffer, 0, len);
                } while(len >=0);
                return out.toByteArray();
            }
        } catch (Exception e) {
            // Any error, including input that is not gzip data, yields null rather than an empty
            // array.
            Log.e(tag, "gzipDecompress: ", e);
            return null;
        }
    }

}
