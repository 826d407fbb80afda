package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import app.resources.ResourceIds

/**
 * ViewHolder for showing a loading item in a RecyclerView (pagination).
 * Displays a ProgressBar and a Retry button depending on the loading state.
 *
 * Binding is disabled; data is handled manually by calling setLoading().
 *
 * @param parentView Parent ViewGroup to attach the inflated view.
 * @param loadingViewRes Layout resource ID for the loading view.
 * @param isAutoLoadEnabled Initial loading state. True shows ProgressBar, false shows Retry button.
 */


class LoadingViewHolder(parentView: View, loadingViewRes: Int, isAutoLoadEnabled: Boolean) :
    BaseViewHolder<Any>(
        LayoutInflater.from(parentView.context)
            .inflate(loadingViewRes, parentView as ViewGroup, false)
    ) {

    private val layoutRes = loadingViewRes
    /**
     * Both lookups may return null when the layout lacks the id, so setLoading uses safe calls.
     */
    val retryButton = itemView.findViewById<AppCompatButton>(ResourceIds.retryButtonId)
    private val progressBar = itemView.findViewById<ProgressBar>(ResourceIds.progressBarId)



    /**
     * This block must stay below the property initializers, which run first in declaration order.
     * Otherwise setLoading would see both views as null.
     */
    init {
        setLoading(isAutoLoadEnabled)
    }



    /**
     * Updates the visibility of ProgressBar and Retry button.
     *
     * @param loading If true, shows ProgressBar and hides Retry button.
     *                If false, shows Retry button and hides ProgressBar.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            progressBar?.visibility = View.VISIBLE
            retryButton?.visibility = View.GONE
        } else {
            // INVISIBLE keeps the progress bar's space in the layout, unlike the GONE used for the
            // button.
            progressBar?.visibility = View.INVISIBLE
            retryButton?.visibility = View.VISIBLE
        }
    }



    /**
     * Disabled binding for this holder. Call [setLoading] manually instead.
     */
    override fun bind(item: Any) { /* Disabled binding */ }

}
