package extensions

import extensions.c_2
import extensions.f_2

/**
 * The receiver is unused; every c_2 yields f_2.l() on each access.
 */
val c_2.app: f_2
    get() = f_2.l()
