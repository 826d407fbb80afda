/*
 * Binds one FAQ question card: it shows the question and answer, turns HTML anchors in the answer
 * into clickable spans, and lets a click on the header row expand or collapse the answer with a
 * layout transition and a rotating arrow. Link taps and expansions are reported to the host
 * through FaqQuestionActions. Every toggle also tells the owning FaqQuestionAdapter which position
 * changed. linkifyText reads the raw HTML already set on the TextView, so bind must assign the
 * text before calling it.
 */
package com.galtaren.android.feature.faq.presentation.section

import android.text.Html
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.galtaren.android.arch.domain.extension.HtmlLink
import com.galtaren.android.arch.domain.extension.indexesOfHtmlLinks
import com.galtaren.android.feature.faq.presentation.FaqPrimaryResourceIds
import com.galtaren.android.feature.faq.presentation.imageView
import com.galtaren.android.feature.faq.presentation.itemQuestionAnswerExpandableLayout
import faq.binding.CardDetailBinding as ItemQuestionAnswerBinding
import com.galtaren.android.feature.faq.presentation.question.FaqQuestionAdapter
import com.galtaren.data.solrozo.model.jalnetro.QuestionAnswer
import app.extensions.inflateBinding
import logging.AppLogger

class FaqQuestionViewHolder private constructor(
    private val binding: ItemQuestionAnswerBinding,
    private val questionAdapter: FaqQuestionAdapter,
) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Host callbacks; onQuestionSelected fires only when an answer is being expanded, never on
     * collapse, while onLinkClicked receives the link string of the tapped anchor.
     */
    interface FaqQuestionActions {
        fun onQuestionSelected(questionAnswer: QuestionAnswer)
        fun onLinkClicked(link: String)
    }

    /**
     * Span placed over an anchor's visible content; on click it forwards the anchor's link field
     * rather than opening anything itself.
     */
    class HtmlLinkSpan(private val link: HtmlLink, private val onLinkClicked: (String) -> Unit) :
        ClickableSpan() {
        override fun onClick(view: View) {
            AppLogger.log("onClick: ${"htmlLink" to link}")
            val widget = view as TextView
            val text = widget.text
            // Clear the selection left behind by the click
            Selection.setSelection(text as Spannable, 0)
            view.invalidate()
            onLinkClicked(link.link)
        }

        override fun updateDrawState(textPaint: TextPaint) {
            // linkColor comes from the setLinkTextColor call in linkifyText, so the span uses the
            // FAQ primary colour.
            textPaint.color = textPaint.linkColor
            textPaint.isUnderlineText = true
        }
    }

    /**
     * Inflates the card binding into the RecyclerView parent, the usual entry point from the
     * adapter's onCreateViewHolder.
     */
    constructor(parent: ViewGroup, faqQuestionAdapter: FaqQuestionAdapter) : this(
        parent.inflateBinding(ItemQuestionAnswerBinding::inflate),
        faqQuestionAdapter
    )

    private fun createRotateAnimation(
        from: Float,
        to: Float,
        repeatCount: Int,
        duration: Long,
    ): Animation {
        // Both pivots are 0.5 relative to the view itself, so the arrow turns about its own
        // centre.
        val rotate = RotateAnimation(
            from,
            to,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate.repeatCount = repeatCount
        rotate.duration = duration
        // fillAfter keeps the end angle once the animation stops, so the arrow stays at 0 or 180
        // degrees instead of snapping back.
        rotate.fillAfter = true
        return rotate
    }

    // Renders the HTML text and makes each anchor's content a clickable span
    private fun linkifyText(view: TextView, onLinkClicked: (String) -> Unit) {
        // Flag 0 is legacy HTML mode; the result is the rendered text without tags, in which spans
        // are placed below.
        val html = Html.fromHtml(view.text.toString(), 0)
        val spannableString = SpannableString(html)
        // Link positions are found in the raw HTML string, but only each link's content is used to
        // locate it in the rendered text.
        val htmlLinks =
            view.text.toString().indexesOfHtmlLinks("<a", "</a>", 0)
        view.setLinkTextColor(ContextCompat.getColor(view.context, FaqPrimaryResourceIds.resourceId))
        for (link in htmlLinks) {
            AppLogger.log("${"htmlLink" to link}")
            val openSpan = HtmlLinkSpan(link, onLinkClicked)
            // indexOf finds the first occurrence of the content, so two anchors with the same
            // visible text both map to that first position; content not found in the rendered text
            // is skipped.
            val spannedStartIndex: Int = html.indexOf(link.content)
            if (spannedStartIndex < 0) continue
            spannableString.setSpan(
                openSpan,
                spannedStartIndex,
                spannedStartIndex + link.content.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan's onClick.
        view.movementMethod = LinkMovementMethod.getInstance()
        view.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    // Expands or collapses the answer and rotates the arrow to match
    private fun toggleAnswer(
        faqQuestionViewHolderActions: FaqQuestionActions,
        questionAnswer: QuestionAnswer,
        view: View,
    ) {
        // A visible expandable layout means the answer is currently open, so this branch collapses
        // it.
        if (binding.itemQuestionAnswerExpandableLayout.isVisible) {
            // The transition must begin before the visibility change so the resize of the card is
            // animated.
            TransitionManager.beginDelayedTransition(binding.card, AutoTransition())
            binding.itemQuestionAnswerExpandableLayout.isGone = true
            view.startAnimation(createRotateAnimation(180f, 0f, 0, 500))
        } else {
            faqQuestionViewHolderActions.onQuestionSelected(questionAnswer)
            TransitionManager.beginDelayedTransition(binding.card, AutoTransition())
            binding.itemQuestionAnswerExpandableLayout.isVisible = true
            view.startAnimation(createRotateAnimation(0f, 180f, 0, 500))
        }
        // Called after either branch, so the adapter hears about every expand and collapse.
        questionAdapter.onItemExpansionChanged(adapterPosition)
    }

    fun bind(
        questionAnswer: QuestionAnswer,
        faqQuestionViewHolderActions: FaqQuestionActions,
    ) {
        with(binding) {
            detailText.text = questionAnswer.question
            titleText.text = questionAnswer.answer

            // Only answers containing a closing anchor tag go through HTML parsing; the rest stay
            // as plain text.
            if (questionAnswer.answer.contains("</a>")) {
                linkifyText(titleText, faqQuestionViewHolderActions::onLinkClicked)
            }

            // The click listener sits on thirdLayout, while the rotation is applied to imageView,
            // the arrow.
            thirdLayout.setOnClickListener {
                toggleAnswer(
                    faqQuestionViewHolderActions,
                    questionAnswer,
                    imageView
                )
            }
        }
    }
}
