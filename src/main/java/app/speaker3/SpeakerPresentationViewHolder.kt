/*
 * View holder that inflates its item binding from the parent view group and fills it from a
 * DrateRoPresentationItem.
 */
package app.speaker3

import android.view.ViewGroup
import app.base.BindingViewHolder
import app.binding.DrateRoPresentationItemBinding
import app.extensions.inflateBinding
import com.galtaren.data.fendatro.model.DrateRoPresentationItem

class SpeakerPresentationViewHolder(
    parent: ViewGroup
) : BindingViewHolder<DrateRoPresentationItemBinding>(
    binding = parent.inflateBinding(DrateRoPresentationItemBinding::inflate)
) {

    /**
     * Sets the image, title and subtitle on every call, so a reused holder keeps nothing from its
     * previous item.
     */
    fun bind(drateRoPresentationItem: DrateRoPresentationItem) {
        with(binding) {
            drateRoPresentationItemImage.setImageResource(drateRoPresentationItem.img)
            drateRoPresentationItemTitle.text = drateRoPresentationItem.title
            drateRoPresentationItemSubtitle.text = drateRoPresentationItem.subtitle
        }
    }
}
