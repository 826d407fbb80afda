package app.style.card

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import app.view.a_2

/**
 * Only a updates the state; b and c ignore their drawable.
 */
class DrawableTarget(private val drawableState: MutableState<Drawable?>) : a_2 {
    override fun a(drawable: Drawable?) {
        drawableState.value = drawable
    }

    override fun b(drawable: Drawable?) {
    }

    override fun c(drawable: Drawable?) {
    }

}
