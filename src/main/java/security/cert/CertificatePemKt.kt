package security.cert

import encoding.Base64Encoder
import java.security.cert.Certificate

/** Joins the certificates into one string of PEM blocks. */
fun Array<Certificate>.toPemString() = joinToString("") {
    "-----BEGIN CERTIFICATE-----\n" + Base64Encoder.encode(it.encoded) + "-----END CERTIFICATE-----\n"
}
