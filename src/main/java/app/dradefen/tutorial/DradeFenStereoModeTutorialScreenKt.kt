/*
 * Three pages of the stereo pairing tutorial, each a call to DradeFenComposeTutorial with its own
 * resources. The first shows an image chosen by dradeFenSkuResId over the concentric circles, with
 * no steps. The second and third share one image and differ only in their two steps.
 */
package app.dradefen.tutorial

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import sku.resource.dradeFenSkuResId
import com.galtaren.android.R

/**
 * textContent goes straight to dradeFenSkuResId, which picks the drawable resource.
 */
@Composable
fun DradeFenStereoModelTutorial1(textContent: String?) {
    DradeFenComposeTutorial(
        subTitle = stringResource(R.string.hkms_stereopairing_tuto_1),
        showConcentric = true,
        steps = null,
        imagePainter =
            painterResource(dradeFenSkuResId(textContent)),
    )
}

@Composable
fun DradeFenStereoModelTutorial2() {
    // An empty subtitle still renders a blank Text above the steps, which are labelled "01" and
    // "02" here and "A" and "B" on the next page.
    DradeFenComposeTutorial(
        imagePainter = painterResource(R.drawable.hkms_stereo_pairing_tuto_02_03),
        subTitle = "",
        showConcentric = false,
        steps =
            listOf(
                DradeFenComposeTutorialStep(
                    stepCircleTitle = "01",
                    stepContent = stringResource(R.string.hkms_stereopairing_tuto2_01),
                ),
                DradeFenComposeTutorialStep(
                    stepCircleTitle = "02",
                    stepContent = stringResource(R.string.hkms_stereopairing_tuto2_02),
                ),
            ),
    )
}

@Composable
fun DradeFenStereoModelTutorial3() {
    DradeFenComposeTutorial(
        imagePainter = painterResource(R.drawable.hkms_stereo_pairing_tuto_02_03),
        subTitle = "",
        showConcentric = false,
        steps =
            listOf(
                DradeFenComposeTutorialStep(
                    stepCircleTitle = "A",
                    stepContent = stringResource(R.string.hkms_stereopairing_tuto3_A),
                ),
                DradeFenComposeTutorialStep(
                    stepCircleTitle = "B",
                    stepContent = stringResource(R.string.hkms_stereopairing_tuto3_B),
                ),
            ),
    )
}
