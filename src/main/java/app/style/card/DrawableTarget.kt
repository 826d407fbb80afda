package app.style.card

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import coil.target.Target

/**
 * Only onSuccess updates the state; onStart and onError ignore their drawable.
 */
class DrawableTarget(private val drawableState: MutableState<Drawable?>) : Target {
    override fun onSuccess(result: Drawable) {
        drawableState.value = result
    }

    override fun onStart(placeholder: Drawable?) {
    }

    override fun onError(error: Drawable?) {
    }

}
