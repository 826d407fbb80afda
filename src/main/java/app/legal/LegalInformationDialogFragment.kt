/*
 * Displays a title and a tagged body of legal text in a full-screen dialog built from an XML
 * layout, with a close icon in the toolbar. Title and content are read back from the arguments in
 * onViewCreated. Closing the dialog by any route ends in onDismiss, which runs the dismiss
 * callback.
 */
package app.legal

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.extensions.setupToolbar
import app.style.card.StyledTextBuilder
import com.galtaren.android.R

class LegalInformationDialogFragment(
    title: String = "",
    content: String = "",
    private val onDismissCallback: () -> Unit = {}
) : DialogFragment() {

    // Title and content go in the arguments, which the system gives back when it recreates the
    // fragment through the no-arg constructor; the callback is not given back.
    init {
        arguments = bundleOf(TITLE_KEY to title, CONTENT_KEY to content)
    }

    override fun getTheme(): Int {
        return R.style.DialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(
                R.layout.fragment_legal_information,
                container,
                false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's dismissal, including one started from the toolbar close icon.
        onDismissCallback()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCloseClicked(v: View) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are looked up on the dialog, not on the passed view. When there is no activity or
        // dialog, nothing is filled in.
        activity?.let { activity ->
            dialog?.let { dialog ->
                val toolbar = dialog.requireViewById<Toolbar>(R.id.transparent_toolbar)
                activity.setupToolbar(toolbar, icon = R.drawable.ic_close)
                toolbar.setNavigationOnClickListener(::onCloseClicked)
                dialog.requireViewById<TextView>(R.id.legal_information_title).apply {
                    this.text = requireArguments().getString(TITLE_KEY)
                }
                dialog.requireViewById<TextView>(R.id.legal_information_content).apply {
                    // A missing content string becomes empty. The text is handed to
                    // StyledTextBuilder with the "[HEAD]" tag and the TitleDemi24 style.
                    this.text = StyledTextBuilder.styleTaggedText(activity, requireArguments().getString(CONTENT_KEY).orEmpty(), "[HEAD]", R.style.TitleDemi24)
                }
            }
        }
    }

    companion object {
        private const val TITLE_KEY = "title"
        private const val CONTENT_KEY = "content"
    }
}
