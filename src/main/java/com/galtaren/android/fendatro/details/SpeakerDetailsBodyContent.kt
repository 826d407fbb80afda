/*
 * Draws the scrollable body of the speaker details screen inside the scaffold's content padding. A
 * vertically scrolling column calls speakerSku, shows the device name and calls
 * speakerConnectionStatus. While sheetOpenState holds true, it adds speakerGradients,
 * speakerLedAnimations and speakerFeatures, and it always closes with jalmeRel. Help taps store
 * InformationBottomSheetData in sheetState through actions remembered once per group, and
 * selection taps reach callbacks or ledListener through bound function references. After the
 * column, a notification banner is drawn when banner is non-null.
 */
package com.galtaren.android.fendatro.details

import a1.a2_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.modifierMaterializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import com.galtaren.data.fendatro.model.DrateRoDevice
import app.style.card.ComposeNotificationBanner
import app.style.card.SharedNotificationBanner
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.resolve
import fendatro.details.LedAnimationListener
import fendatro.details.SpeakerDetailsCallbacks

/**
 * Every input is fixed at construction; of them, only sheetOpenState is read as observable state
 * inside this body.
 */
private class SpeakerDetailsBodyContent(private val banner: SharedNotificationBanner?,
        private val bannerVisible: MutableState<Boolean>, private val device: DrateRoDevice,
        private val callbacks: SpeakerDetailsCallbacks, private val isFlagEnabled: Boolean,
        private val viewState: DrateRoDetailsViewModel2.ViewState,
        private val ledListener: LedAnimationListener, private val sheetOpenState: State<Boolean>,
        private val sheetState: MutableState<InformationBottomSheetData?>) : Function3<PaddingValues,
        Composer, Int, Unit> {
    private fun ScaffoldContent(scaffoldContentPadding: PaddingValues, `$composer`: Composer,
            `$changed`: Int) {
        var `$changed1` = `$changed`
        // When the caller left the padding bits unset, they are filled by comparing the padding
        // with the last composition: 4 if it changed, 2 if not.
        if ((`$changed` and 0xe) == 0) {
            `$changed1` = `$changed1` or if (`$composer`.changed(scaffoldContentPadding)) 4 else 2
        }
        // The body is skipped only when the masked flags equal 18 and skipping is allowed; for
        // example changed 16 with unchanged padding gives 18 and skips, while changed 0 gives 2
        // and redraws.
        if ((`$changed1` and 0x5b) == 18 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    874976872,
                    `$changed1`,
                    -1,
                    "com.galtaren.android.fendatro.details.DrateRoDetailsContent.<anonymous>.<anonymous> (DrateRoDetailsScreen.kt:290)"
                )
            }
            // Background comes before padding, so the padded area is colored too; verticalScroll
            // comes last, so the scroll state, remembered from offset 0, scrolls the content
            // inside the padded, filled bounds.
            val scrollModifier: Modifier = Modifier
                .background(Colors.inverseSurface)
                .padding(scaffoldContentPadding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState(0, `$composer`, 0, 1))
            val horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
            // Inlined Column layout
            `$composer`.startReplaceableGroup(-483455358)
            val measurePolicy: MeasurePolicy = columnMeasurePolicy(Arrangement.Top, horizontalAlignment,
                `$composer`, 48)
            `$composer`.startReplaceableGroup(-1323940314)
            val compositeKeyHash: Int = `$composer`.compoundKeyHash
            val compositionLocalMap: CompositionLocalMap = `$composer`.currentCompositionLocalMap
            val nodeFactory: () -> ComposeUiNode = ComposeUiNode.Constructor
            val skippableContent = modifierMaterializerOf(scrollModifier)
            if (`$composer`.applier !is Applier<*>) {
                invalidApplier()
            }
            `$composer`.startReusableNode()
            // A new UI node is created only while inserting; otherwise the node already at this
            // position is reused.
            if (`$composer`.inserting) {
                `$composer`.createNode(nodeFactory)
            } else {
                `$composer`.useNode()
            }
            // The updater writes the measure policy and composition locals to the node only when
            // inserting or when the value differs from the remembered one.
            val updater = Updater<ComposeUiNode>(`$composer`)
            updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            updater.set(compositionLocalMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash follows the same rule by hand: it is applied on insertion or when it
            // differs from the stored value.
            if (`$composer`.inserting || `$composer`.rememberedValue() != compositeKeyHash) {
                `$composer`.updateRememberedValue(compositeKeyHash)
                `$composer`.apply(compositeKeyHash, setCompositeKeyHash)
            }
            skippableContent(SkippableUpdater(`$composer`), `$composer`, 0)
            `$composer`.startReplaceableGroup(2058660585)
            speakerSku(
                device,
                `$composer`,
                8
            )
            a2_2.b(
                device.requireName(),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                AppFonts.Heading.primary,
                `$composer`,
                0,
                0,
                65534
            )
            // Reading sheetOpenState here subscribes this scope, so a change to it recomposes the
            // body and toggles the sections below.
            val isSheetOpen: Boolean = sheetOpenState.value
            // With 16 dp, the status row gets 16 dp at start, top and end; the features section
            // reuses it for start and end, with 32 dp on top.
            val spacing: Float = 16f
            val topSpacing: Dp = Dp(spacing)
            speakerConnectionStatus(
                device,
                isSheetOpen,
                Modifier.padding(start = Dp(spacing), top = topSpacing, end = Dp(spacing)),
                `$composer`,
                8,
                0
            )
            // The conditional sections sit in their own group, so they can be inserted or removed
            // as sheetOpenState flips without shifting what follows.
            `$composer`.startReplaceableGroup(1577954564)
            if (sheetOpenState.value) {
                val ledColor: Int = device.ledColor
                // A new reference is built on each pass, but function references with the same
                // receiver, owner, name and signature compare equal, so children see an unchanged
                // argument while callbacks stays the same.
                val gradientSelected = GradientSelectedReference(callbacks)
                `$composer`.startReplaceableGroup(1577954865)
                // Composer.Empty marks the first pass through this group: the help action is built
                // once, stored and then reused, keeping the sheetState it captured at that time.
                var gradientHelp: Any? = `$composer`.rememberedValue()
                if (gradientHelp == Composer.Empty) {
                    gradientHelp = GradientHelpAction(sheetState)
                    `$composer`.updateRememberedValue(gradientHelp)
                }
                `$composer`.endReplaceableGroup()
                speakerGradients(ledColor, gradientSelected, gradientHelp as () -> Unit, `$composer`,
                    384)
                val animationLedColor: Int = device.ledColor
                val ledAnimation: Int = device.ledAnimation
                val ledAnimationSelected = LedAnimationSelectedReference(callbacks)
                `$composer`.startReplaceableGroup(1577955731)
                var styleHelp: Any? = `$composer`.rememberedValue()
                if (styleHelp == Composer.Empty) {
                    styleHelp = StyleHelpAction(sheetState)
                    `$composer`.updateRememberedValue(styleHelp)
                }
                `$composer`.endReplaceableGroup()
                speakerLedAnimations(animationLedColor, ledAnimation,
                    isFlagEnabled, ledAnimationSelected,
                    styleHelp as () -> Unit, `$composer`, 24576)
                val isSourceToggleLoading: Boolean = viewState.isSourceToggleLoading
                val currentSourceToggleState = viewState.currentSourceToggleState
                `$composer`.startReplaceableGroup(1577956777)
                var featuresHelp: Any? = `$composer`.rememberedValue()
                if (featuresHelp == Composer.Empty) {
                    featuresHelp = FeaturesHelpAction(sheetState)
                    `$composer`.updateRememberedValue(featuresHelp)
                }
                `$composer`.endReplaceableGroup()
                // The two source references are bound to ledListener, not callbacks, while the
                // features help action comes from the remembered slot above.
                speakerFeatures(
                    isSourceToggleLoading,
                    currentSourceToggleState,
                    featuresHelp as () -> Unit,
                    BluetoothSourceClickedReference(ledListener),
                    WifiSourceClickedReference(ledListener),
                    Modifier.fillMaxWidth().padding(start = Dp(spacing), top = Dp(32f),
                        end = Dp(spacing)),
                    `$composer`,
                    196992,
                    0
                )
            }
            `$composer`.endReplaceableGroup()
            // Runs with or without the extra sections; its first action reports this device
            // through onWifiClicked.
            jalmeRel(
                device,
                DeviceSelectedAction(callbacks, device),
                SettingsClickedReference(callbacks),
                HelpClickedReference(callbacks),
                `$composer`,
                8
            )
            // The column's content group, its node and the two outer layout groups close in
            // reverse order of opening; each close must match an earlier start.
            `$composer`.endReplaceableGroup()
            `$composer`.endNode()
            `$composer`.endReplaceableGroup()
            `$composer`.endReplaceableGroup()
            // The banner is drawn after the column closes, so it is a sibling of the scrolling
            // column and does not scroll with it; with a null banner nothing is drawn.
            if (banner != null) {
                ComposeNotificationBanner(
                    painterResource(banner.bannerIcon, `$composer`, 0),
                    resolve(banner.bannerTitle, `$composer`.consume(LocalContext)),
                    bannerVisible,
                    0,
                    0L,
                    null,
                    null,
                    null,
                    `$composer`,
                    8,
                    248
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    /**
     * Lets this object serve wherever a (PaddingValues, Composer, Int) content lambda is expected,
     * and passes all three arguments on unchanged.
     */
    override fun invoke(p1: PaddingValues, p2: Composer, p3: Int) {
        ScaffoldContent(p1, p2, p3)
    }
}
