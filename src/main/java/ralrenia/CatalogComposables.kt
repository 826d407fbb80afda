package ralrenia

import a1.a2_2
import androidx.compose.foundation.layout.k_2
import androidx.compose.ui.e_2
import app.style.card.loaderLv
import app.swipe.Colors
import app.swipe.AppFonts
import com.galtaren.android.R
import f1.l_2
import f1.n_2
import p0.l0_2
import r2.h0_2

// Composable lambda singletons used by the watch face catalog screen.
object CatalogComposables {

    /**
     * The key 1972728580 is repeated in the n_2.V call below. Change both together.
     */
    @JvmField
    var lambda1: (l_2, Int) -> Unit = m1.c_2.c(1972728580, false) { composer: l_2, changed: Int ->
        // Skip when nothing changed and the composer allows skipping.
        if ((changed and 0xb) == 2 && composer.k()) {
            composer.K()
        } else {
            // n_2.V and n_2.U sit behind the same n_2.K() check, so each V is matched by a U. Keep
            // both guards identical.
            if (n_2.K()) {
                n_2.V(
                    1972728580, changed, -1,
                    "com.examplewatch.android.thv3.ralreniaCatalog.ComposableSingletons\$Thv3WatchFaceCatalogScreenKt.lambda-1.<anonymous> (Thv3WatchFaceCatalogScreen.kt:338)"
                )
            }
            loaderLv(null, composer, 0, 1)
            if (n_2.K()) {
                n_2.U()
            }
        }
    } as (l_2, Int) -> Unit

    @JvmField
    var lambda2: (d6.n_2, d6.b_2.c_2.c_3, l_2, Int) -> Unit = m1.c_2.c(1064231538, false) { imageScope: d6.n_2, state: d6.b_2.c_2.c_3, composer: l_2, changed: Int ->
        if ((changed and 0x281) == 128 && composer.k()) {
            composer.K()
        } else {
            if (n_2.K()) {
                n_2.V(
                    1064231538, changed, -1,
                    "com.examplewatch.android.thv3.ralreniaCatalog.ComposableSingletons\$Thv3WatchFaceCatalogScreenKt.lambda-2.<anonymous> (Thv3WatchFaceCatalogScreen.kt:415)"
                )
            }
            // lambda7 builds the same box with 108f in place of 156f. Style changes here must be
            // repeated there.
            l0_2.a(
                androidx.compose.foundation.c_2.d(
                    t1.g_2.a(
                        androidx.compose.foundation.layout.n_2.q(e_2.a_5, d3.g_2.i(156f)),
                        w0.g_2.f()
                    ),
                    Colors.tertiary,
                    null,
                    2,
                    null
                ),
                composer,
                0
            )
            if (n_2.K()) {
                n_2.U()
            }
        }
    } as (d6.n_2, d6.b_2.c_2.c_3, l_2, Int) -> Unit

    @JvmField
    var lambda3: (q0.c_2, l_2, Int) -> Unit = m1.c_2.c(664514884, false) { itemScope: q0.c_2, composer: l_2, changed: Int ->
        var dirty = changed
        // A zero in the 0xe bits means the item scope's status was not passed in. It is filled in
        // here as 4 or 2 from composer.R(itemScope) before the skip test reads those bits.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.R(itemScope)) 4 else 2
        }
        // 0x5b keeps bits 0, 1, 3, 4 and 6, and only 18 (bits 1 and 4) allows a skip. For example,
        // dirty 2 or 16 = 18 gives 18 and may skip, while 4 or 16 = 20 gives 16 and always runs
        // the body.
        if ((dirty and 0x5b) == 18 && composer.k()) {
            composer.K()
        } else {
            if (n_2.K()) {
                n_2.V(
                    664514884, dirty, -1,
                    "com.examplewatch.android.thv3.ralreniaCatalog.ComposableSingletons\$Thv3WatchFaceCatalogScreenKt.lambda-3.<anonymous> (Thv3WatchFaceCatalogScreen.kt:487)"
                )
            }
            // lambda5 and lambda6 differ from this only in the string resource. Keep the modifier
            // and style of all three in step.
            val text = o2.g_2.a(R.string.watch_wf_mywatchface_favorite_whatsnew, composer, 6)
            val textStyle: h0_2 = AppFonts.Heading.primary
            // 65532 is 0xFFFC. Bits 2 to 15 are set, one for each of the 14 literal arguments
            // after the modifier. Bits 0, 1 and 16, for text, modifier and textStyle, stay clear.
            a2_2.b(
                text,
                k_2.k(q0.c_2.a(itemScope, e_2.a_5, 0.0f, 1, null), d3.g_2.i(16f), 0.0f, 2, null),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                textStyle,
                composer,
                0,
                0,
                65532
            )
            if (n_2.K()) {
                n_2.U()
            }
        }
    } as (q0.c_2, l_2, Int) -> Unit

    @JvmField
    var lambda4: (q0.c_2, l_2, Int) -> Unit = m1.c_2.c(431593837, false) { itemScope: q0.c_2, composer: l_2, changed: Int ->
        if ((changed and 0x51) == 16 && composer.k()) {
            composer.K()
        } else {
            if (n_2.K()) {
                n_2.V(
                    431593837, changed, -1,
                    "com.examplewatch.android.thv3.ralreniaCatalog.ComposableSingletons\$Thv3WatchFaceCatalogScreenKt.lambda-4.<anonymous> (Thv3WatchFaceCatalogScreen.kt:516)"
                )
            }
            l0_2.a(
                androidx.compose.foundation.layout.n_2.q(e_2.a_5, d3.g_2.i(8f)),
                composer,
                6
            )
            if (n_2.K()) {
                n_2.U()
            }
        }
    } as (q0.c_2, l_2, Int) -> Unit

    @JvmField
    var lambda5: (q0.c_2, l_2, Int) -> Unit = m1.c_2.c(-759731347, false) { itemScope: q0.c_2, composer: l_2, changed: Int ->
        var dirty = changed
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.R(itemScope)) 4 else 2
        }
        if ((dirty and 0x5b) == 18 && composer.k()) {
            composer.K()
        } else {
            if (n_2.K()) {
                n_2.V(
                    -759731347, dirty, -1,
                    "com.examplewatch.android.thv3.ralreniaCatalog.ComposableSingletons\$Thv3WatchFaceCatalogScreenKt.lambda-5.<anonymous> (Thv3WatchFaceCatalogScreen.kt:525)"
                )
            }
            val text = o2.g_2.a(R.string.watch_wf_mywatchface_favorite_subtitle, composer, 6)
            val textStyle: h0_2 = AppFonts.Heading.primary
            a2_2.b(
                text,
                k_2.k(q0.c_2.a(itemScope, e_2.a_5, 0.0f, 1, null), d3.g_2.i(16f), 0.0f, 2, null),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                textStyle,
                composer,
                0,
                0,
                65532
            )
            if (n_2.K()) {
                n_2.U()
            }
        }
    } as (q0.c_2, l_2, Int) -> Unit

    @JvmField
    var lambda6: (q0.c_2, l_2, Int) -> Unit = m1.c_2.c(191685963, false) { itemScope: q0.c_2, composer: l_2, changed: Int ->
        var dirty = changed
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.R(itemScope)) 4 else 2
        }
        if ((dirty and 0x5b) == 18 && composer.k()) {
            composer.K()
        } else {
            if (n_2.K()) {
                n_2.V(
                    191685963, dirty, -1,
                    "com.examplewatch.android.thv3.ralreniaCatalog.ComposableSingletons\$Thv3WatchFaceCatalogScreenKt.lambda-6.<anonymous> (Thv3WatchFaceCatalogScreen.kt:571)"
                )
            }
            val text = o2.g_2.a(R.string.watch_home_watchface_title, composer, 6)
            val textStyle: h0_2 = AppFonts.Heading.primary
            a2_2.b(
                text,
                k_2.k(q0.c_2.a(itemScope, e_2.a_5, 0.0f, 1, null), d3.g_2.i(16f), 0.0f, 2, null),
                0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                textStyle,
                composer,
                0,
                0,
                65532
            )
            if (n_2.K()) {
                n_2.U()
            }
        }
    } as (q0.c_2, l_2, Int) -> Unit

    @JvmField
    var lambda7: (d6.n_2, d6.b_2.c_2.c_3, l_2, Int) -> Unit = m1.c_2.c(388490818, false) { imageScope: d6.n_2, state: d6.b_2.c_2.c_3, composer: l_2, changed: Int ->
        if ((changed and 0x281) == 128 && composer.k()) {
            composer.K()
        } else {
            if (n_2.K()) {
                n_2.V(
                    388490818, changed, -1,
                    "com.examplewatch.android.thv3.ralreniaCatalog.ComposableSingletons\$Thv3WatchFaceCatalogScreenKt.lambda-7.<anonymous> (Thv3WatchFaceCatalogScreen.kt:664)"
                )
            }
            l0_2.a(
                androidx.compose.foundation.c_2.d(
                    t1.g_2.a(
                        androidx.compose.foundation.layout.n_2.q(e_2.a_5, d3.g_2.i(108f)),
                        w0.g_2.f()
                    ),
                    Colors.tertiary,
                    null,
                    2,
                    null
                ),
                composer,
                0
            )
            if (n_2.K()) {
                n_2.U()
            }
        }
    } as (d6.n_2, d6.b_2.c_2.c_3, l_2, Int) -> Unit
}
