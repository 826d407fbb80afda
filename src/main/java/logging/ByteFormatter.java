package logging;

import com.galtaren.android.arch.domain.extensions.ByteArrayExtensionsKt;

/**
 * Formats raw bytes for log output, as two lowercase hex digits per byte.
 */
public final class ByteFormatter {

    private ByteFormatter() {
    }

    public static String format(byte[] bytes) {
        return ByteArrayExtensionsKt.toHexString(bytes);
    }
}
