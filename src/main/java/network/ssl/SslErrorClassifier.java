/*
 * Maps a failed request to one of two integer codes. It returns 840 for a certificate-related SSL
 * protocol or handshake failure on the app's own host, and 480 for every other case. The result
 * combines a host check, the caller's foreign-certificate flag, the exception type, and a scan of
 * the exception message for a fixed set of error names.
 */
package network.ssl;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLProtocolException;

public class SslErrorClassifier {
    /**
     * Filled once in the static initializer. Matching is by substring, so a message only has to
     * contain one of these names.
     */
    private static final Set<String> sslErrorKeywords;
    private static final String logTag = "a";

    static {
        sslErrorKeywords = new HashSet<>();
        sslErrorKeywords.add("SSLV3_ALERT_BAD_CERTIFICATE");
        sslErrorKeywords.add("SSLV3_ALERT_CERTIFICATE_EXPIRED");
        sslErrorKeywords.add("SSLV3_ALERT_CERTIFICATE_REVOKED");
        sslErrorKeywords.add("SSLV3_ALERT_CERTIFICATE_UNKNOWN");
        sslErrorKeywords.add("SSLV3_ALERT_NO_CERTIFICATE");
        sslErrorKeywords.add("SSLV3_ALERT_UNSUPPORTED_CERTIFICATE");
        sslErrorKeywords.add("TLSV1_BAD_CERTIFICATE_HASH_VALUE");
        sslErrorKeywords.add("TLSV1_BAD_CERTIFICATE_STATUS_RESPONSE");
        sslErrorKeywords.add("TLSV1_CERTIFICATE_REQUIRED");
        sslErrorKeywords.add("TLSV1_CERTIFICATE_UNOBTAINABLE");
        sslErrorKeywords.add("TLSV1_ALERT_UNKNOWN_CA");
        sslErrorKeywords.add("SSLV3_ALERT_HANDSHAKE_FAILURE");
        sslErrorKeywords.add("NO_CERTIFICATES_INCLUDED");
        sslErrorKeywords.add("CERTIFICATE_AND_PRIVATE_KEY_MISMATCH");
        sslErrorKeywords.add("CERTIFICATE_VERIFY_FAILED");
        sslErrorKeywords.add("UNKNOWN_CERTIFICATE_TYPE");
        sslErrorKeywords.add("WRONG_CERTIFICATE_TYPE");
        sslErrorKeywords.add("NO_ISSUER_CERTIFICATE");
    }

    private static boolean containsSslErrorKeyword(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }

        // HashSet order is unspecified, so when several names match, which one gets logged may
        // vary; the true result does not.
        for (String sslErrKeyWord : sslErrorKeywords) {
            if (message.contains(sslErrKeyWord)) {
                Log.i(logTag, "isSslError: message - " + message + ", sslErrKeyWord - " + sslErrKeyWord);
                return true;
            }
        }

        return false;
    }

    // An empty host counts as foreign; otherwise foreign means it does not contain the app's own host.
    private static boolean isForeignHost(String foreignerHost) {
        if (TextUtils.isEmpty(foreignerHost)) {
            return true;
        }

        Locale foreignerLocale = Locale.ROOT;
        String ownHost = "vendor.example";
        String foreignerHostLowerCase = foreignerHost.toLowerCase(foreignerLocale);

        // Both strings are lowercased with the root locale. For example, "API.VENDOR.EXAMPLE/path"
        // contains the own host and is not foreign, while "cdn.other.net" is foreign.
        return !foreignerHostLowerCase.contains(ownHost.toLowerCase(foreignerLocale));
    }

    public static int errorCodeFor(String errorUrl, Throwable error, boolean isForForeignCert) {
        // Any other SSLException subtype, a non-SSL error, or a null error leaves this false.
        boolean isSSLProtOrHandshakeErr = (error instanceof SSLProtocolException)
                || (error instanceof SSLHandshakeException);

        // Certificate-related SSL failure on the app's own host
        if (!isForeignHost(errorUrl) && !isForForeignCert
                && isSSLProtOrHandshakeErr
                && containsSslErrorKeyword(error.getMessage())) {
            // Reached only when all four conditions hold. Because the chain checks the exception
            // type before it reads the message, a null error yields 480 without being
            // dereferenced.
            return 840;
        } else {
            return 480;
        }
    }
}
