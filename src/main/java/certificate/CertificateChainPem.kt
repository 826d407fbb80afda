package certificate

import java.security.cert.Certificate
import security.cert.toPemString as blocks

/** The chain as PEM blocks in its order; a slot without a certificate adds no block. */
fun toPemString(chain: Array<Certificate?>): String = chain.filterNotNull().toTypedArray().blocks()
