/*
 * Bundles four UiText values (a title, a description and two button labels) and builds equality,
 * hash and text form from all four fields.
 */
package horizon

import app.swipe.UiText

class DrateRoUpdateBottomSheet(
    val title: UiText,
    val description: UiText,
    val continueButtonText: UiText,
    val cancelButtonButton: UiText
) {
    override fun equals(other: Any?): Boolean {
        // Equal only when other is the same type and every field matches under UiText's own
        // equals.
        return this === other || other is DrateRoUpdateBottomSheet && title == other.title && description == other.description && continueButtonText == other.continueButtonText && cancelButtonButton == other.cancelButtonButton
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + continueButtonText.hashCode()
        result = 31 * result + cancelButtonButton.hashCode()
        return result
    }

    /**
     * Builds the text by concatenating the toString of each UiText.
     */
    override fun toString(): String {
        return "DrateRoUpdateBottomSheet(title=" + this.title + ", description=" + this.description + ", continueButtonText=" + this.continueButtonText + ", cancelButtonButton=" + this.cancelButtonButton + ")"
    }
}
