/*
 * Supplies the LED animation choices for a speaker, each pairing an animation id with a localized
 * title and a preview drawable. Both builders call stringResource, so they can run only inside
 * composition, and they build a fresh list on each call.
 */
package fendatro.details

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galtaren.android.R
import com.galtaren.data.fendatro.model.SpeakerAnimation
import com.galtaren.data.fendatro.model.SpeakerAnimationId

object DrateRoLedAnimations {

    /**
     * The order is vinyl, unidirectional, bidirectional, off, and every entry is enabled.
     */
    @Composable
    fun getGenericLedAnimations() = listOf(
        SpeakerAnimation(
            id = SpeakerAnimationId.VINYL.idAnimation,
            title = stringResource(R.string.animation_vinyl),
            preview = R.drawable.ic_horizon_speaker_anim_vinyl,
            isEnabled = true,
        ),
        SpeakerAnimation(
            id = SpeakerAnimationId.UNIDIRECTIONAL.idAnimation,
            title = stringResource(R.string.animation_unidirectional),
            preview = R.drawable.ic_horizon_speaker_anim_unidirectional,
            isEnabled = true,
        ),
        SpeakerAnimation(
            id = SpeakerAnimationId.BIDIRECTIONAL.idAnimation,
            title = stringResource(R.string.animation_bidirectional),
            preview = R.drawable.ic_horizon_speaker_anim_bidirectional,
            isEnabled = true,
        ),
        SpeakerAnimation(
            id = SpeakerAnimationId.OFF.idAnimation,
            title = stringResource(R.string.animation_off),
            preview = R.drawable.ic_horizon_speaker_anim_off,
            isEnabled = true,
        )
    )

    /**
     * Holds the same four animations, but vinyl and off come first and stay enabled, while the two
     * directional ones move to the end with isEnabled false.
     */
    @Composable
    fun getGenericLedAnimationsWithSpotify() = listOf(
        SpeakerAnimation(
            id = SpeakerAnimationId.VINYL.idAnimation,
            title = stringResource(R.string.animation_vinyl),
            preview = R.drawable.ic_horizon_speaker_anim_vinyl,
            isEnabled = true,
        ),
        SpeakerAnimation(
            id = SpeakerAnimationId.OFF.idAnimation,
            title = stringResource(R.string.animation_off),
            preview = R.drawable.ic_horizon_speaker_anim_off,
            isEnabled = true,
        ),
        SpeakerAnimation(
            id = SpeakerAnimationId.UNIDIRECTIONAL.idAnimation,
            title = stringResource(R.string.animation_unidirectional),
            preview = R.drawable.ic_horizon_speaker_anim_unidirectional,
            isEnabled = false,
        ),
        SpeakerAnimation(
            id = SpeakerAnimationId.BIDIRECTIONAL.idAnimation,
            title = stringResource(R.string.animation_bidirectional),
            preview = R.drawable.ic_horizon_speaker_anim_bidirectional,
            isEnabled = false,
        ),
    )
}
