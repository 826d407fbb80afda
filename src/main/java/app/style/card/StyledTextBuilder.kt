package app.style.card

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan

object StyledTextBuilder {


    /**
     * Returns a list of indices where the specified tag occurs in the given string.
     *
     * @param stringToParse The input string to parse.
     * @param tag The tag to search for.
     * @param ignoreCase Whether the search should be case-insensitive.
     * @return A list of starting indices of each occurrence of the tag.
     */
    private fun findTagIndices(stringToParse: String, tag: String, ignoreCase: Boolean): List<Int> {
        tailrec fun collectIndices(start: Int, current: List<Int>): List<Int> {
            val index = stringToParse.indexOf(tag, start, ignoreCase)
            // The next search starts after the whole match, so overlapping tags count once. In
            // "***" the tag "**" yields [0].
            return if (index == -1) current else collectIndices(index + tag.length, current + index)
        }
        return collectIndices(0, emptyList())
    }
    /**
     * Styles substrings enclosed by the specified tag within the input string using the given text appearance.
     *
     * For each pair of tags, the content between them is styled with the provided [styleResId], and the tags themselves are removed from the resulting [SpannableStringBuilder].
     *
     * @param stringToParse The input string containing tagged substrings.
     * @param tag The tag delimiter used to mark styled content.
     * @param styleResId The resource ID of the text appearance to apply.
     * @return A [SpannableStringBuilder] with the specified styling applied and tags removed.
     */
    fun styleTaggedText(context: Context, stringToParse: String, tag: String, styleResId: Int):SpannableStringBuilder {
        // Spans are set before the tags are deleted so that the builder shifts them along with the
        // removed text.
        val ssb = SpannableStringBuilder(stringToParse)
        val tagIndices = findTagIndices(stringToParse, tag, false)
        tagIndices.forEachIndexed { index, _ ->
            if (index % 2 == 0 && tagIndices.size % 2 == 0) {
                ssb.setSpan(
                    TextAppearanceSpan(context, styleResId),
                    tagIndices[index] + tag.length, tagIndices[index + 1],
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        }

        // Deletes run in ascending order, and each earlier delete shifts later text left by
        // tag.length. For indices [1,5] with length 3, the deletes are 1..4, then 2..5, giving
        // "ac".
        tagIndices.forEachIndexed { index, _ ->
                ssb.delete((tagIndices[index] - tag.length * index),
                    (tagIndices[index] + tag.length - tag.length * index))
        }
        return ssb
    }
}
